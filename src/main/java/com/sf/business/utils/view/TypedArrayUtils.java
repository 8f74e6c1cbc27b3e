package com.sf.business.utils.view;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Each getter checks hasValue first and returns defaultValue for an absent attribute, without
 * reading the TypedArray.
 */
public class TypedArrayUtils {

    public static boolean getBooleanOrDefault(final TypedArray a,
                                              final int index, final boolean defaultValue) {
        if (a.hasValue(index)) {
            return a.getBoolean(index, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getColorOrDefault(final TypedArray a, final int index,
                                        final int defaultValue) {
        if (a.hasValue(index)) {
            return a.getColor(index, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getDimensionPixelOffsetOrDefault(final TypedArray a,
                                                       final int index, final int defaultValue) {
        if (a.hasValue(index)) {
            return a.getDimensionPixelOffset(index, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static Drawable getDrawableOrDefault(final TypedArray a,
                                                final int index, final Drawable defaultValue) {
        if (a.hasValue(index)) {
            // defaultValue covers only an absent attribute; a present value is returned exactly
            // as getDrawable reads it.
            return a.getDrawable(index);
        } else {
            return defaultValue;
        }
    }

    public static int getIntegerOrDefault(final TypedArray a, final int index,
                                          final int defaultValue) {
        if (a.hasValue(index)) {
            return a.getInteger(index, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getResourceIdOrDefault(final TypedArray a,
                                             final int index, final int defaultValue) {
        if (a.hasValue(index)) {
            return a.getResourceId(index, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static String getStringOrDefault(final TypedArray a,
                                            final int index, final String defaultValue) {
        if (a.hasValue(index)) {
            // As with drawables, defaultValue applies only when the attribute is absent; a
            // present value comes straight from getString.
            return a.getString(index);
        } else {
            return defaultValue;
        }
    }
}
