/*
 * Grid spacing decoration. Every item gets a top gap, and also a right gap unless its 1-based
 * adapter position is a multiple of spanCount.
 */
package com.sf.business.utils.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public RecyclerViewItemDecoration(int spacing) {
        this(2, spacing);
    }

    public RecyclerViewItemDecoration(int spanCount, int spacing) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        // With spanCount 2, positions 0, 2 and 4 get a right gap and positions 1, 3 and 5 do not.
        // spanCount must not be 0, or the modulo throws.
        if ((parent.getChildAdapterPosition(view) + 1) % spanCount != 0) {
            outRect.right = spacing;
        }
    }
}
