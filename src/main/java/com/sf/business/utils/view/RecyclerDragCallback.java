package com.sf.business.utils.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Parameters named position are view holders, not adapter positions.
 */
public interface RecyclerDragCallback {
    void onItemMove(RecyclerView.ViewHolder fromPosition, RecyclerView.ViewHolder toPosition);
    void onItemSwiped(RecyclerView.ViewHolder position);
    void onItemSelected(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder position);

}
