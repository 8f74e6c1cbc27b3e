/*
 * Item decoration that adds the same bottom gap, in pixels, under every RecyclerView item and
 * leaves the other sides at zero.
 */
package com.sf.business.utils.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemBottomDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace;

    public RecyclerViewItemBottomDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = bottomSpace;
    }
}
