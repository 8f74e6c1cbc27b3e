/*
 * Renders images as one-line PNG Base64 text. getBase64Img draws text onto a new white bitmap and
 * hands it to bitmapToBase64, which compresses the bitmap and encodes it.
 */
package com.elmelix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片与 Base64（PNG，不换行）互转，文字转图片
 */
public class BitMapUtils {

    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap gives the empty string, as a zero or negative size does in getBase64Img.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The text drawn in black on white, width x height, at fontSize pixels, as Base64. */
    public static String getBase64Img(String text, int height, int width, int fontSize) {
        if (width <= 0 || height <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontSize);
        // The baseline sits at -ascent, which is positive, so the tops of the tallest glyphs touch
        // the top edge. Text wider than width is clipped, not wrapped.
        canvas.drawText(text == null ? "" : text, 0, -paint.ascent(), paint);
        return bitmapToBase64(bitmap);
    }
}
