/*
 * Tests the upgrade, rollback and hot-patch flows. Each test seeds version records (version,
 * forceUpdate, downloadUrl, and sometimes patch) into the server store and packages into its
 * "files" table, then works the dialogs it finds among shown dialogs. Managers kept in static
 * instance fields are reset to act as a new app process: processStarts for AppUpgradeManager,
 * which first disposes its pending retry, and a direct assignment for PatchManager. Retry limits
 * are tested against a local HttpServer that counts requests and answers 404, with the Rx
 * computation scheduler swapped for a TestScheduler so 80 seconds of retry timer pass without real
 * waiting. Every saved package is compared byte for byte with the random bytes serve put on the
 * store.
 */
package app.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.business.module.personalCenter.PersonalCenterJobsTest;
import com.sf.business.utils.dialog.RollbackDialog;
import com.sf.business.utils.dialog.UpgradeDialog;
import com.sf.mylibrary.R;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.tencent.tinker.lib.service.TinkerPatchService;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.sf.mylibrary.databinding.ActivityAboutNewBinding;
import com.sf.mylibrary.databinding.ActivityAboutSettingBinding;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppUrlConfig;
import app.shared.KvSettings;
import app.shared.RxHelper;
import app.util2.FileUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.StationServer;
import stubs.server.Store;
import testsupport.AppRun;

