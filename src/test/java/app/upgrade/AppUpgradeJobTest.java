package app.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.business.utils.dialog.UpgradeDialog;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Random;

import stubs.server.StationServer;
import testsupport.AppRun;

/** J90: the home screen finds a newer version on the server, downloads its APK and installs it. */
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
        server.store().appVersions.add(version);

        Activity home = AppRun.open(homeIntent);
        AppRun.idleUntil(() -> upgradeDialog() != null, 10000);
        Dialog dialog = upgradeDialog();
        assertEquals("V9.0.0", text(dialog, R.id.versionText));
        assertEquals("新功能\n修复问题", text(dialog, R.id.contentView));
        // The package is not on the server yet: the download fails and the user is asked again.
        dialog.findViewById(R.id.confirmView).performClick();
        AppRun.idleUntil(() -> "下载失败，是否重新下载？".equals(text(dialog, R.id.progressText)), 10000);

        byte[] apk = new byte[50000];
        new Random(1).nextBytes(apk);
        JsonObject file = new JsonObject();
        file.addProperty("name", "app-9.0.0.apk");
        file.addProperty("content", Base64.getEncoder().encodeToString(apk));
        server.store().table("files").add(file);
        dialog.findViewById(R.id.confirmView).performClick();
        File saved = new File(AppUpgradeManager.getInstance().getUpgradeInfo().filePath);
        AppRun.idleUntil(() -> saved.length() == apk.length, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent install = AppRun.awaitStarted(home, 5000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    private static Dialog upgradeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpgradeDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
