/*
 * Drains an InputStream either into a string in a given charset or into a file. Both paths share
 * one 4 KB copy loop, and each public method closes the stream it is given.
 */
package com.elmelix.utils;

import com.elmelix.log.PrintLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读取接口返回的数据流
 */
public class ServerUtils {

    /** The whole stream as text, closed after; "" when reading fails. */
    public static String readStreamToString(InputStream inputStream, String charset) {
        // The parameter is bound in try-with-resources so it is closed even when decoding fails.
        // An unknown charset name throws UnsupportedEncodingException, which is an IOException, so
        // it also yields "".
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString(charset);
        } catch (IOException e) {
            PrintLogger.e("ServerUtils-readStreamToString", e);
            return "";
        }
    }

    /** Writes the whole stream to the file (its folder is made when missing). */
    public static void readStreamToFile(InputStream inputStream, String filePath) throws IOException {
        File file = new File(filePath);
        // A bare file name has no parent, so no folder is made. The result of mkdirs is ignored,
        // so a folder that can't be made shows up as the FileOutputStream exception.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop, and only the n bytes
        // actually read are written.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
