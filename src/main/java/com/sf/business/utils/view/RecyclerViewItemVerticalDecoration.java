/*
 * Item decoration that adds the same top gap, in pixels, above every RecyclerView item, the first
 * included, and leaves the other sides at zero.
 */
package com.sf.business.utils.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemVerticalDecoration extends RecyclerView.ItemDecoration {
    private int topSpace;

    public RecyclerViewItemVerticalDecoration(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = topSpace;
    }
}
