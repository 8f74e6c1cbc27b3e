/*
 * Renders single characters into 32x32 one-byte-per-pixel alpha bitmaps using one shared white,
 * antialiased, fake-bold paint at text size 30, and returns the pixels as 1024-byte arrays. It
 * also measures glyph advance widths as bytes and hashes the rendering of one fixed character into
 * an MD5 hex string through Md5Util. The constructor computes the paint and baseline offset that
 * every other method relies on. rasterizeChar briefly changes the paint's alignment and size for
 * wide glyphs and then restores them, so calls share paint state.
 */
package com.melravan.mapcore;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.nio.ByteBuffer;

public class GlyphRasterizer {
    private int trueTypeFontSize = 30;
    /**
     * 32 x 32 pixels at one byte each in ALPHA_8 comes to 1024 bytes, which is the size of the
     * output buffer in rasterizeChar.
     */
    private int fontRenderSize = 32;
    private float baselineOffset = 0;

    /**
     * 49 is the character code of '1', which createPaint maps to left alignment.
     */
    private int fontFlags = 49;
    private float startX = 0;
    private Paint paint = null;

    public GlyphRasterizer(){
        paint = createPaint(null, trueTypeFontSize, fontFlags);
        paint.setFakeBoldText(true);
        startX = 0;
        FontMetrics fontMetrics = paint.getFontMetrics();
        float charHeight = fontMetrics.bottom - fontMetrics.top;
        // Centres the glyph's top-to-bottom height in a 30-pixel box. top is negative, so
        // subtracting it moves the baseline down. With top -28 and bottom 7 the height is 35, and
        // (30 - 35) / 2 + 28 gives 25.5.
        baselineOffset = (trueTypeFontSize - charHeight) / 2.0f - fontMetrics.top;
    }

    public byte[] rasterizeChar(int codePoint) {
        // 进行光栅化
        try {
            // The cast keeps only the low 16 bits of codePoint.
            char[] chArr = { (char) codePoint };
            Bitmap bitmap = Bitmap.createBitmap(fontRenderSize,
                    fontRenderSize, Config.ALPHA_8);
            Canvas canvas = new Canvas(bitmap);
            byte[] outBuf = new byte[1024];
            ByteBuffer buffer = ByteBuffer.wrap(outBuf);
            float measuredWidth = paint.measureText("" + chArr[0]);
            float lengthDiff = measuredWidth - trueTypeFontSize;
            Align textAlign = paint.getTextAlign();
            // A glyph at least 4 px wider than 30 is shrunk and centred. A width of 36 gives a
            // difference of 6, so it is drawn at size 24, centred at x = 12.
            if (textAlign != Paint.Align.CENTER
                    && lengthDiff >= 4) {
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(trueTypeFontSize - lengthDiff);
                canvas.drawText(chArr, 0, 1,
                        (trueTypeFontSize - lengthDiff) / 2,
                        baselineOffset, paint);
                // Restores the shared paint so later calls draw at the normal size and alignment.
                paint.setTextAlign(textAlign);
                paint.setTextSize(trueTypeFontSize);
            } else {
                // Narrow glyphs are drawn from startX, with the baseline raised by two pixels.
                canvas.drawText(chArr, 0, 1, startX, baselineOffset - 2,
                        paint);
            }

            bitmap.copyPixelsToBuffer(buffer);
            bitmap.recycle();

            return outBuf;
        } catch (OutOfMemoryError missMem) {
            // lacking required memory

        } catch (Exception exception) {
        }
        // Reached on out-of-memory or any other exception, so callers get null instead of a pixel
        // array.
        return null;
    }

    public byte[] measureGlyphWidths(int[] codePoints) {
        int numGlyphs = codePoints.length;
        byte[] glyphWidths = new byte[numGlyphs];

        float[] tmpWidths = new float[1];
        for (int i = 0; i < numGlyphs; i++) {
            tmpWidths[0] = paint.measureText("" + (char) codePoints[i]);
            // Adding 1 and then truncating rounds the width up, so 15.4 becomes 16. The byte cast
            // wraps any width above 127.
            glyphWidths[i] = (byte) (tmpWidths[0] + 1f);
        }
        return glyphWidths;
    }

    // 返回Paint
    private static Paint createPaint(String fontName, int size, int fontFlag) {
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(Typeface.DEFAULT);
        // The int flag is compared with the char literals '1', '2' and '3' (49, 50 and 51). Any
        // other value falls back to left alignment.
        switch (fontFlag) {
            case '1': // 49
                paint.setTextAlign(Align.LEFT);
                break;
            case '2': // 50
                paint.setTextAlign(Align.RIGHT);
                break;
            case '3': // 51
                paint.setTextAlign(Align.CENTER);
                break;
            default:
                paint.setTextAlign(Align.LEFT);
                break;
        }
        return paint;
    }

    public String renderFingerprint() {
        // The hash depends on the device's default typeface and renderer. A null raster makes
        // toMd5Hex return null through its catch.
        byte[] outBuff = rasterizeChar(39640);
        return Md5Util.toMd5Hex(outBuff);
    }



}