/** The home screen finds a newer version on the server, downloads its APK and installs it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeJobTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        StationServer server = AppRun.server();
        Intent homeIntent = AppRun.loginAsSeed();
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.0.0");
        version.addProperty("description", "新功能;修复问题");
        version.addProperty("forceUpdate", 1);
        version.addProperty("downloadUrl", server.baseUrl() + "/files/app-9.0.0.apk");
        // With no package stored under this name yet, the first download attempt below must fail.
        server.store().appVersions.add(version);

        Activity home = AppRun.open(homeIntent);
        AppRun.idleUntil(() -> upgradeDialog() != null, 10000);
        Dialog dialog = upgradeDialog();
        // The dialog prefixes the version with "V".
        assertEquals("V9.0.0", text(dialog, R.id.versionText));
        // The semicolon in the description becomes a line break in the dialog, one item per line.
        assertEquals("新功能\n修复问题", text(dialog, R.id.contentView));
        // The package is not on the server yet: the download fails and the user is asked again.
        AppRun.tap(dialog.findViewById(R.id.confirmView));
        AppRun.idleUntil(() -> "下载失败，是否重新下载？".equals(text(dialog, R.id.progressText)), 10000);

        // The package is stored only after the first failure, so the second tap on confirm
        // downloads it in full.
        byte[] apk = serve(server.store(), "app-9.0.0.apk");
        AppRun.tap(dialog.findViewById(R.id.confirmView));
        // The file path is read from the manager's upgrade info after the tap, so it is the path
        // of this download.
        File saved = new File(AppUpgradeManager.getInstance().getUpgradeInfo().filePath);
        // A complete download equals the 50000 bytes serve made; the wait ends on length, and the
        // content is compared last.
        AppRun.idleUntil(() -> saved.length() == apk.length, 10000);
        // One more second of main looper time lets the step that starts the installer run after
        // the file is written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent install = AppRun.awaitStarted(home, 5000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    /** A download that failed is tried again by the app itself, and the package it keeps is whole. */
    @Test
    public void failedDownloadIsRetriedWhole() throws Exception {
        StationServer server = AppRun.server();
        Intent homeIntent = AppRun.loginAsSeed();
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.3.0");
        version.addProperty("forceUpdate", 1);
        version.addProperty("downloadUrl", server.baseUrl() + "/files/app-9.3.0.apk");
        server.store().appVersions.add(version);
        // The manager is reset before home opens, so a retry left by an earlier test cannot clear
        // this test's download.
        processStarts();
        Activity home = AppRun.open(homeIntent);
        AppRun.idleUntil(() -> upgradeDialog() != null, 10000);
        Dialog dialog = upgradeDialog();
        AppRun.tap(dialog.findViewById(R.id.confirmView));
        AppRun.idleUntil(() -> "下载失败，是否重新下载？".equals(text(dialog, R.id.progressText)), 10000);

        // There is no tap after the package is stored: only the app's own retry can fetch it, so
        // the wait for the installer is 30 seconds instead of 5.
        byte[] apk = serve(server.store(), "app-9.3.0.apk");
        Intent install = AppRun.awaitStarted(home, 30000);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(AppUpgradeManager.getInstance().getUpgradeInfo().filePath).toPath()));
    }

    /** The push service's upgrade instruction makes the open app ask again and offer the new version. */
    @Test
    public void upgradeInstructionOffersTheNewVersion() throws Exception {
        StationServer server = AppRun.server();
        Context app = RuntimeEnvironment.getApplication();
        AppRun.open(AppRun.loginAsSeed());
        // Two seconds let the startup version check finish while the server still has no version,
        // so a dialog that appears later comes from the push instruction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.1.0");
        version.addProperty("description", "修复问题");
        version.addProperty("forceUpdate", 1);
        server.store().appVersions.add(version);

        // A custom message whose extra holds instruct app_version_update is what makes the app
        // check the server again.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(new JSONObject(
                "{\"msg_id\":\"i2\",\"display_type\":\"custom\",\"extra\":{\"instruct\":\"app_version_update\"}}")));
        // Sixty seconds of main looper time allow for a check the instruction may schedule with a
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppRun.idleUntil(() -> upgradeDialog() != null, 10000);
        assertEquals("V9.1.0", text(upgradeDialog(), R.id.versionText));
    }

    /** The about screen finds an older release on the server, downloads it and installs it. */
    @Test
    public void olderVersionIsRolledBackToFromAbout() throws Exception {
        Activity[] home = new Activity[1];
        // openMine puts the home activity in home[0]; the about screen is then caught as the next
        // activity home starts.
        AppRun.tap(PersonalCenterJobsTest.openMine(home).d.findViewById(R.id.tvName));
        JsonObject version = new JsonObject();
        version.addProperty("version", "4.50.0");
        version.addProperty("forceUpdate", 1);
        // This test starts no server of its own, so the package URL is built from the app's
        // configured base URL.
        version.addProperty("downloadUrl", AppUrlConfig.getBaseUrl() + "/files/app-4.50.0.apk");
        AppRun.store().appVersions.add(version);
        byte[] apk = serve(AppRun.store(), "app-4.50.0.apk");
        // a hot patch applied to this version is dropped with it
        KvSettings.getInstance().setProtractString(RuntimeEnvironment.getApplication(), "4.54.0-hot_source_version", "1.0.1");
        Activity about = AppRun.open(AppRun.awaitStarted(home[0], 5000));
        AppRun.tap(((ActivityAboutSettingBinding) AppRun.binding(about)).aboutView.findViewById(R.id.tvName));
        Activity versions = AppRun.open(AppRun.awaitStarted(about, 5000));

        AppRun.tap(((ActivityAboutNewBinding) AppRun.binding(versions)).checkRollback.findViewById(R.id.tvName));
        // The wait is for a RollbackDialog in particular, not just any latest dialog.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RollbackDialog, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("亲爱的用户，已检测到较早的版本，是否确认回退", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        AppRun.tap(dialog.findViewById(R.id.tvConfirm));
        // The rollback keeps its own file path, separate from the upgrade manager's, and saves the
        // file under the version number, as the name check below shows.
        File saved = new File(RollbackUpdateManager.getInstance().getRollbackInfo().filePath);
        AppRun.idleUntil(() -> saved.length() == apk.length, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent install = AppRun.awaitStarted(versions, 5000);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("4.50.0.apk", saved.getName());
        // The rollback drops the stored patch version to "0.0.0".
        assertEquals("0.0.0", KvSettings.getInstance().getProtractString(RuntimeEnvironment.getApplication(), "4.54.0-hot_source_version", ""));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    /** The user puts off the new version; the hot patch the server holds is fetched and installed. */
    @Test
    public void putOffUpgradeFetchesAndInstallsTheHotPatch() throws Exception {
        StationServer server = AppRun.server();
        Intent homeIntent = AppRun.loginAsSeed();
        for (String v : new String[]{"9.0.0", "1.0.1"}) {
            JsonObject version = new JsonObject();
            version.addProperty("version", v);
            version.addProperty("forceUpdate", 1);
            // The patch flag is true only for 1.0.1, which also takes the "patch-" file prefix;
            // 9.0.0 is the full upgrade under "app-".
            version.addProperty("patch", v.startsWith("1"));
            version.addProperty("downloadUrl", server.baseUrl() + "/files/" + (v.startsWith("1") ? "patch-" : "app-") + v + ".apk");
            server.store().appVersions.add(version);
        }
        // Only the patch is stored; the full upgrade's package is never downloaded because the
        // user puts it off.
        byte[] patch = serve(server.store(), "patch-1.0.1.apk");
        AppRun.open(homeIntent);
        AppRun.idleUntil(() -> upgradeDialog() != null, 10000);

        // Cancelling the upgrade dialog is what starts fetching the patch.
        AppRun.tap(upgradeDialog().findViewById(R.id.cancelView));
        AppRun.idleUntil(() -> AppRun.shows("已修复已知问题"), 10000);
        assertArrayEquals(patch, Files.readAllBytes(FileUtils.getPatchFile().toPath()));
        // The prompt is captured now, before Tinker's install runs, so the later tap goes to this
        // dialog.
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Tinker's host (the application it wraps) installs it before the app starts.
        Intent loaded = new Intent();
        // The return code tells Tinker that no patch is loaded yet, so it starts with no patch in
        // place. install must run before the confirm tap, because that tap hands the patch to
        // Tinker.
        ShareIntentUtil.setIntentReturnCode(loaded, ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST);
        TinkerInstaller.install(new DefaultApplicationLike(RuntimeEnvironment.getApplication(), ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, loaded));
        AppRun.tap(AppRun.withText(prompt.getWindow().getDecorView(), "确定"));
        // The confirm tap records 1.0.1 as the patch version.
        assertEquals("1.0.1", KvSettings.getInstance().getProtractString(RuntimeEnvironment.getApplication(), "4.54.0-hot_source_version", ""));
        // The patch counts as handed over only if a TinkerPatchService start carries the
        // downloaded file's path under patch_path_extra.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().anyMatch(i -> TinkerPatchService.class.getName().equals(i.getComponent().getClassName())
                && FileUtils.getPatchFile().getPath().equals(i.getStringExtra("patch_path_extra"))));
    }

    /** A hot patch its address no longer gives is asked for again three times, not on and on. */
    @Test
    public void goneHotPatchIsNotAskedForOnAndOn() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // The counting server starts before anything else, so its port is known when the records
        // are built.
        HttpServer gone = gone(asked);
        StationServer server = AppRun.server();
        Intent homeIntent = AppRun.loginAsSeed();
        for (String v : new String[]{"9.0.0", "1.0.2"}) {
            JsonObject version = new JsonObject();
            version.addProperty("version", v);
            version.addProperty("forceUpdate", 1);
            version.addProperty("patch", v.startsWith("1"));
            // Only the patch URL points at the counting server; the full upgrade's URL is on the
            // main server and is never asked for because the user cancels.
            version.addProperty("downloadUrl", v.startsWith("1") ? "http://127.0.0.1:" + gone.getAddress().getPort() + "/patch-1.0.2.apk" : server.baseUrl() + "/files/app-9.0.0.apk");
            server.store().appVersions.add(version);
        }
        // Clearing the patch manager's instance makes the app build a new one, so no retry count
        // from an earlier test carries over.
        PatchManager.instance = null; // the app's process starts
        Activity home = AppRun.open(homeIntent);
        AppRun.idleUntil(() -> upgradeDialog() != null, 10000);
        AppRun.tap(upgradeDialog().findViewById(R.id.cancelView));
        waitOutRetries(home, gone);
        // Four requests: the first attempt plus three retries, with none after that within the 80
        // simulated seconds.
        assertEquals(4, asked.get());
    }

    /** So is a new version's package, while the user is asked whether to download it again. */
    @Test
    public void goneUpgradeIsNotAskedForOnAndOn() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpServer gone = gone(asked);
        Intent homeIntent = AppRun.loginAsSeed();
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.4.0");
        version.addProperty("forceUpdate", 1);
        // The package URL is on the counting server, which never serves a package.
        version.addProperty("downloadUrl", "http://127.0.0.1:" + gone.getAddress().getPort() + "/app-9.4.0.apk");
        AppRun.store().appVersions.add(version);
        processStarts();
        Activity home = AppRun.open(homeIntent);
        AppRun.idleUntil(() -> upgradeDialog() != null, 10000);
        Dialog dialog = upgradeDialog();
        AppRun.tap(dialog.findViewById(R.id.confirmView));
        waitOutRetries(home, gone);
        assertEquals(4, asked.get());
        // When the retries are spent, the dialog still shows the question asking whether to
        // download again.
        assertEquals("下载失败，是否重新下载？", text(dialog, R.id.progressText));
    }

    /** An address on this machine that counts the asks and has nothing to give. */
    private static HttpServer gone(AtomicInteger asked) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer gone = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gone.createContext("/", exchange -> {
            asked.incrementAndGet();
            // A length of -1 means the 404 has no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        gone.start();
        return gone;
    }

    /** Runs the app for 80 seconds of its retry timer's clock (moved on here), then closes the address. */
    private static void waitOutRetries(Activity home, HttpServer gone) {
        TestScheduler clock = new TestScheduler();
        // From here on, code that asks RxJava for the computation scheduler gets the test clock,
        // so the retry timers only move when the loop moves them.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // Eight steps of 10 seconds make 80 seconds on the retry clock; each step first lets
            // the app settle for 500 ms so requests started by a retry complete.
            for (int i = 0; i < 8; i++) {
                AppRun.settle(home, 500);
                clock.advanceTimeBy(10, TimeUnit.SECONDS);
            }
            // A final settle lets the work triggered by the last clock step finish before the
            // count is read.
            AppRun.settle(home, 500);
        } finally {
            // The default scheduler is restored and the server stopped even when a step throws, so
            // later tests get the real scheduler and no open port.
            RxJavaPlugins.setComputationSchedulerHandler(null);
            gone.stop(0);
        }
    }

    /** A silent upgrade is downloaded in the background; the next start offers to install it, not downloading it again. */
    @Test
    public void silentUpgradeIsDownloadedThenOfferedOnTheNextStart() throws Exception {
        StationServer server = AppRun.server();
        Intent homeIntent = AppRun.loginAsSeed();
        JsonObject version = new JsonObject();
        version.addProperty("version", "9.2.0");
        // A forceUpdate of 2 is the silent case: the download starts in the background with no
        // dialog to confirm.
        version.addProperty("forceUpdate", 2);
        version.addProperty("downloadUrl", server.baseUrl() + "/files/app-9.2.0.apk");
        server.store().appVersions.add(version);
        byte[] apk = serve(server.store(), "app-9.2.0.apk");
        processStarts();
        Activity home = AppRun.open(homeIntent);
        Context app = RuntimeEnvironment.getApplication();
        // A non-empty key_downloadinfo setting marks the background download as recorded.
        AppRun.idleUntil(() -> !KvSettings.getInstance().getString(app, "key_downloadinfo", "").isEmpty(), 10000);
        File saved = new File(AppUpgradeManager.getInstance().getUpgradeInfo().filePath);
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        // Emptying the files table means a fresh download would fail, so the install on the next
        // start can only use the saved file.
        server.store().table("files").clear(); // a new download would now fail
        home.finish();
        processStarts(); // and starts again
        // The same home intent opens a new home activity on top of a new upgrade manager.
        Activity again = AppRun.open(homeIntent);
        AppRun.idleUntil(() -> installOffer() != null, 10000);
        AppRun.tap(installOffer().findViewById(R.id.confirmView));
        Intent install = AppRun.awaitStarted(again, 5000);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    /**
     * The app's process starts: a new upgrade manager, the one an earlier test left gone with the
     * download retry it may still have pending (it would clear this test's saved download).
     */
    private static void processStarts() throws Exception {
        // A manager left by an earlier test may hold a retry; its private retryDisposable is read
        // by reflection and disposed, so that retry cannot fire and delete the file this test
        // saves.
        if (AppUpgradeManager.instance != null) {
            java.lang.reflect.Field retry = AppUpgradeManager.class.getDeclaredField("retryDisposable");
            retry.setAccessible(true);
            RxHelper.dispose((io.reactivex.disposables.Disposable) retry.get(AppUpgradeManager.instance));
        }
        // The next getInstance call then builds a new manager.
        AppUpgradeManager.instance = null;
    }

    /** Puts a package of random bytes on the server's file store under that name. */
    private static byte[] serve(Store store, String name) {
        // The bytes come from a Random seeded with the name's hashCode, so the same name always
        // gives the same 50000 bytes.
        byte[] apk = new byte[50000];
        new Random(name.hashCode()).nextBytes(apk);
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        // The store holds JSON, so the package goes in as Base64 text under "content", next to its
        // name.
        file.addProperty("content", Base64.getEncoder().encodeToString(apk));
        store.table("files").add(file);
        return apk;
    }

    private static Dialog upgradeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only an UpgradeDialog that is still showing is returned, the first one found;
            // otherwise the result is null, which the waits poll for.
            if (d instanceof UpgradeDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static Dialog installOffer() {
        // The install offer is told apart from the download offer by its confirm button label.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpgradeDialog && d.isShowing()
                && "立即安装".equals(text(d, R.id.confirmView))).findFirst().orElse(null);
    }

    private static String text(Dialog dialog, int id) {
        // A missing view makes this throw a NullPointerException rather than return empty text.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
