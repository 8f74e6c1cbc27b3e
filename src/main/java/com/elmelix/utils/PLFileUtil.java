/*
 * File and resource helpers for the print module: closing, copying and deleting files, measuring
 * sizes, hashing with MD5, naming paths under the resource cache directory, and unpacking zips
 * into a target directory. One method also reads a downloaded JSON rules file into the template
 * database. Most methods are static and independent, apart from shared use of closeQuietly,
 * safeDeleteFile and the cache path helpers. zipUncompress passes every entry name through
 * resolveZipEntry before it writes anything.
 */
package com.elmelix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.util.GsonUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.EncryptRulesInfo;
import com.elmelix.feature.bean.EncryptBean;
import com.elmelix.feature.bean.EncryptRulesBean;
import com.elmelix.update.res.ResInfoCache;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PLFileUtil {
    private static final String TAG = "PLFileUtil-";
    /**
     * 16 KiB chunk size used only by copyFileUsingStream; the other copy loops use 1024-byte
     * buffers.
     */
    public static final int BUFFER_SIZE = 16384;
    /**
     * 100 KiB read chunk for hashing, so large files are digested without being held in memory.
     */
    public static final int MD5_FILE_BUF_LENGTH = 1024 * 100;
    
    /**
     * 关闭流资源
     */
    public static void closeQuietly(Closeable closeable) {
        // A close failure is logged as a warning and never thrown, so callers can use this in
        // finally blocks without masking the original exception.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Log.w( TAG, "Failed to close resource", e);
        }
    }
    public static void closeZip(ZipFile zip) {

        try {
            if (zip != null) {
                zip.close();
            }
        } catch (IOException e) {
            Log.w( TAG, "Failed to close resource", e);
        }
    }
    /**
     * Name of the resource cache folder, placed under the app data directory or the configured
     * cache path.
     */
    public static final String RES_DIR = "clp_res";
    public static void copyFileUsingStream(File source, File dest) throws IOException {
        
        // Missing parent folders are created first, or opening the output stream would fail.
        File parentFile = dest.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(source);
            // The false flag truncates any existing destination instead of appending to it.
            os = new FileOutputStream(dest, false);
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }
    /**
     * Recurses depth-first, deleting children before their directory. Returns true whenever the
     * path existed, even if some deletions failed. A directory whose listing returns null is left
     * in place.
     */
    public static final boolean deleteDir(File filePath) {
        if (filePath != null && filePath.exists()) {
            if (filePath.isFile()) {
                safeDeleteFile(filePath);
            } else if (filePath.isDirectory()) {
                File[] files = filePath.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteDir(file);
                    }
                    // The directory can only be deleted once it is empty, so this runs after the
                    // child loop.
                    safeDeleteFile(filePath);
                }
            }
            return true;
        }
        return false;
    }
    public static final boolean deleteDir(String filePath) {
        if (filePath == null) {
            return false;
        }
        return deleteDir(new File(filePath));
    }
    /**
     * Creates the parent of the given file, not the file itself; a null argument is ignored.
     */
    public static void ensureFileDirectory(File file) {
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
    /**
     * 获取指定文件或目录大小
     */
    public static long getFileOrDirectorySize(File f) {
        // Sums file lengths recursively. A missing path, or a directory that cannot be listed,
        // counts as 0 bytes.
        long size = 0;
        if (f == null || !f.exists()) {
            return size;
        }
        if (f.isFile()) {
            return f.length();
        }
        File flist[] = f.listFiles();
        if (flist == null) {
            return size;
        }
        for (File fl : flist) {
            if (fl.isDirectory()) {
                size = size + getFileOrDirectorySize(fl);
            } else {
                size = size + fl.length();
            }
        }
        return size;
    }
    /**
     * Streams the whole input through an MD5 digest and returns 32 lowercase hex characters, or
     * null on null input or any exception. The caller's stream is not closed here.
     */
    public static final String getMD5(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            BufferedInputStream input = new BufferedInputStream(inputStream);
            MessageDigest mesDigest = MessageDigest.getInstance("MD5");

            StringBuilder buffer = new StringBuilder(32);
            byte[] buf = new byte[MD5_FILE_BUF_LENGTH];
            int read = 0;
            while ((read = input.read(buf)) != -1) {
                mesDigest.update(buf, 0, read);
            }

            byte[] md5 = mesDigest.digest();
            for (int i = 0; i < md5.length; i++) {
                // Adding 0x100 forces a three-digit hex value whose leading 1 is then dropped,
                // which keeps leading zeros. For example, byte 0x0a becomes 266, then "10a", then
                // "0a".
                buffer.append(Integer.toString((md5[i] & 0xff) + 0x100, 16).substring(1));
            }
            return buffer.toString();

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a missing file; otherwise it opens the file, delegates to the stream
     * overload and closes the stream itself.
     */
    public static String getMD5(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return getMD5(fis);
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }
    /**
     * The root is the app's dataDir unless InitConfig supplies a non-empty cache path, which then
     * takes precedence. Returns null when the context has no application info.
     */
    public static File getResCacheDirectory(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null) {
            return null;
        }
        String dataDir = info.dataDir;
        if (!StringUtil.isEmpty(InitConfig.getCachePath())) {
            dataDir = InitConfig.getCachePath();
        }
        return new File(dataDir, RES_DIR);
    }
    public static File getResCacheDirectory(Context context, String destFilePath) {
        if (context.getApplicationInfo() == null) {
            return null;
        }
        
        // ensureFileDirectory creates the parent of the clp_res folder (the data or cache root),
        // not clp_res itself.
        ensureFileDirectory(getResCacheDirectory(context));
        return new File(getResCacheDirectory(context), destFilePath);
    }
    /**
     * Builds resCode_version plus an extension. For example, resCode "A", version "2" and
     * extensionPoint "x.txt" give A_2.txt; any other extensionPoint gives A_2.zip.
     */
    public static File getResZipFile(Context context, String resCode, String version,
                                     String extensionPoint) {
        
        ensureFileDirectory(getResCacheDirectory(context));
        String postFix = ".zip";
        if (!StringUtil.isEmpty(extensionPoint) && extensionPoint.endsWith(".txt")) {
            postFix = ".txt";
        }
        return new File(getResCacheDirectory(context), resCode + "_" + version + postFix);
    }
    /**
     * 复制单个文件
     * 
     * @param oldPath
     *            String 原文件路径
     * @param newPath
     *            String 复制后路径
     */
    public static void moveFile(String oldPath, String newPath) throws Exception {
        // Copies the bytes of oldPath to newPath and leaves the source file in place. mkdir
        // creates only one missing level of parent directory.
        File file = new File(newPath);
        if (file.isDirectory()) {
            if (!file.exists()) {
                file.mkdir();
            }
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            // createNewFile leaves an existing target alone; the FileOutputStream below then
            // truncates it.
            file.createNewFile();
        }

        InputStream fosfrom = new FileInputStream(oldPath);
        OutputStream fosto = null;
        try {
            fosto = new FileOutputStream(newPath);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) != -1) {
                fosto.write(bt, 0, c);
            }
        } finally {
            closeQuietly(fosto);
            closeQuietly(fosfrom);
        }
    }
    /**
     * A null file counts as deleted. If delete fails, the file is scheduled for deletion at JVM
     * exit and false is returned.
     */
    public static final boolean safeDeleteFile(File fileId) {
        if (fileId == null) {
            return true;
        }
        boolean res = true;
        Log.i( TAG, "safeDeleteFile, try to delete path: " + fileId.getPath());
        if (fileId.exists()) {
            res = fileId.delete();
            if (!res) {
                Log.e( TAG, "Failed to delete file, try to delete when exit. path: "
                                      + fileId.getPath());
                fileId.deleteOnExit();
            }
        }
        return res;
    }
    /**
     * Reads the whole rules file, parses it as JSON, replaces every stored encrypt rule, and saves
     * the rest of the bean to the resource cache. It throws when the file is missing, the file is
     * empty, or parsing yields no rules list.
     */
    public static void saveEncryptRulesTpDb(String filePath) throws Exception {
        if (!new File(filePath).exists()) {
            throw new Exception("脱敏文件未查询到，请重新下载！");
        }
        InputStream is = new FileInputStream(filePath);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        // Bytes are decoded with the platform default charset.
        String encryptTxt = new String(baos.toByteArray());
        if (StringUtil.isEmpty(encryptTxt)) {
            throw new Exception("脱敏数据未查询到，请重新下载！");
        }
        EncryptBean encryptBean = JSON.parseObject(encryptTxt, EncryptBean.class);
        if (encryptBean == null || encryptBean.getEncryptRules() == null) {
            throw new Exception("脱敏数据解析失败，请重试！");
        }

        // Existing rules are cleared before the inserts, so the table ends up holding only this
        // file's rules.
        TemplateDatabaseHelper.getInstance().clearEncryptInfo();
        for (EncryptRulesBean encryptRulesBean : encryptBean.getEncryptRules()) {
            String contentCode = encryptRulesBean.getContentCode();
            // A comma-separated content code is fanned out into one row per code with the same
            // other fields. For example, "A,B" yields two rows, and split drops a trailing empty
            // part, so "A,B," also yields two.
            if (!StringUtil.isEmpty(contentCode) && contentCode.contains(",")) {
                for (String code : contentCode.split(",")) {
                    EncryptRulesInfo info = new EncryptRulesInfo();
                    info.setContentCode(code);
                    info.setDimensionCode(encryptRulesBean.getDimensionCode());
                    info.setDimensionName(encryptRulesBean.getDimensionName());
                    info.setEncryptCodes(encryptRulesBean.getEncryptCodes());
                    info.setIssueRange(encryptRulesBean.getIssueRange());
                    info.setIssueCityCodes(encryptRulesBean.getIssueCityCodes());
                    info.setSourceCityCodes(encryptRulesBean.getSourceCityCodes());
                    TemplateDatabaseHelper.getInstance().insertOrUpdate(info);
                }
            } else {
                // With no content code, a key is built by concatenating the dimension code, issue
                // city codes and source city codes.
                if (StringUtil.isEmpty(contentCode)) {
                    contentCode = encryptRulesBean.getDimensionCode()
                                  + encryptRulesBean.getIssueCityCodes()
                                  + encryptRulesBean.getSourceCityCodes();
                }
                EncryptRulesInfo info = new EncryptRulesInfo();
                info.setContentCode(contentCode);
                info.setDimensionCode(encryptRulesBean.getDimensionCode());
                info.setDimensionName(encryptRulesBean.getDimensionName());
                info.setEncryptCodes(encryptRulesBean.getEncryptCodes());
                info.setIssueRange(encryptRulesBean.getIssueRange());
                info.setIssueCityCodes(encryptRulesBean.getIssueCityCodes());
                info.setSourceCityCodes(encryptRulesBean.getSourceCityCodes());
                TemplateDatabaseHelper.getInstance().insertOrUpdate(info);
            }
        }

        // The rules are nulled so that only the remaining fields are serialized to the cache; they
        // already live in the database.
        encryptBean.setEncryptRules(null);
        ResInfoCache.saveEncryptOtherBean(GsonUtils.bean2Json(encryptBean));
    }
    /**
     * Extracts every entry of the zip at fileZipDir under fileDescDir, creating folders as needed
     * and overwriting files that already exist. It throws if the zip is missing or if an entry
     * resolves outside fileDescDir. The zip is closed even when an entry fails.
     */
    @SuppressWarnings("unchecked")
    public static void zipUncompress(String fileZipDir, String fileDescDir) throws Exception {
        File desFile = null;
        File zipFile = new File(fileZipDir);
        if (!zipFile.exists()) {
            throw new Exception(zipFile.getPath() + "所指文件不存在");
        }

        ZipFile zf = new ZipFile(zipFile);
        try {
            for (Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zf.entries(); entries
                .hasMoreElements();) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    // Directory entries only create folders; file entries below also create their
                    // parents, because a zip need not list directories before their contents.
                    resolveZipEntry(fileDescDir, entry.getName()).mkdirs();

                } else {
                    desFile = resolveZipEntry(fileDescDir, entry.getName());
                    if (!desFile.getParentFile().exists()) {
                        desFile.getParentFile().mkdirs();
                    }
                    desFile.createNewFile();

                    InputStream in = zf.getInputStream(entry);
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(desFile);
                        byte bt[] = new byte[1024];
                        int c;
                        while ((c = in.read(bt)) != -1) {
                            out.write(bt, 0, c);
                        }
                    } finally {
                        closeQuietly(out);
                        closeQuietly(in);
                    }
                }

            }
        } finally {
            closeZip(zf);
        }
    }

    /**
     * Canonicalizes both paths so that ".." segments and symlinks are resolved before comparing.
     * The target must equal the base or lie under it; otherwise an IOException stops the
     * extraction.
     */
    private static File resolveZipEntry(String fileDescDir, String entryName) throws IOException {
        String basePath = new File(fileDescDir + "/").getCanonicalPath();
        File target = new File(fileDescDir + "/" + entryName);
        String targetPath = target.getCanonicalPath();
        // A separator is appended before the prefix test, so that a base /a/b does not match a
        // sibling such as /a/bc.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return target;
    }
}
