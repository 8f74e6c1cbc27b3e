/*
 * Runs daily log maintenance as an android-job DailyJob. Each run first deletes normal and trace
 * log files whose last change is older than LogTrackUploadManager.MAX_LOG_LIFE_DURATION. If
 * uploads are enabled, it then zips each normal log and uploads the zip through UploadLogTask.
 * scheduleJob registers the job, running it once at once in debug builds, or daily in release
 * builds only while the device is charging, idle and online.
 */
package com.sf.lbs.sflocation.job;

import android.util.Log;

import androidx.annotation.NonNull;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.LogTrackUploadManager;
import com.sf.lbs.sflocation.entity.LocationOption;
import com.sf.lbs.sflocation.util.ClientLogUploader;
import com.sf.lbs.sflocation.util.SfAppTraceSDK;
import com.sf.lbs.sflocation.util.UploadLogTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 日志上传到接口的任务
 */
public class LogUploadJob extends DailyJob {
    public static final String TAG = "LogUploadJob";
    /**
     * A process-wide switch that blocks uploads whatever the configured option says; cleanup still
     * runs.
     */
    public static boolean UPLOAD_DISABLED = false;

    /**
     * 是否需要上传文件：总开关逻辑
     */
    private boolean canUploadFile() {
        if (UPLOAD_DISABLED) return false;
        return LocationOption.getInstance().isUploadDebug();
    }

    private void checkUploadLog() {
        Log.d(TAG, "Start check upload log...");
        // Cleanup runs before the switch check, so expired logs are deleted even when uploading is
        // off.
        cleanUpOldFile();
        if (!canUploadFile()) return;
        zipAndUploadLogFiles();
    }

    private void cleanUpOldFile() {
        List<File> all = ClientLogUploader.getAllNormalLogs();
        all.addAll(ClientLogUploader.getAllFileInTraceLog());
        for(File f : all){
            long lm = f.lastModified();
            // Age is measured from the file's last change; anything older than the maximum life is
            // removed.
            if(System.currentTimeMillis() - lm > LogTrackUploadManager.MAX_LOG_LIFE_DURATION){
                if(f.exists()){
                    boolean isDeleted = f.delete();
                    // The %S specifier writes the path in upper case.
                    String msg = String.format("Deleting old log file(%S) %s.", f.getPath(),isDeleted ? "succeed" : "failed");
                    CommUtil.d(SfAppTraceSDK.application,TAG,msg);
                }
            }
        }
    }

    private void zipAndUploadLogFiles() {
        List<File> files = ClientLogUploader.getAllNormalLogs();
        if (!files.isEmpty()) {
            for (File file : files) {
                // Each log is zipped by name; the zip path and log name are read right after, for
                // this same file, before the next file is zipped.
                ClientLogUploader.zipLogFile(file.getName());
                String zipFile = ClientLogUploader.getZipName();
                String zipFileName = ClientLogUploader.getLogName();
                CommUtil.d(SfAppTraceSDK.application,TAG,"checkUploadLog:"+ zipFileName +"，zip："+zipFile);
                uploadLog(new File(zipFile), zipFileName);
            }
        }else{
            Log.d(TAG,"No file to upload");
        }
    }

    private void uploadLog(File file, String log) {
        // If an upload is already running, this file is skipped for the run rather than queued;
        // otherwise the task runs on the job's own thread.
        if (!UploadLogTask.isUploading())
            new UploadLogTask(file, log).run();
    }

    @NonNull
    @Override
    protected DailyJobResult onRunDailyJob(@NonNull Params params){
        checkUploadLog();
        // Reports success even when nothing was uploaded, so the job is not retried the same day.
        return DailyJobResult.SUCCESS;
    }

    public static void scheduleJob() {
        JobRequest.Builder builder = new JobRequest.Builder(TAG);
        if (SfAppTraceSDK.DEBUG) {
            // Replaces any pending request with this tag instead of adding a duplicate.
            builder.setUpdateCurrent(true);
            DailyJob.startNowOnce(builder);
        } else {
            builder.setRequiresCharging(true);
            builder.setRequiresDeviceIdle(true);
            builder.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
            // The allowed window runs from 0 to 23 hours after midnight each day, which leaves the
            // scheduler free to pick a time that meets the constraints.
            DailyJob.schedule(builder, TimeUnit.HOURS.toMillis(0),
                    TimeUnit.HOURS.toMillis(23));
        }
    }


}
