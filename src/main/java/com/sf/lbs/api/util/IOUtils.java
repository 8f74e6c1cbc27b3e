/*
 * Closes any Closeable, ignoring a null argument and swallowing every exception its close throws.
 */
package com.sf.lbs.api.util;

import java.io.Closeable;

public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignore) {
        }
    }
}
