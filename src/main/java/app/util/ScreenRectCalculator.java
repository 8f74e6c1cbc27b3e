/*
 * Computes a scan rectangle in screen pixels from the full display size: inset by margin on the
 * left and right, starting topOtoffset from the top, and as tall as the screen height divided by
 * screenRatio.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

public class ScreenRectCalculator {

    /**
     * 获取扫描矩形区域
     *
     * @param topOtoffset 矩形距顶部的距离
     * @param margin      矩形左右两侧的边距
     * @param screenRatio 屏幕高度与矩形高度之比
     */
    public static Rect getScreenRect(Context context, int topOtoffset, int margin, float screenRatio) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Point screen = new Point();

        windowManager.getDefaultDisplay().getRealSize(screen);
        // For example, screen 1080x2340, margin 60, offset 200 and ratio 3 give w = 960 and h =
        // 780, so the result is Rect(60, 200, 1020, 980).
        int w = screen.x - margin * 2, h = (int) ((screen.y / screenRatio));
        return new Rect(margin, topOtoffset, w + margin, h +topOtoffset);
    }
}
