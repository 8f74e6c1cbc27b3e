package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for androidx.exifinterface (served only by Google's repository), which Glide reads an
 * image's orientation with: the platform's android.media.ExifInterface does the reading.
 */
public class ExifInterface {
    public static final String TAG_ORIENTATION = android.media.ExifInterface.TAG_ORIENTATION;
    public static final int ORIENTATION_NORMAL = android.media.ExifInterface.ORIENTATION_NORMAL;

    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream in) throws IOException {
        exif = new android.media.ExifInterface(in);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
