/*
 * Glide bitmap transformation that rounds an image's corners, with the radius converted from dp to
 * pixels once, at construction. equals, hashCode and updateDiskCacheKey all derive from that pixel
 * radius, so Glide caches two instances with the same radius as the same transformation.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，radius 单位为 dp
 */
public class RoundedCornerTransformation extends BitmapTransformation {
    private static final String ID = "app.util2.RoundedCornerTransformation";
    private final int radiusPx;

    public RoundedCornerTransformation(Context context, int radius) {
        // For example, 8 dp at density 2.75 gives Math.round(22.0) = 22 px.
        this.radiusPx = Math.round(radius * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the bitmap keeps its size and only its corners
        // change.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radiusPx).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransformation && ((RoundedCornerTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return (ID + radiusPx).hashCode();
    }
}
