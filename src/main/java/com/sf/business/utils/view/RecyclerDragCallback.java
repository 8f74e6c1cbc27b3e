/*
 * Declares four callbacks a RecyclerView drag-and-swipe handler reports to: item moved onto a
 * target, swiped, selected and cleared.
 */
package com.sf.business.utils.view;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerDragCallback {
    void onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
    void onItemSwiped(RecyclerView.ViewHolder viewHolder);
    void onItemSelected(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);

}
