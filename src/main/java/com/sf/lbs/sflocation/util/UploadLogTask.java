/*
 * Uploads one zipped log file as a multipart POST when run on a Timer, and deletes the zip and its
 * source log only after an HTTP 200. run holds the class lock, so uploads from different task
 * instances happen one at a time, and the static sIsUploading flag lets other code see whether a
 * request is in flight. The form carries the zip, the user number from preferences, a type and a
 * date both derived from the log name. Results go through the listener the constructor installs.
 */
package com.sf.lbs.sflocation.util;

import android.text.TextUtils;

import com.sf.lbs.api.util.CommUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class UploadLogTask extends TimerTask {

	private static final String TAG = "UploadLogTask";

	private File mZipFile;

	/**
	 * 上传成功的压缩文件绝对路径
	 */
	private String mUploadSuccessFile;

	private String mPath;

	/**
	 * 上传成功的压缩文件对应的日志文件路径
	 */
	private String mLogPath;

	private UploadFailListener mListener;

	/**
	 * Shared by all instances; set before the request, cleared in uploadSuccess or uploadFail, and
	 * left unchanged when the zip is missing.
	 */
	private static volatile boolean sIsUploading;

	public UploadLogTask(File zipFile, String path) {
		this.mZipFile = zipFile;
		this.mPath = path;
		registerListener(new UploadResultHandler());
	}

    public static boolean isUploading(){
        return sIsUploading;
    }

	/**
	 * On success deletes both files recorded by uploadSuccess; failure keeps them on disk.
	 */
	private class UploadResultHandler implements UploadFailListener {
		@Override
		public void success() {
			deleteLog(mUploadSuccessFile, mLogPath);
		}

		@Override
		public void fail() {
		}

	}

	/**
	 * Keeps only the first listener, which the constructor sets, so later registrations are
	 * ignored.
	 */
	private void registerListener(UploadFailListener listener) {
		if (mListener == null) {
			mListener = listener;
		}
	}

	private void uploadFail() {
		CommUtil.d(SfAppTraceSDK.application, TAG, "UploadFail");
		mListener.fail();
		sIsUploading = false;
	}

	/**
	 * The paths must be stored before the listener runs, since the handler reads them to pick the
	 * files to delete.
	 */
	private void uploadSuccess(String filePath, String fileName) {
		mUploadSuccessFile = filePath;
		mLogPath = fileName;
		mListener.success();
		sIsUploading = false;
	}

	@Override
	public void run() {
		// 如果上传出错,则不删除文件
		synchronized (UploadLogTask.class) {
			uploadFile(mZipFile, mPath, SfAppTraceSDK.getUploadLogzipUrl());
		}
	}

	private void uploadFile(File zipFile, String logName, String actionUrl) {
		// 文件不存在,直接返回
		if (!zipFile.exists()) {
			// A missing zip returns before the flag is set and without any request.
			return;
		}
		sIsUploading = true;
		HttpClient httpClient = new DefaultHttpClient();
		// Only the connect timeout is set, 10000 ms.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);

		MultipartEntity multipartEntity = new MultipartEntity();
		HttpPost httpPost = new HttpPost(actionUrl);
		FileBody fileBody = new FileBody(zipFile);
		multipartEntity.addPart("errorLog", fileBody);

		String userNum = SharedPreference.getPreferString("username");
		try {
			multipartEntity.addPart("usrNum", new StringBody(userNum, StandardCharsets.UTF_8));
		} catch (UnsupportedEncodingException e) {
			CommUtil.d(SfAppTraceSDK.application, TAG, "异常-User number" + userNum + " encode failed ");
		}

		File logFile = new File(logName);
		String fileName = logFile.getName();
		// Names containing loc_ are sent as type 1, all others as type 2.
		if(!fileName.contains("loc_")){
			try {
				String type = "2";

				StringBody fileTypeBody = new StringBody(type, StandardCharsets.UTF_8);
				multipartEntity.addPart("type", fileTypeBody);
			} catch (UnsupportedEncodingException e) {
				CommUtil.d(SfAppTraceSDK.application, TAG, "异常-fileTypeBody：" + CommUtil.getStackTrace(e));
			}
		}else{
			try {
				String type = "1";

				StringBody fileTypeBody = new StringBody(type, StandardCharsets.UTF_8);
				multipartEntity.addPart("type", fileTypeBody);
			} catch (UnsupportedEncodingException e) {
				CommUtil.d(SfAppTraceSDK.application, TAG, "异常-fileTypeBody：" + CommUtil.getStackTrace(e));
			}
		}

		// The date part is the file name with loc_ and .log stripped, e.g. loc_x.log becomes x.
		fileName = fileName.replaceAll("loc_", "");
		fileName = fileName.replaceAll(".log", "");
		try {
			StringBody dateBody = new StringBody(fileName, StandardCharsets.UTF_8);
			multipartEntity.addPart("date", dateBody);
		} catch (UnsupportedEncodingException e) {
			CommUtil.d(SfAppTraceSDK.application, TAG, "异常-dateBody：" + CommUtil.getStackTrace(e));
		}


		httpPost.setEntity(multipartEntity);

		try {
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();
			// Only status 200 counts as success; any other status or an exception leaves the files
			// in place. The body is logged in both cases.
			if (code == HttpStatus.SC_OK) {
				uploadSuccess(zipFile.getAbsolutePath(), logName);
				CommUtil.d(SfAppTraceSDK.application, TAG, "\n" + EntityUtils.toString(response.getEntity()));

			} else {
				uploadFail();
				CommUtil.d(SfAppTraceSDK.application, TAG, "\n" + EntityUtils.toString(response.getEntity()));
			}
		} catch (Exception e) {
			uploadFail();
			CommUtil.d(SfAppTraceSDK.application, TAG, "异常-uploadFile：" + CommUtil.getStackTrace(e));
		} finally {
			// Each upload builds its own client, so its connections are closed here whatever the
			// outcome.
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void deleteLog(String logZipFile, String logFileName) {
		delFile(logZipFile);
		delFile(logFileName);
	}

	private void delFile(String fileName) {
		// Empty or null paths and paths that are not regular files are skipped; a failed delete is
		// only logged.
		if (!TextUtils.isEmpty(fileName)) {
			File file = new File(fileName);
			if (file.isFile() && file.exists()) {
				if (!file.delete()) {
					CommUtil.d(SfAppTraceSDK.application, TAG, "Delete file: " + file.getPath() + " failed.");
				}
			}
		}
	}

	private interface UploadFailListener {
		void fail();

		void success();
	}
}
