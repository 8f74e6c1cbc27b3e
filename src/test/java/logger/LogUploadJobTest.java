package logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;
import com.evernote.android.job.util.JobCat;
import com.google.gson.JsonObject;
import com.sf.lbs.sflocation.job.LogUploadJob;
import com.google.gson.JsonParser;
import com.sf.business.utils.dialog.UpgradeDialog;
import com.sf.mylibrary.R;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util2.FileUtils;
import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * The app's log files older than an hour are uploaded when the push service sends the log
 * instruction; the log being written now stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadJobTest {

    @Test
    public void logInstructionUploadsTheFinishedLogs() throws Exception {
        StationServer server = AppRun.server();
        Context app = RuntimeEnvironment.getApplication();
        AppRun.open(AppRun.loginAsSeed());
        File dir = new File(FileUtils.getLoggerDir());
        dir.mkdirs();
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
        File old = log(dir, "Android-" + stamp.format(new Date(System.currentTimeMillis() - 3 * 3600_000L)) + "-1.txt");
        File current = log(dir, "Android-" + stamp.format(new Date()) + "-2.txt");

        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(new JSONObject(
                "{\"msg_id\":\"i1\",\"display_type\":\"custom\",\"extra\":{\"instruct\":\"app_log_upload\"}}")));
        AppRun.idleUntil(() -> server.store().table("files").stream()
                .anyMatch(f -> f.get("name").getAsString().startsWith("upload/logger/") && f.get("name").getAsString().endsWith(old.getName())), 10000);
        assertFalse(server.store().table("files").stream().anyMatch(f -> f.get("name").getAsString().endsWith(current.getName())));
        assertTrue(current.exists());
    }

    /** The tracking SDK's daily log job, run on a charging idle device, is scheduled again for the next day. */
    @Test
    public void dailyTrackLogJobIsScheduledAgainAfterItRuns() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(app.getSystemService(PowerManager.class)).setIsDeviceIdleMode(true);
        ServiceInfo service = new ServiceInfo(); // the library's manifest entry, which this build does not merge
        service.packageName = app.getPackageName();
        service.name = PlatformJobService.class.getName();
        service.permission = android.Manifest.permission.BIND_JOB_SERVICE;
        shadowOf(app.getPackageManager()).addOrUpdateService(service);
        JobManager.create(app).addJobCreator(tag -> LogUploadJob.TAG.equals(tag) ? new LogUploadJob() : null);
        LogUploadJob.scheduleJob();
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(LogUploadJob.TAG).iterator().next();
        new JobProxy.Common(app, new JobCat(LogUploadJob.TAG), request.getJobId()).executeJobRequest(request, null);
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(LogUploadJob.TAG).size());
    }

    /**
     * The tracing rules the login screen fetches from the server pick out the upgrade
     * dialog's confirm; the click is reported to analytics with the value the rule asks for.
     */
    @Test
    public void tracedClickIsReportedToAnalytics() {
        JsonObject rule = JsonParser.parseString("{\"hookClass\":\"com.sf.frame.base.BasePresenter\",\"hookMethod\":\"onDialogConfirm\","
                + "\"actionMethod\":\"arg0->升级确认\",\"events\":[\"AppUpgradeConfirm\"],\"refers\":[{\"action\":\"arg0->action\"}]}").getAsJsonObject();
        Intent home = AppRun.loginAsSeed(store -> store.table("tracerConfigs").add(rule));
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.0.0");
        version.addProperty("forceUpdate", 1);
        AppRun.store().appVersions.add(version);
        AppRun.open(home);

        AppRun.idleUntil(() -> AppRun.shows("V9.0.0"), 10000);
        AppRun.tap(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpgradeDialog).findFirst().get().findViewById(R.id.confirmView));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.startsWith("AppUpgradeConfirm") && l.msg.contains("action=升级确认")));
    }

    /** An error nothing catches is kept in the crash log, with the app's version and account, and reported to analytics. */
    @Test
    public void uncaughtErrorIsKeptInTheCrashLog() {
        AppRun.open(AppRun.loginAsSeed());
        awaitStartUpLogged();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("货架A9不存在"));

        File dir = new File(FileUtils.getCrashLogDir());
        AppRun.idleUntil(() -> crashFile(dir, "货架A9不存在") != null, 10000);
        assertTrue(crashFile(dir, "货架A9不存在").getName().startsWith("Android-Crash-"));
        assertTrue(read(crashFile(dir, "货架A9不存在")).contains("Android.APP NUMBER(13800000000)"));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.startsWith("global-exception") && l.msg.contains("exceptionType=货架A9不存在")));
    }

    /**
     * A crash file is uploaded by home's opening once it is an hour old. The app's clock is the
     * host's (idleFor does not move System.currentTimeMillis), so the file the app wrote is aged by
     * its name's stamp, the one the upload reads.
     */
    @Test
    public void crashFileIsUploadedOnceAnHourOld() {
        StationServer server = AppRun.server();
        Intent home = AppRun.loginAsSeed();
        AppRun.open(home);
        awaitStartUpLogged();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("货架B2不存在"));
        File dir = new File(FileUtils.getCrashLogDir());
        AppRun.idleUntil(() -> crashFile(dir, "货架B2不存在") != null, 10000);
        File crash = crashFile(dir, "货架B2不存在");
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
        String now = crash.getName().substring("Android-Crash-".length(), "Android-Crash-".length() + 19);
        String aged = crash.getName().replace(now, stamp.format(new Date(System.currentTimeMillis() - 3600_000L - 1000)));
        assertTrue(crash.renameTo(new File(dir, aged)));

        AppRun.open(home);
        AppRun.idleUntil(() -> server.store().table("files").stream()
                .anyMatch(f -> f.get("name").getAsString().equals("upload/logger/crash/" + aged)), 10000);
    }

    /**
     * Waits until home's start-up logging is over, before a crash is raised: LogWriter keeps only the
     * latest line's crash flag, and holds lines back while a write is in flight, so a start-up line
     * logged after the crash line would take the crash file's write. Over is: the writer has no write
     * in flight (lines it holds back go out with the next, the crash's), and the log file it writes
     * has stood still for ten rounds of the app's looper.
     */
    private static void awaitStartUpLogged() {
        long[] last = {-1, 0}; // the log's length at the round before, and the rounds it has stood
        AppRun.idleUntil(() -> {
            // in this JVM the file may lie in an earlier test's folder: LogWriter is one for all tests
            long length = new File(app.shared.KvSettings.getInstance().getString(RuntimeEnvironment.getApplication(), "log_last_file_name", "")).length();
            last[1] = writerIdle() && length == last[0] ? last[1] + 1 : 0;
            last[0] = length;
            return last[1] >= 10;
        }, 30000);
    }

    /** Whether LogWriter has no write in flight. */
    private static boolean writerIdle() {
        try {
            java.lang.reflect.Field task = LogWriter.class.getDeclaredField("logTask");
            task.setAccessible(true);
            return !app.shared.RxHelper.isNotDisposed((io.reactivex.disposables.Disposable) task.get(LogWriter.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The crash file holding the text; another test's may still lie beside it in this JVM. */
    private static File crashFile(File dir, String text) {
        File[] files = dir.listFiles();
        return files == null ? null : java.util.Arrays.stream(files).filter(f -> {
            try {
                return read(f).contains(text);
            } catch (IllegalStateException gone) { // uploaded and deleted meanwhile
                return false;
            }
        }).findFirst().orElse(null);
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File log(File dir, String name) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), "Logger：登录成功\n".getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
