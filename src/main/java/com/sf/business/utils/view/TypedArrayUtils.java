package com.sf.business.utils.view;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Each getter checks hasValue first and returns d for an absent attribute, without reading the
 * TypedArray.
 */
public class TypedArrayUtils {

    public static boolean getBooleanOrDefault(final TypedArray a,
                                              final int index, final boolean d) {
        if (a.hasValue(index)) {
            return a.getBoolean(index, d);
        } else {
            return d;
        }
    }

    public static int getColorOrDefault(final TypedArray a, final int index,
                                        final int d) {
        if (a.hasValue(index)) {
            return a.getColor(index, d);
        } else {
            return d;
        }
    }

    public static int getDimensionPixelOffsetOrDefault(final TypedArray a,
                                                       final int index, final int d) {
        if (a.hasValue(index)) {
            return a.getDimensionPixelOffset(index, d);
        } else {
            return d;
        }
    }

    public static Drawable getDrawableOrDefault(final TypedArray a,
                                                final int index, final Drawable d) {
        if (a.hasValue(index)) {
            // d covers only an absent attribute; a present value is returned exactly as
            // getDrawable reads it.
            return a.getDrawable(index);
        } else {
            return d;
        }
    }

    public static int getIntegerOrDefault(final TypedArray a, final int index,
                                          final int d) {
        if (a.hasValue(index)) {
            return a.getInteger(index, d);
        } else {
            return d;
        }
    }

    public static int getResourceIdOrDefault(final TypedArray a,
                                             final int index, final int d) {
        if (a.hasValue(index)) {
            return a.getResourceId(index, d);
        } else {
            return d;
        }
    }

    public static String getStringOrDefault(final TypedArray a,
                                            final int index, final String d) {
        if (a.hasValue(index)) {
            // As with drawables, d applies only when the attribute is absent; a present value
            // comes straight from getString.
            return a.getString(index);
        } else {
            return d;
        }
    }
}
