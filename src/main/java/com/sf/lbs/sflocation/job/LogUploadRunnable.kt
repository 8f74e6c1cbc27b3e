/*
 * Runs one log-maintenance pass each time it is executed. It first deletes normal and trace log
 * files older than LogTrackUploadManager.MAX_LOG_LIFE_DURATION. Only if LocationOption's
 * isUploadDebug is set does it then zip each normal log and upload it. getZipName and getLogName
 * are read right after each zipLogFile call and before the next one. An upload is skipped whenever
 * UploadLogTask reports one already in progress.
 */
package com.sf.lbs.sflocation.job

import android.util.Log
import com.sf.lbs.api.util.CommUtil
import com.sf.lbs.api.util.LogTrackUploadManager
import com.sf.lbs.sflocation.entity.LocationOption
import com.sf.lbs.sflocation.util.ClientLogUploader
import com.sf.lbs.sflocation.util.SfAppTraceSDK
import com.sf.lbs.sflocation.util.UploadLogTask
import java.io.File

class LogUploadRunnable: Runnable {
    private fun canUploadFile(): Boolean {
        // 检查定位SDK配置中是否开启了调试模式
        // isUploadDebug 为 true 时表示可以上传文件
        return LocationOption.getInstance().isUploadDebug
    }

    private fun checkUploadLog() {
        CommUtil.d(SfAppTraceSDK.application, TAG, "checkUploadLog")
        // Cleanup runs before the debug check, so old files are deleted even when uploading is
        // turned off.
        cleanUpOldFile()
        if (!canUploadFile()) {
            return
        }
        zipAndUploadLogFiles()
    }

    private fun cleanUpOldFile(){
        val allNormalLogs = ClientLogUploader.getAllNormalLogs()
        val allTraceLogs = ClientLogUploader.getAllFileInTraceLog()
        allNormalLogs.addAll(allTraceLogs)
        allNormalLogs.forEach {
            val lastModified = it.lastModified()
            // A file counts as old when its age in milliseconds exceeds the limit. lastModified
            // returns 0 for a missing file, so such a file also counts as old, and the exists()
            // check then skips it.
            if (System.currentTimeMillis() - lastModified > LogTrackUploadManager.MAX_LOG_LIFE_DURATION) {
                if (it.exists()) {
                    val result = it.delete()
                    CommUtil.d(SfAppTraceSDK.application, TAG, "Deleting old log file(${it.path}) ${if (result) "succeed" else "failed"}.")
                }
            }
        }
    }

    private fun uploadLog(zipFile: File, logFilePath: String) {
        if (UploadLogTask.isUploading()) {
            return
        }
        UploadLogTask(zipFile, logFilePath).run()
    }

    /**
     * 压缩并上传日志文件的函数
     * 该函数首先获取所有正常的日志文件，然后对每个日志文件进行压缩，获取压缩后的文件路径，并将其上传
     */
    private fun zipAndUploadLogFiles() {
        val norlmalLogsFiles = ClientLogUploader.getAllNormalLogs()
        if (norlmalLogsFiles.isNotEmpty()) {
            for (logFile in norlmalLogsFiles) {
                ClientLogUploader.zipLogFile(logFile.name)
                val filePath = ClientLogUploader.getZipName()
                val logFileFullPath = ClientLogUploader.getLogName()

                uploadLog(File(filePath), logFileFullPath)
            }
        }else{
            Log.d(TAG, "No file to upload")
        }
    }

    override fun run() {
        checkUploadLog()
    }
}
