/*
 * Writes timestamped log lines to text files in the background and uploads files that are done.
 * log formats each line and either starts a write at once or, while one is pending, adds it to an
 * in-memory buffer. writeAsync runs on a single-thread scheduler, and when it ends flushBuffer
 * sends any buffered lines as the next batch. A batch containing CrashException is also written to
 * a separate crash file. Each kind of file rotates after an hour, with its current name and
 * creation time kept in KvSettings, and upload gathers files older than an hour for
 * UploadImgManager.
 */
package logger;

import android.text.TextUtils;

import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.lbs.api.util.IOUtils;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxHelper;
import app.shared.SystemUtils2;
import app.upload.UploadImgManager;
import app.util2.DateUtils;
import app.util2.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogWriter {
    /**
     * Double-checked singleton; volatile makes the constructed instance visible to other threads.
     */
    private static volatile LogWriter instance;
    /**
     * Lines logged while a write is pending; guarded by the synchronized log and flushBuffer
     * methods.
     */
    private final StringBuffer buffer;
    /**
     * Handle of the pending write; while it is set and not disposed, log must buffer. flushBuffer
     * sets it back to null.
     */
    private Disposable logTask;
    /**
     * Handle of a running upload; upload refuses to start while it is active.
     */
    private Disposable uploadTask;
    private FileWriter logWriter;
    private FileWriter crashWriter;
    /**
     * Chosen for each batch by writeBuffer and read by the background write to decide whether the
     * crash file is written too.
     */
    private boolean isCrash;
    /**
     * Schedulers.single runs every write on one worker thread, in the order submitted.
     */
    private final Scheduler scheduler;
    /**
     * Set by openLogWriter when it opens a new writer, which tells writeAsync to put a header
     * before the batch.
     */
    boolean newFileCreated = false;

    private LogWriter() {
        scheduler = Schedulers.single();
        buffer = new StringBuffer();
    }

    /**
     * Returns the crash file writer, choosing a new file when the stored creation time is over an
     * hour old, no name is stored, or the stored file is gone. New names follow <crash
     * dir>/Android-Crash-<yyyy_MM_dd_HH_mm_ss>-<android id>.txt, and the name and time are saved
     * to KvSettings. The writer is reopened in append mode when the file is missing, no writer is
     * held, or the old time has expired; otherwise it is reused.
     */
    private FileWriter openCrashWriter() throws Exception {
        Date date = new Date();
        long lastCreateTime = KvSettings.getInstance().getLong(ActivityStack.getInstance().getContext(), "crash_log_last_create_time", 0L);
        String lastFileName = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "crash_log_last_file_name", "");

        if (DateUtils.isOlderThanHours(lastCreateTime, 1) || TextUtils.isEmpty(lastFileName) || !new File(lastFileName).exists()) {
            lastFileName = String.format("%s/%s%s-%s.txt", FileUtils.getCrashLogDir(), "Android-Crash-", DateUtils.formatDate(date, "yyyy_MM_dd_HH_mm_ss"), SystemUtils2.getAndroidId());
            KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "crash_log_last_create_time", DateUtils.toMillis(date));
            KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "crash_log_last_file_name", lastFileName);
        }

        File file = new File(lastFileName);
        // lastCreateTime still holds the value read before any rotation above, so a rotation also
        // forces a new writer here.
        if (!file.exists() || null == crashWriter || DateUtils.isOlderThanHours(lastCreateTime, 1)) {
            IOUtils.closeQuietly(crashWriter);
            crashWriter = new FileWriter(file, true);
        }

        return crashWriter;
    }

    public static LogWriter getInstance() {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }

    /**
     * Same rotation as openCrashWriter, for the regular log in the logger dir with names
     * Android-<yyyy_MM_dd_HH_mm_ss>-<android id>.txt. It also reports through newFileCreated
     * whether this call opened a new writer.
     */
    private FileWriter openLogWriter() throws Exception {
        Date date = new Date();
        long lastCreateTime = KvSettings.getInstance().getLong(ActivityStack.getInstance().getContext(), "log_last_create_time", 0L);
        String lastFileName = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "log_last_file_name", "");

        if (DateUtils.isOlderThanHours(lastCreateTime, 1) || TextUtils.isEmpty(lastFileName) || !new File(lastFileName).exists()) {
            lastFileName = String.format("%s/Android-%s-%s.txt", FileUtils.getLoggerDir(), DateUtils.formatDate(date, "yyyy_MM_dd_HH_mm_ss"), SystemUtils2.getAndroidId());
            KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), "log_last_create_time", DateUtils.toMillis(date));
            KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "log_last_file_name", lastFileName);
        }

        File file = new File(lastFileName);
        newFileCreated = false;
        if (!file.exists() || null == logWriter || DateUtils.isOlderThanHours(lastCreateTime, 1)) {
            IOUtils.closeQuietly(logWriter);
            logWriter = new FileWriter(file, true);
            newFileCreated = true;
        }

        return logWriter;
    }

    /**
     * Returns true whenever dir is a directory, even one that cannot be listed, telling the caller
     * the entry was handled. Each non-empty entry directly inside goes through addLogFile, and
     * only one level is scanned. False means dir is a plain file left for the caller.
     */
    private static boolean collectFiles(List<File> files, File dir) {
        if (dir.isDirectory()) {
            File[] fileArray = dir.listFiles();
            if (null == fileArray) {
                return true;
            }

            for (File file : fileArray) {
                if (file.exists() && file.length() > 0) {
                    addLogFile(files, file);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Keeps .txt files only. For Android-Crash-<ts>-<id>.txt, splitting on Android-Crash- gives
     * ["", "<ts>-<id>.txt"], and element 1 split on - gives <ts>; this works because the timestamp
     * uses underscores. Such a file is taken only when that time is over an hour old, so a file
     * that may still be current is skipped. Other .txt names are always taken.
     */
    private static void addLogFile(List<File> files, File file) {
        if (!file.getName().endsWith(".txt")) return;

        if (file.getName().contains("Android-")) {
            String[] fileNames = file.getName().split("Android-");
            if (file.getName().contains("Android-Crash-")) {
                fileNames = file.getName().split("Android-Crash-");
            }

            if (fileNames.length > 0) {
                long time = DateUtils.parseMillis(fileNames[1].split("-")[0], "yyyy_MM_dd_HH_mm_ss");
                boolean needUpload = DateUtils.isOlderThanHours(time, 1);
                if (needUpload) {
                    files.add(file);
                }
            }
        } else {
            files.add(file);
        }
    }

    /**
     * Background write of one batch. A crash batch goes to the crash file first, retried once with
     * a fresh writer after the failed one is closed and nulled. The batch is then written to the
     * regular log the same way. The result is the outcome of the first regular-log attempt, but
     * success and error both lead to flushBuffer.
     */
    private void writeAsync(String text) {
        logTask = Observable.just(text).map(input -> {
            boolean isSuccess = false;
            if (isCrash) {
                try {
                    isSuccess = this.writeToFile(this.openCrashWriter(), input);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    IOUtils.closeQuietly(crashWriter);
                    crashWriter = null;
                }

                if (!isSuccess) {
                    try {
                        this.writeToFile(this.openCrashWriter(), input);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        IOUtils.closeQuietly(crashWriter);
                        crashWriter = null;
                    }
                }

                Logger.debug("Logger", "isCrashLog = " + isCrash + " isSuccess = " + isSuccess);
            }

            isSuccess = false;

            try {
                FileWriter fileWriter = this.openLogWriter();
                // A batch that opens a new log file starts with a header of the current time and
                // getVoiceStr of InWarehousingManager.
                if (newFileCreated) {
                    String header = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss:SSS ")
                            + InWarehousingManager.getDefault().getVoiceStr();
                    input = String.format("%s%s\n", header, input);
                }

                isSuccess = this.writeToFile(fileWriter, input);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Closing and nulling the writer makes openLogWriter open a new one on the retry.
                IOUtils.closeQuietly(this.logWriter);
                this.logWriter = null;
            }

            // The retry reuses input, which already carries the header if one was added.
            if (!isSuccess) {
                try {
                    FileWriter fileWriter = this.openLogWriter();
                    this.writeToFile(fileWriter, input);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            return isSuccess;
        }).subscribeOn(this.scheduler).subscribe(
                isSuccess -> {
                    // Cleared on both outcomes; buffered lines are then written, otherwise the
                    // next log call writes directly instead of buffering.
                    flushBuffer();
                },
                (Throwable error) -> {
                    flushBuffer();
                }
        );


    }

    /**
     * Runs when a write finishes. Clearing logTask under the same lock as log ends buffering, and
     * any lines buffered in the meantime become the next batch, which sets logTask again.
     */
    private synchronized void flushBuffer() {
        logTask = null;
        if (buffer.length() > 0) {
            writeBuffer();
        }
    }

    /**
     * Hands the buffered lines to writeAsync as one batch, with isCrash set for that batch.
     */
    private void writeBuffer() {
        // Copied and then cleared, so the buffer is empty for lines logged while this batch is
        // being written.
        String tempContent = buffer.toString();
        buffer.delete(0, buffer.length());
        // A batch counts as a crash batch when any line in it contains CrashException; the whole
        // batch then also goes to the crash file.
        isCrash = tempContent.contains("CrashException");
        writeAsync(tempContent);
    }

    /**
     * Flushes after each write so the text reaches the file before returning; an IO failure comes
     * out as an exception, so false is never returned.
     */
    private boolean writeToFile(FileWriter fileWriter, String content) throws Exception {
        fileWriter.write(content);
        fileWriter.flush();
        return true;
    }

    /**
     * synchronized keeps the buffer and logTask checks consistent. isCrash is set for each batch
     * handed to writeAsync and is read when the background write runs.
     */
    public synchronized void log(String content) {
        try {
            // Each line is stamped with the time of the log call, not the time it is written.
            String header = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss:SSS ");
            String text = String.format("%s%s\n", header, content);

            if (RxHelper.isNotDisposed(logTask)) {
                // 1 << 20 = 1048576 characters of buffered text.
                int MAX_SIZE = 1 << 20;
                // while a write is pending, buffer up to 1 MB; beyond that, lines are dropped
                if (buffer.length() < MAX_SIZE) {
                    buffer.append(text);
                }
            } else {
                // No write is pending, so this line starts a batch at once.
                buffer.append(text);
                writeBuffer();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects files to upload and uploads them; a second call while one is running is ignored.
     * Directories in the logger dir add their files through collectFiles, and plain entries go
     * through addLogFile. An empty result ends in onFail with code -10001, and both outcomes clear
     * uploadTask so a later call can run.
     */
    public void upload(String employID) {
        Logger.info("Logger", "uploadLogger");
        if (RxHelper.isNotDisposed(uploadTask)) {
            Logger.error("Logger", "uploading");
            return;
        }
        uploadTask = RxHelper.subscribeIoToMain(Observable.create(emitter -> {
            File logDir = new File(FileUtils.getLoggerDir());
            List<File> files = null;
            if (logDir.exists()) {

                String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");

                File[] fileArray = logDir.listFiles();
                Logger.info("Logger", "files =" + (fileArray == null));
                if (null != fileArray) {
                    Logger.info("Logger", "files " + fileArray.length);
                    files = new ArrayList<>();
                    for (File file : fileArray) {
                        if (LogWriter.collectFiles(files, file)) {
                            Logger.info("Logger", "is DirectoryFile");
                            continue;
                        }

                        addLogFile(files, file);
                    }
                }
            }

            if (!CollectionUtils.isEmptyCollection(files)) {
                emitter.onNext(files);
            } else {
                emitter.onError(new ExecuteException(-10001, "无待上传文件"));
            }

        }), new ExecuteObserver<List<File>>(employID) {
            @Override
            protected void onSuccess(List<File> files) throws Exception {
                uploadTask = null;
                // Crash files go to the logger/crash folder and all others to logger/ followed by
                // the observer's getData().
                for (File file : files) {
                    if (file.getName().contains("Android-Crash-")){
                        UploadImgManager.getInstance().uploadFileWithDir("logger/crash", file);
                    }else {
                        UploadImgManager.getInstance().uploadFileWithDir("logger/" + getData(), file);
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                Logger.error("Logger", msg);
                uploadTask = null;
            }
        });
    }
}
