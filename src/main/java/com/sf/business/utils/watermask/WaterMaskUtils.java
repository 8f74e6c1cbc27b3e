/*
 * Builds a text stamp as a view, renders it to a bitmap, and paints it onto a copy of a photo at
 * one of four corners. createWaterMark fills a WaterMaskView with text chosen by entryType, and
 * captureView measures and lays that view out off-screen to get its drawing cache. One of the
 * drawAt methods then turns dp margins into a pixel offset. overlayBitmap paints the source and
 * the stamp onto a new ARGB_8888 bitmap of the same size, so the source bitmap is left unchanged.
 */
package com.sf.business.utils.watermask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import app.util2.DateUtils;

public class WaterMaskUtils {


    /**
     * 获取View内容的Bitmap
     */
    public static Bitmap captureView(View view) {
        // A view that is not attached to a window has no size, so it is measured with UNSPECIFIED
        // to take its wrap-content size. Layout must then run with that size before the drawing
        // cache can hold anything.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own cache, not a separate copy made here.
        return view.getDrawingCache();
    }



    /**
     * Returns null when src is null. Negative or oversized offsets place the stamp partly outside
     * the canvas, and the canvas clips that part away.
     */
    private static Bitmap overlayBitmap(Bitmap src, Bitmap waterMark, int left, int top) {
        if (src == null)
            return null;
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        // draw src into
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        // draw watermark into
        cv.drawBitmap(waterMark, left, top, null);// 在 left，top 的位置画入watermark
        // A save followed at once by restore leaves the canvas state as it was; both bitmaps are
        // already drawn into newb.
        cv.save();// 保存
        cv.restore();
        return newb;
    }


    /**
     * The stamp's top edge is the source height minus the stamp height minus the margin. For
     * example, a 1000 px photo, an 80 px stamp and 12 dp at density 2 (24 px) give top = 896.
     */
    public static Bitmap drawAtBottomLeft(Context context, Bitmap src, Bitmap waterMark, int leftMarginDp, int bottomMarginDp) {
        int left = dpToPx(context, leftMarginDp);
        int top = src.getHeight() - waterMark.getHeight() - dpToPx(context, bottomMarginDp);

        return overlayBitmap(src, waterMark, left, top);
    }
    public static Bitmap drawAtTopLeft(Context context, Bitmap src, Bitmap waterMark, int leftMarginDp, int topMarginDp) {
        int left = dpToPx(context, leftMarginDp);
        int top = dpToPx(context, topMarginDp);

        return overlayBitmap(src, waterMark, left, top);
    }
    public static Bitmap drawAtBottomRight(Context context, Bitmap src, Bitmap waterMark, int rightMarginDp, int bottomMarginDp) {
        // Right-aligned placement mirrors the bottom case on the x axis: a 720 px wide photo, a
        // 200 px stamp and a 0 dp margin give left = 520.
        int left = src.getWidth() - waterMark.getWidth() - dpToPx(context, rightMarginDp);
        int top = src.getHeight() - waterMark.getHeight() - dpToPx(context, bottomMarginDp);

        return overlayBitmap(src, waterMark, left, top);
    }
    public static Bitmap drawAtTopRight(Context context, Bitmap src, Bitmap waterMark, int rightMarginDp, int topMarginDp) {
        int left = src.getWidth() - waterMark.getWidth() - dpToPx(context, rightMarginDp);
        int top = dpToPx(context, topMarginDp);

        return overlayBitmap(src, waterMark, left, top);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 3 dp at density 2.75 is 8.25, which becomes 8.75 and truncates to 8. Negative
        // inputs truncate toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * entryType 1 writes an inbound-photo label and 2 an outbound-photo label, each with the name
     * and the current time. Any other value keeps the layout's own text. Position 0 to 3 selects
     * top-left, top-right, bottom-right or bottom-left; only top-left gets 12 dp margins, and any
     * other position returns null.
     */
    public static Bitmap createWaterMark(Context context, int position, Bitmap bitmap, String name, int entryType) {

        WaterMaskView maskView = new WaterMaskView(context);

        maskView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        switch (entryType){
            case 1:
                maskView.setContent(String.format("%s 入库照片\n%s",
                        name, DateUtils.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")));
                break;
            case 2:
                maskView.setContent(String.format("%s 出库照片\n%s",
                        name, DateUtils.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss")));
                break;
        }
        Bitmap waterView = WaterMaskUtils.captureView(maskView);
        Bitmap temp = null;
        switch (position){
            case 0:
                temp = WaterMaskUtils.drawAtTopLeft(context, bitmap, waterView, 12,12);
                break;
            case 1:
                temp = WaterMaskUtils.drawAtTopRight(context, bitmap, waterView, 0,0);
                break;
            case 2:
                temp = WaterMaskUtils.drawAtBottomRight(context, bitmap, waterView, 0,0);
                break;
            case 3:
                temp = WaterMaskUtils.drawAtBottomLeft(context, bitmap, waterView, 0,0);
                break;
        }
        return temp;
    }
}
