/*
 * A VideoView that takes the size its parent's measure specs give instead of the video's aspect
 * ratio. Every constructor registers a surface callback that sizes the surface buffer to the
 * measured view.
 */
package com.sf.business.ad.feedad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
        setupSurfaceCallback();
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSurfaceCallback();
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSurfaceCallback();
    }

    private void setupSurfaceCallback() {
        SurfaceHolder holder = this.getHolder();
        if (holder == null) return;

        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            // Setting the buffer to the measured size makes frames fill the stretched view instead
            // of keeping the video's native size.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // 设置 SurfaceView 在尺寸变化时填满父容器
                holder.setFixedSize(getMeasuredWidth(), getMeasuredHeight());
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 强制视频尺寸适应父容器
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
