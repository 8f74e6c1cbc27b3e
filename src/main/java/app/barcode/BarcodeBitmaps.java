/*
 * Renders text as black-on-white ZXing barcodes in Android bitmaps. Each of the three builders
 * calls encode with a format and an optional error-correction level. encode turns the resulting
 * BitMatrix into an ARGB_8888 bitmap, one pixel per matrix cell. The logo builder then paints its
 * logo over the centre of that bitmap. A WriterException from ZXing passes straight to the caller.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码、Code 128 条码图片（ZXing 编码，黑码白底）
 */
public class BarcodeBitmaps {

    public static Bitmap createQrCodeBitmap(String content, int width, int height) throws WriterException {
        // Medium error correction is used here, since nothing covers the modules of a QR code
        // without a logo.
        return encode(content, BarcodeFormat.QR_CODE, width, height, ErrorCorrectionLevel.M);
    }

    public static Bitmap createCode128Bitmap(String content, int width, int height) throws WriterException {
        // Code 128 takes no error-correction level, so encode leaves that hint out.
        return encode(content, BarcodeFormat.CODE_128, width, height, null);
    }

    /**
     * The logo covers the middle fifth of the code, so the highest error correction is used to
     * keep the code readable under it.
     */
    public static Bitmap createQrCodeWithLogo(String content, int width, int height, Bitmap logo) throws WriterException {
        Bitmap bitmap = encode(content, BarcodeFormat.QR_CODE, width, height, ErrorCorrectionLevel.H);
        if (logo != null) {
            // Sizes come from the encoded bitmap, which may be larger than width x height; for a
            // 500 x 500 bitmap the logo fills 100 x 100 at left = top = 200.
            int logoWidth = bitmap.getWidth() / 5;
            int logoHeight = bitmap.getHeight() / 5;
            int left = (bitmap.getWidth() - logoWidth) / 2;
            int top = (bitmap.getHeight() - logoHeight) / 2;
            // A null source rect draws the whole logo, scaled into the centre rect.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height,
                                 ErrorCorrectionLevel level) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin hint of 1 keeps the blank border around the code narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        if (level != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
        }
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        // The matrix is larger than asked for when the content needs more modules.
        width = matrix.getWidth();
        height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: cell (x, y) lands at index y * width + x, which setPixels reads
                // with a stride of width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
