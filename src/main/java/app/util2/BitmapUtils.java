/*
 * Bitmap helpers: availability checks, recycling, rotation, JPEG compression, Base64 decoding and
 * asynchronous saving through FileUtils. The three sized decoders share one two-pass scheme.
 * boundsOptions asks BitmapFactory for the dimensions only, and sampleFor turns them into a
 * power-of-two inSampleSize and clears the bounds-only flag. The same options then drive the real
 * decode.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import app.core.ActivityStack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片解码、旋转、压缩与保存
 */
public class BitmapUtils {

    public static boolean isAvailable(Bitmap bitmap) {
        // A recycled bitmap can no longer be drawn, so it counts as unavailable, just like null.
        return bitmap != null && !bitmap.isRecycled();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Guarded so that a null or already recycled bitmap is skipped.
        if (isAvailable(bitmap)) {
            bitmap.recycle();
        }
    }

    /**
     * Rotates the top-left width x height area of bitmap by degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // width and height must lie inside the source bitmap, and filtering smooths the rotated
        // result; a 90-degree turn of a 400 x 300 area gives a 300 x 400 bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The sizing decoders sample the image down by powers of two while it stays at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeFileSized(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = boundsOptions();
        // This pass returns no bitmap; it only fills outWidth and outHeight on options.
        BitmapFactory.decodeFile(path, options);
        sampleFor(options, reqWidth, reqHeight);
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeByteArraySized(byte[] data, int reqWidth, int reqHeight) {
        return decodeByteArrayWithConfig(data, reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap decodeByteArrayWithConfig(byte[] data, int reqWidth, int reqHeight, Bitmap.Config config) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        sampleFor(options, reqWidth, reqHeight);
        // Set between the two passes, so it shapes the real decode.
        options.inPreferredConfig = config;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeResourceSized(int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeResource(ActivityStack.getInstance().getContext().getResources(), resId, options);
        sampleFor(options, reqWidth, reqHeight);
        return BitmapFactory.decodeResource(ActivityStack.getInstance().getContext().getResources(), resId, options);
    }

    private static BitmapFactory.Options boundsOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    private static void sampleFor(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // Doubles while the next halving still meets both required sizes. A 4000 x 3000 image
        // asked for 1000 x 700 takes 2 (2000 x 1500) and 4 (1000 x 750), stops before 8 (500 x
        // 375), and decodes at 4.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // Must be cleared, or the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;
    }

    /**
     * Accepts plain Base64 or a "data:image/...;base64," URI.
     */
    public static Bitmap decodeBase64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // Everything after the first comma is decoded; with no comma, indexOf gives -1 and the
        // whole string is used.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        // Returns null when the bytes are not an image BitmapFactory can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * JPEG bytes at the given quality (0–100).
     */
    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas do not stay transparent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * Writes bitmap to path off the main thread (PNG for a .png path, JPEG otherwise) and reports
     * the path, or the failure, on the main thread.
     */
    public static Disposable saveBitmap(String path, Bitmap bitmap, Consumer<String> onSaved, Consumer<Throwable> onError) {
        // The returned Disposable lets a caller cancel delivery of the result, for example when
        // its screen closes.
        return Observable.fromCallable(() -> {
                    // The suffix test ignores case, so a ".PNG" path also saves as PNG.
                    Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    // A false result from FileUtils.saveBitmap becomes an IOException, which
                    // reaches onError on the main thread.
                    if (!FileUtils.saveBitmap(new File(path), bitmap, format, 100)) {
                        throw new IOException("save failed: " + path);
                    }
                    return path;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSaved, onError);
    }
}
