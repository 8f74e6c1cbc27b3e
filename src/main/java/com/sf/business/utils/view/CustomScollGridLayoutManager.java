/*
 * Grid layout manager that multiplies each horizontal scroll distance by `scrollScale`, which
 * stays 1 here because nothing assigns it.
 */
package com.sf.business.utils.view;

import androidx.recyclerview.widget.RecyclerView;

public class CustomScollGridLayoutManager extends CustomGridLayoutManager {

    protected CustomScollGridLayoutManager() {
        super(null, 0);
    }

    private double scrollScale = 1;

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy((int) (scrollScale * dx), recycler, state);
        // When the full scaled distance was consumed, the original dx is reported, so RecyclerView
        // sees the scroll as complete; otherwise the actual consumed amount is returned.
        if (scrolled == (int) (scrollScale * dx)) {
            return dx;
        }
        return scrolled;
    }
}
