/*
 * Adds a fixed right offset after each RecyclerView item except the last. The last position comes
 * from a count set through setItemCount, not from the adapter.
 */
package com.sf.business.utils.view.showPhoto;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorator extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int itemCount;

    public ItemDecorator(int spacing) {
        this.spacing = spacing;
    }

    public void setItemCount(int count) {
        this.itemCount = count;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With itemCount 3, positions 0 and 1 get right = spacing and position 2 gets none.
        if (parent.getChildAdapterPosition(view) != itemCount - 1) {
            outRect.right = spacing;
        }
    }
}
