/*
 * Finds and compresses the app's log files on external storage, under <storage root>/<package>/log
 * for normal logs and .../tracelog for zips, creating directories on demand. zipLogFile takes a
 * normal log whose name contains "loc", records its path and zips it into the trace directory
 * under a username-prefixed name, which the getters then expose. getAllNormalLogs lists CommUtil's
 * log directory without today's file, and getAllFileInTraceLog lists the trace directory.
 */
package com.sf.lbs.sflocation.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ClientLogUploader {
    private static final String TAG = "UploadCrashLog";
    private static final int LOG_TYPE_TRACE = 1;
    private static final int LOG_TYPE_NORMAL = 2;
    /**
     * Both static names are written only through the synchronized zipLogFile and stay empty until
     * its first matching call.
     */
    private static String sZipName = "";

	private static String sLogName = "";

	/**
	 * Lists every entry of the trace directory, subdirectories included; getLogPath creates a
	 * missing directory, so the result is an empty list rather than null.
	 */
	@NonNull
	public static List<File> getAllFileInTraceLog() {

		List<File> files = new ArrayList<>();
		File file = new File(getLogPath(SfAppTraceSDK.application, LOG_TYPE_TRACE));

		if (file.exists() && file.list()!=null) {
			for (String fileName : file.list()) {
				// Entries are joined with the directory path.
				files.add(new File(file, fileName));
			}
		}

		return files;
	}

	/**
	 * Leaves out files whose names contain today's date string; on any exception it logs and
	 * returns whatever was collected.
	 */
	@NonNull
	public static List<File> getAllNormalLogs() {

		List<File> files = new ArrayList<>();

		try {

			String path = getNormalLogPath();
			File f = new File(path);
			String[] list = f.list();

			// An empty path, a missing directory or a failed listing all give an empty list.
			if (!f.isDirectory() || null == list) {
				return files;
			}

			if (f.isDirectory() && list.length > 0) {
				for (String filename : list) {
					// 过滤当日日志
					if (!filename.contains(CommUtil.dateToNormalLogFileNameStr(new Date()))) {
						files.add(new File(f, filename));
					}
				}
			}
		} catch (Exception e) {
			CommUtil.d(SfAppTraceSDK.application, "UploadCrashLog", "异常-getAllNormalLogs：" + CommUtil.getStackTrace(e));
		}

		return files;
	}

	/**
	 * Falls back to an empty string when CommUtil.getLogPath throws, so getAllNormalLogs returns
	 * an empty list.
	 */
	private static String getNormalLogPath() {

		String path = "";

		try {

			path = CommUtil.getLogPath(SfAppTraceSDK.application);
		} catch (Exception e) {
			CommUtil.d(SfAppTraceSDK.application, "UploadCrashLog", "异常-getNormalLogPath：" + CommUtil.getStackTrace(e));
		}
		return path;
	}

    /**
     * Username "u1" and "loc_a.log" give ".../tracelog/u1_loc_a.zip". A logName with no dot makes
     * substring(0, -1) throw before sZipName is assigned, and zipLogFile catches it.
     */
    private static synchronized void saveLogZipLog(String logName) {
        sZipName = getLogPath(SfAppTraceSDK.application, LOG_TYPE_TRACE) + "/" + SharedPreferencesUtil.getInstance(SfAppTraceSDK.application).getString("username") + "_" + logName.substring(0,logName.lastIndexOf(".")) + ".zip";
        zipFile(getLogPath(SfAppTraceSDK.application, LOG_TYPE_NORMAL) + "/" + logName, sZipName);
    }

    /**
     * A logType other than the two constants leaves a trailing separator. With no mounted storage
     * the root is empty, giving e.g. "/com.x/log". A failed mkdirs is only logged and the path is
     * still returned.
     */
    private static String getLogPath(Context context, int logType) {
        StringBuilder logPath = new StringBuilder();
        logPath.append(getSDPath());
        logPath.append(File.separator);
        logPath.append(context.getPackageName());
        logPath.append(File.separator);

        if (logType == LOG_TYPE_TRACE) {
            logPath.append("tracelog");
        }

        if (logType == LOG_TYPE_NORMAL) {
            logPath.append("log");
        }

        File file = new File(logPath.toString());
        if (!file.exists()){
            // 文件目录不存在则创建
            if (!file.mkdirs()){
                CommUtil.d(context,TAG,"Create file failed, file path: " + file.toString());
            }
        }
        return logPath.toString();
    }

    /**
     * Returns the storage root only when its state is MEDIA_MOUNTED, otherwise an empty string.
     */
    private static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        if (sdDir == null){
            return "";
        }
        return sdDir.toString();
    }

	private static void zipFile(String logFilePath, String zipLogFilePath) {

		try {

			File zipFile = new File(zipLogFilePath);
			// An existing zip is never rewritten, so zipping the same log again does nothing even
			// if the log has grown.
			if (zipFile.exists()) {
				return;
			}

			File file = new File(logFilePath);
			// A missing source log writes nothing and logs nothing.
			if (file.exists()) {

				File zipf = new File(zipLogFilePath);
				try (InputStream input = new FileInputStream(file);
					 ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipf))) {
					zipOut.putNextEntry(new ZipEntry(file.getName()));
					int temp = 0;
					byte[] b = new byte[1024*4];
					// read returns -1 at end of file, which ends the 4 KB copy loop.
					while ((temp = input.read(b)) > 0){
						zipOut.write(b, 0, temp);
					}
				} catch (Exception e) {
					// Deletes the partial zip so the exists check above will not skip it next
					// time; the rethrow is logged by the outer catch.
					zipf.delete();
					throw e;
				}
			}
		} catch (Exception e) {
			CommUtil.d(SfAppTraceSDK.application, "UploadCrashLog", "异常-zipFile：" + CommUtil.getStackTrace(e));
		}
	}

	public static synchronized void zipLogFile(String logName) {

		try {

			// Other names are ignored silently; sLogName is set before zipping, so it holds the
			// path even when zipping fails.
			if (logName.contains("loc")) {
				sLogName = getLogPath(SfAppTraceSDK.application, LOG_TYPE_NORMAL) + "/" + logName;
				saveLogZipLog(logName);
			}
		} catch (Exception e) {
			CommUtil.d(SfAppTraceSDK.application, "UploadCrashLog", "异常-zipLogFile：" + CommUtil.getStackTrace(e));
		}
	}

    /**
     * Both getters return values from the latest zipLogFile call, or empty strings before any.
     */
    public static String getZipName() {
        return sZipName;
    }

	public static String getLogName() {
		return sLogName;
	}
}
