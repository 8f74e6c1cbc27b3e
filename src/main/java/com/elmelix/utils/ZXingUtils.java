/*
 * Turns text into CODE_128 barcode or QR code bitmaps with ZXing. Both public methods go through
 * encode, which builds a BitMatrix and paints each module as a black or white pixel, and the
 * barcode can then be rotated. Encoding failures are logged and come back as null.
 */
package com.elmelix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.elmelix.log.PrintLogger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 条码、二维码转图片（ZXing）
 */
public class ZXingUtils {

    /**
     * A CODE_128 barcode of the content, width x height, turned by angle degrees; null when it
     * can't be drawn. displayCode is not drawn: the label prints the number as its own item.
     */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, int angle, boolean displayCode) {
        Bitmap bitmap = encode(contents, BarcodeFormat.CODE_128, width, height);
        // A null bitmap passes straight through, and angle 0 needs no rotation, so the encoded
        // bitmap is returned as is.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Rotating by 90 or 270 swaps the sides, so a 300x80 barcode comes back about 80x300.
        // filter true smooths the edges at other angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap createQRImage(String contents, int width, int height) {
        return encode(contents, BarcodeFormat.QR_CODE, width, height);
    }

    private static Bitmap encode(String contents, BarcodeFormat format, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Margin 0 drops ZXing's default quiet zone, so the bars or modules reach the edges of
            // the image.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // The matrix can be larger than the requested size when the content needs more
            // modules, so w and h are read back from it rather than taken from the arguments.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are in row-major order: (x, y) sits at y * w + x, which is the layout
                    // Bitmap.createBitmap(int[], ...) expects.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            PrintLogger.e("ZXingUtils-encode " + format, e);
            return null;
        }
    }
}
