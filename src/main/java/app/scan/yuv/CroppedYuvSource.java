package app.scan.yuv;

import android.graphics.Rect;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y plane) of a camera preview frame, turned a quarter counter-clockwise and cut to
 * a rectangle of the turned frame, for ZXing.
 */
public final class CroppedYuvSource extends LuminanceSource {
    private final byte[] luminance;

    private CroppedYuvSource(byte[] luminance, int width, int height) {
        super(width, height);
        this.luminance = luminance;
    }

    /**
     * @param rect the part to keep, in the turned frame (frame height wide, frame width high),
     *             clipped to it; null keeps the whole frame
     */
    public static CroppedYuvSource rotateCounterClockwise(byte[] yuv, int width, int height, Rect rect) {
        int left = rect == null ? 0 : Math.max(0, rect.left);
        int top = rect == null ? 0 : Math.max(0, rect.top);
        int right = rect == null ? height : Math.min(height, rect.right);
        int bottom = rect == null ? width : Math.min(width, rect.bottom);
        int cropWidth = right - left;
        int cropHeight = bottom - top;
        byte[] out = new byte[cropWidth * cropHeight];
        for (int y = 0; y < cropHeight; y++) {
            for (int x = 0; x < cropWidth; x++) {
                // (x, y) of the turned frame is (width - 1 - y, x) of the frame
                out[y * cropWidth + x] = yuv[(left + x) * width + width - 1 - (top + y)];
            }
        }
        return new CroppedYuvSource(out, cropWidth, cropHeight);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminance, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminance;
    }
}
