package com.yalantis.ucrop.util;

import android.content.Context;

/**
 * Stand-in for uCrop's ScreenUtils (com.yalantis:ucrop).
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
