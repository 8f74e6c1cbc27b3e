/*
 * Runs the welcome screen twice against the test server. With no app version stored, it must start
 * the login screen. Once a 9.0.0 entry is added to the server's store, it must show an upgrade
 * dialog with that version, start no other screen, and not finish. upgradeDialog finds that dialog
 * among the ones Robolectric recorded as shown.
 */
package com.melvozo.ant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.business.utils.dialog.UpgradeDialog;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StationServer;
import testsupport.AppRun;

/** The welcome screen goes on to login unless the server has a newer version, which it offers. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeJobTest {

    @Test
    public void goesOnToLoginOrOffersTheNewerVersion() {
        // The first launch runs before any version entry is added, so the welcome screen is
        // expected to go straight on to login.
        AppRun.server();
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        assertEquals("com.sf.business.module.user.login.LoginActivity",
                AppRun.awaitStarted(welcome, 10000).getComponent().getClassName());

        StationServer server = AppRun.server();
        JsonObject version = new JsonObject();
        // The dialog shows the version with a V in front, so 9.0.0 here is read back below as
        // V9.0.0.
        version.addProperty("version", "9.0.0");
        version.addProperty("description", "新功能");
        version.addProperty("forceUpdate", 0);
        version.addProperty("downloadUrl", server.baseUrl() + "/files/app-9.0.0.apk");
        server.store().appVersions.add(version);
        welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        AppRun.idleUntil(() -> upgradeDialog() != null, 10000);
        assertEquals("V9.0.0", ((TextView) upgradeDialog().findViewById(R.id.versionText)).getText().toString());
        // A null from settle after 1000 ms is taken to mean that no next screen was started, so
        // the welcome screen stays on the offer instead of going to login.
        assertNull(AppRun.settle(welcome, 1000));
        assertTrue(!welcome.isFinishing());
    }

    /**
     * Returns the first UpgradeDialog still showing, or null if there is none, so the idleUntil
     * condition above can keep polling until the dialog appears.
     */
    private static Dialog upgradeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpgradeDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
