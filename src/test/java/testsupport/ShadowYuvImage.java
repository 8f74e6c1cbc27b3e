package testsupport;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Stand-in for the platform's NV21-to-JPEG encoder, which Robolectric's YuvImage lacks (its
 * compressToJpeg writes nothing): the camera frame's brightness plane is encoded as a grey JPEG.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < rect.height(); y++) {
            for (int x = 0; x < rect.width(); x++) {
                int luma = real.getYuvData()[(rect.top + y) * real.getWidth() + rect.left + x] & 0xff;
                bitmap.setPixel(x, y, Color.rgb(luma, luma, luma));
            }
        }
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}
