/*
 * Records finger strokes as a list of paths and draws them all as a signature. Each touch-down
 * starts a new path, moves extend it with smoothed curves, and a touch-up drops the stroke if it
 * barely moved. hasAutograph reports whether any stroke is kept, and getAutographBitmap renders
 * the kept strokes into a bitmap the size of the view.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

import java.util.ArrayList;

/**
 * 功能描述： 自定义签名View
 */
public class AutographView extends View {
    private Paint paint = new Paint();
    private int strokeColor = 0xff00ff00;
    private ArrayList<Path> paths = new ArrayList<>();
    private Path currentPath;
    /**
     * lastX and lastY hold the previous touch point; totalDx and totalDy sum the absolute movement
     * of the current stroke on each axis.
     */
    private int lastX, lastY, totalDx, totalDy;

    public AutographView(Context context) {
        this(context, null);
    }

    public AutographView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutographView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint.setColor(strokeColor);
        float width = getResources().getDimension(R.dimen.dp_4);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void clear() {
        paths.clear();
        postInvalidate();
    }

    /**
     * 是否已经手写签名
     */
    public boolean hasAutograph() {
        return !CollectionUtils.isEmptyCollection(paths);
    }

    /**
     * 获取签名图片
     */
    public Bitmap getAutographBitmap() {
        if (!hasAutograph()) {
            return null;
        }
        int width = getWidth();
        int height = getHeight();
        // The view must already be laid out, since Bitmap.createBitmap rejects a width or height
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out again at its current bounds before drawing it into the bitmap canvas.
        layout(getLeft(), getTop(), getLeft() + width, getTop() + height);
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            currentPath = new Path();
            lastX = (int) event.getX();
            lastY = (int) event.getY();
            currentPath.moveTo(lastX, lastY);
            // The path joins the list at touch-down, so it is drawn while the finger is still
            // moving.
            paths.add(currentPath);
            totalDx = totalDy = 0;
            // Returning true on ACTION_DOWN keeps the move and up events of this gesture coming to
            // this view.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int midX = (x + lastX) / 2;
            int midY = (y + lastY) / 2;
            // The previous point is the control point and the midpoint is the end point, which
            // smooths the line; from (10,10) to (20,30) the curve ends at (15,20).
            currentPath.quadTo(lastX, lastY, midX, midY);
            totalDx += Math.abs(lastX - x);
            totalDy += Math.abs(lastY - y);
            lastX = x;
            lastY = y;
            postInvalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //如果移动距离小于5
            if (totalDx < 5 && totalDy < 5) {
                if (paths.size() > 0) {
                    paths.remove(paths.size() - 1);
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
