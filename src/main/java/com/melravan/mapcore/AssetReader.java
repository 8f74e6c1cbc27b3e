/*
 * Reads a whole file from the app's packaged assets into a byte array; MapTileCacheManager uses it
 * to load bundled tiles under map_assets/.
 */
package com.melravan.mapcore;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static byte[] readAssetBytes(Context ctx, String path) {
        AssetManager manager = ctx.getAssets();
        try (InputStream inStream = manager.open(path)) {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int len;
            // read returns -1 only at end of stream, so the loop copies every chunk, including a
            // short final one, into the growing output.
            while ((len = inStream.read(chunk)) > -1) {
                byteOut.write(chunk, 0, len);
            }
            byte[] result = byteOut.toByteArray();
            byteOut.close();
            inStream.close();
            return result;
        } catch (IOException io) {
            io.printStackTrace();
            return null;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            return null;
        }
    }
}
