/*
 * Drives the station verification screen under Robolectric: a seeded login, the promoter field,
 * the camera and gallery answered with files written into the sign directory, then checks on the
 * stored audit and the toasts. The photograph helper works as in the personal test, keyed by a
 * photo's place instead of a card side. Uploads are awaited one at a time through the files table,
 * so each step starts after the previous row exists. A second test checks where the toolbar's back
 * arrow leads for one entry type.
 */
package com.sf.business.module.home.personal.personalInformation.verified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.util2.FileUtils;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationVerifiedJobTest {

    /**
     * Throws when no toast has been shown, so it is only called after an action that shows one.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    /** The user taps a photo's place, picks 拍照 and the camera writes its photo. */
    private static void photograph(Activity screen, int place) throws Exception {
        AppRun.tap(screen.findViewById(place));
        AppRun.settle(screen, 300);
        AppRun.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.autoMenuList), 0);
        Intent camera = AppRun.awaitStarted(screen, 3000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo goes where the capture intent's EXTRA_OUTPUT names it, so the screen finds it
        // after RESULT_OK.
        File photo = new File(FileUtils.getSignDir(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void theShopsPhotosAndVideoAreSentForAudit() throws Exception {
        AppRun.loginAsSeed();
        Activity screen = AppRun.launch(StationVerifiedActivity.class, new Intent());
        // Waiting for the station type 社区店 makes sure the seeded station has loaded before
        // anything is tapped.
        AppRun.idleUntil(() -> AppRun.contains(screen.findViewById(R.id.civStationType), "社区店"), 5000);
        AppRun.tap(screen.findViewById(R.id.rlConfirmView));
        // With nothing taken, confirm is refused and asks for the door photo first.
        assertEquals("请先拍摄门头照片", toast());
        // the promoter's work number, typed and left, names its SF employee
        android.widget.EditText promoter = screen.findViewById(R.id.edittextPromoterNameAndJobNumber);
        // Focus, text, then loss of focus: the name lookup follows the field being left, as the
        // user leaving it would do.
        promoter.requestFocus();
        promoter.setText("SF10086");
        promoter.clearFocus();
        AppRun.idleUntil(() -> "(李工)".equals(((TextView) screen.findViewById(R.id.textViewName)).getText().toString()), 5000);
        AppRun.screenshot(screen, "promoter");

        photograph(screen, R.id.ivDoorHeadPhoto);
        // Each photo is awaited on its own count, 1 then 2, so uploads are not confused.
        AppRun.idleUntil(() -> AppRun.store().table("files").size() == 1, 5000);
        photograph(screen, R.id.ivStorePhotos);
        AppRun.idleUntil(() -> AppRun.store().table("files").size() == 2, 5000);
        AppRun.tap(screen.findViewById(R.id.ivStationVideo));
        Intent gallery = AppRun.awaitStarted(screen, 3000);
        assertEquals("video/*", gallery.getType());
        File video = new File(FileUtils.getSignDir(), "shop.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The picked video comes back as the result's data URI, unlike photos, which the camera
        // writes to EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(video.getPath())));
        AppRun.idleUntil(() -> AppRun.store().table("files").size() == 3, 5000);
        AppRun.settle(screen, 300);
        AppRun.tap(screen.findViewById(R.id.rlConfirmView));
        // The audit row appears before the screen finishes, so both are awaited in that order.
        AppRun.idleUntil(() -> !AppRun.store().table("tradingAudits").isEmpty(), 5000);
        AppRun.idleUntil(screen::isFinishing, 3000);

        JsonObject audit = AppRun.store().table("tradingAudits").get(0);
        assertTrue(audit.get("storeVideo").getAsString().endsWith(".mp4"));
        // Submitting also sets station 20001's businessSubType to sq_cs.
        assertEquals("sq_cs", AppRun.store().station("20001").get("businessSubType").getAsString());
        assertEquals("资料提交成功,请耐心等待审核", toast());
    }

    /** Entered from personal verification (entry type 199), the toolbar's back arrow opens home as the back key does. */
    @Test
    public void theBackArrowAfterPersonalVerificationOpensHome() {
        AppRun.loginAsSeed();
        // Entry type 199 is what switches the back arrow to opening home.
        Activity screen = AppRun.launch(StationVerifiedActivity.class, new Intent().putExtra("intoType", 199));
        AppRun.tap(screen.findViewById(R.id.llTabBarLeftView));
        Intent home = AppRun.awaitStarted(screen, 3000);
        assertEquals("com.sf.business.module.home.HomeActivity", home.getComponent().getClassName());
    }
}
