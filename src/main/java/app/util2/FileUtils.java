/*
 * Static file helpers for an Android app: encoding a bitmap as Base64, copying, reading, deleting
 * and saving files, turning content URIs into filesystem paths, and writing a downloaded HTTP body
 * into a file. Most directory getters build a path under getRootDir, a YSF folder on external
 * storage, and create it with mkdirs when absent, so calling them makes the folder as a side
 * effect. Errors are mostly caught and printed, with the outcome given by a boolean, null or empty
 * result; writeResponseBody is the only method that declares IOException to its caller.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.sf.api.bean.upgrade.DownloadInfo;

import app.core.ActivityStack;
import app.shared.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

public class FileUtils {
    /**
     * bitmap转base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap is logged and gives an empty string.
        if (bitmap == null) {
            Logger.error("bitmapToBase64 webView upload pic error");
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Starts from full-quality JPEG and, while the output is over 200 KB by integer division,
        // each pass re-encodes at the current quality and then lowers it by 10; 204,800 to 205,823
        // bytes still count as 200 and stop the loop.
        int quality = 100;
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        if (null == baos.toByteArray()) {
            return null;
        } else {
            // Base64.DEFAULT inserts line breaks into the encoded text.
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
    }

    /**
     * Streams in 1 KB chunks; any exception is printed and swallowed, and both streams are closed
     * in finally whether or not the copy finished.
     */
    public static void copyFile(File oldFile, File newFile) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(oldFile);
            out = new FileOutputStream(newFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false without touching the target when the source is missing, not a regular file or
     * unreadable; otherwise copies with try-with-resources, so both streams close on error too,
     * and any exception gives false.
     */
    public static boolean copyFileByPath(String sourceFilePath, String targetFilePath) {
        try {
            File source = new File(sourceFilePath);
            if (!source.exists()) {
                return false;
            }

            if (!source.isFile()) {
                return false;
            }

            if (!source.canRead()) {
                return false;
            }

            try (FileInputStream in = new FileInputStream(sourceFilePath);
                 FileOutputStream out = new FileOutputStream(targetFilePath)) {
                byte buffer[] = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }

                out.flush();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Deletes only an existing non-directory; null, a missing path or a directory gives false.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteFileByPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            return FileUtils.deleteFile(new File(path));
        }
        return false;
    }

    public static String resolveUriPath(String filePath, Context context)  {
        if (filePath.contains("content://")) {
            return getPathFromUri(Uri.parse(filePath), context);
        }
        return filePath;
    }

    /**
     * AppRollback资料夹
     * @return
     */
    public static String getRollbackDir() {
        File dir = new File(FileUtils.getRootDir(), "AppRollback");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * AppUpgrade资料夹
     * @return
     */
    public static String getUpgradeDir() {
        File dir = new File(FileUtils.getRootDir(), "AppUpgrade");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }


    /**
     * Reads the whole file into memory in 1 KB steps, closing the input in finally; a file that
     * cannot be opened or read gives null.
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1)
                    out.write(buffer, 0, len);

                byte[] bytes = out.toByteArray();
                out.close();
                return bytes;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getUploadCopyFile(String dateString) {
        // dateString is appended to the folder name itself, so a dateString of 2 gives a sibling
        // folder named UploadCopy2 rather than a subfolder.
        File dir = new File(FileUtils.getRootDir(), "UploadCopy" + dateString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getCrashLogDir() {
        File dir = new File(FileUtils.getRootDir(), "logger/crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getCustomCameraDir() {
        File dir = new File(FileUtils.getRootDir(), "CustomCamera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Only content-scheme URIs are looked up: it queries the MediaStore DATA column and returns
     * the first row's value, so any other scheme, a null cursor, no rows or a missing column gives
     * null. The cursor is closed in finally.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        String filePath = null;
        if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Files.FileColumns.DATA};

            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex > -1) {
                            filePath = cursor.getString(columnIndex);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    public static String getLoggerDir() {
        File dir = new File(FileUtils.getRootDir(), "logger");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Points at patch_signed.apk in the app-specific external files directory of the context held
     * by ActivityStack; the file is not checked for existence.
     */
    public static File getPatchFile(){
        //补丁包路径
        String path = ActivityStack.getInstance().getContext().getExternalFilesDir(null).getPath()+ File.separator+"patch_signed.apk";
        return new File(path);
    }

    /**
     * Concatenates the external storage root with /YSF/; callers pass it as the parent to new
     * File, which accepts the trailing slash.
     */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory() + "/YSF/";
    }

    public static String getSignDir() {
        File dir = new File(getRootDir(), "Sign");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    //for 上傳
    public static File getUploadDir() {
        // Unlike the other folder getters, this one does not create the folder.
        return new File(FileUtils.getRootDir(), "Upload");
    }

    public static File getUploadSubDirFile(String subDir) {
        // subDir is appended to the folder name, so a subDir of 2 gives a folder named Upload2
        // under the root.
        File uploadSubDir = new File(FileUtils.getRootDir(), "Upload" + subDir);
        if (!uploadSubDir.exists()) {
            uploadSubDir.mkdirs();
        }
        return uploadSubDir;
    }

    public static String getUploadSubDirPath(String subDir) {
        return getUploadSubDirFile(subDir).getAbsolutePath();
    }

    public static String getVideoDir() {
        File dir = new File(getRootDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Writes the compressed bitmap to file and closes the stream in finally; false comes only from
     * an IOException while opening, flushing or closing, which is printed and logged.
     */
    public static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(format, quality, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
        return false;
    }

    public static boolean saveJpeg(String path, Bitmap bitmap) {
        // JPEG at quality 80.
        return saveBitmapToPath(path, bitmap, Bitmap.CompressFormat.JPEG, 80);
    }

    /**
     * 儲存bitmap
     * @param path
     * @param bitmap
     * @param format Bitmap.CompressFormat.JPEG/
     * @return
     */
    public static boolean saveBitmapToPath(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        return saveBitmap(new File(path), bitmap, format, quality);
    }

    /**
     * 将文件复制到相册中
     */
    public static void saveToGallery(Context context, File file) {
        //保存的路径
        File sdcard = Environment.getExternalStorageDirectory();
        // The folder sits at the external storage root, not under getRootDir; copyFile swallows
        // its own errors, so the scan broadcast is sent whether or not the copy succeeded.
        File saveDir = new File(sdcard, "savepic");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        //保存的图片名（用时间戳来当图片名）
        String fileName = System.currentTimeMillis() + ".jpg";
        //保存图片
        File targetFile = new File(saveDir, fileName);
        copyFile(file, targetFile);
        //通知媒体库扫描新文件
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetFile.getPath()))));
    }

    /**
     * Writes the body into a memory-mapped region of file that starts at downloadInfo's read
     * length, so a resumed download continues after the bytes already on disk. The total comes
     * from downloadInfo, or from the body's Content-Length when that is 0; the map spans length
     * minus readLength, so 1000 total with 400 read maps 600 bytes at offset 400. Returns the
     * bytes written by this call.
     */
    public static int writeResponseBody(ResponseBody body, File file, DownloadInfo downloadInfo)
            throws IOException {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        long length = downloadInfo.getContentLength() == 0 ? body.contentLength() : downloadInfo.getContentLength();
        int bytesWritten = 0;
        // rwd mode writes each content update synchronously to the storage device, and
        // try-with-resources closes the file, channel and body stream.
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
             FileChannel fileChannel = randomAccessFile.getChannel();
             InputStream in = body.byteStream()) {
            MappedByteBuffer map = fileChannel.map(FileChannel.MapMode.READ_WRITE, downloadInfo.getReadLength(), length - downloadInfo.getReadLength());
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                map.put(buffer, 0, len);
                bytesWritten += len;
            }
        }

        return bytesWritten;
    }
}
