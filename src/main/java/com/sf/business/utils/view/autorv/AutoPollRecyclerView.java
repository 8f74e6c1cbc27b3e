/*
 * Extends RecyclerView with a repeating scroll task: while both the auto-scroll flag and the
 * window-visible flag are set, the task scrolls the view by a fixed offset and reposts itself
 * every two seconds. Touch events go on to the default RecyclerView handling.
 */
package com.sf.business.utils.view.autorv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView  extends RecyclerView {

    ScrollRunnable scrollTask = new ScrollRunnable(this);
    private boolean autoScrollEnabled;
    private boolean windowVisible;

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()){

            case MotionEvent.ACTION_DOWN:
                break;

        }

        return super.onTouchEvent(e);
    }

    static class ScrollRunnable implements Runnable {

        /**
         * A weak reference lets the view be collected even while this task is still queued on it.
         */
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public ScrollRunnable(AutoPollRecyclerView view){
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {

            AutoPollRecyclerView rv = viewRef.get();
            // Clearing either flag or losing the view ends the chain, because the task is only
            // reposted from inside this check.
            if(null!=rv && rv.autoScrollEnabled && rv.windowVisible){
                rv.scrollBy(2,45);
                rv.postDelayed(rv.scrollTask,2000);
            }
        }
    }

}
