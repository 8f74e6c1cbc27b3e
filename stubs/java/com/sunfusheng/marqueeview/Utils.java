package com.sunfusheng.marqueeview;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for MarqueeView's Utils (com.sunfusheng:marqueeview).
 */
public class Utils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
