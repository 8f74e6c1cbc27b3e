/*
 * RecyclerView that scales horizontal fling velocity by `flingScale` and leaves vertical velocity
 * and touch handling to the base class.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FlingRecycview extends RecyclerView {
    public FlingRecycview(@NonNull Context context) {
        super(context);
    }

    public FlingRecycview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingRecycview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private double flingScale = 1;

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // With flingScale 0.5, a horizontal velocity of 4000 becomes 2000; the cast truncates
        // fractions toward zero.
        return super.fling((int) (velocityX * flingScale), velocityY);
    }

    public void setFlingScale(double scale) {
        this.flingScale = scale;
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

}
