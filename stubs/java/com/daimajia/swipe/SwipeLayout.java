package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipelayout, whose AAR is built on the
 * support library): the last child is the surface, the one before it the actions laid out at its right end. A
 * sideways drag to the left opens the row (the surface slides by the actions' width, and with PullOut
 * the actions slide in beside it); a drag back, or close, shuts it.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private boolean open;
    private float downX;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        place();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        return open ? Status.Open : Status.Close;
    }

    public void open(boolean smooth) {
        open = true;
        place();
    }

    public void close(boolean smooth) {
        open = false;
        place();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place();
    }

    private void place() {
        if (getChildCount() < 2) {
            return;
        }
        View surface = getChildAt(getChildCount() - 1);
        View bottom = getChildAt(getChildCount() - 2);
        int width = bottom.getWidth();
        surface.setTranslationX(open ? -width : 0);
        bottom.setTranslationX(showMode == ShowMode.PullOut && !open ? width : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getX() - downX;
                if (dx < -touchSlop) {
                    open(true);
                } else if (dx > touchSlop) {
                    close(true);
                }
                return true;
            default:
                return true;
        }
    }

    public enum Status {
        Middle, Open, Close
    }

    public enum ShowMode {
        LayDown, PullOut
    }
}
