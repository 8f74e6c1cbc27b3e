/*
 * Runs the pickup-code sign-out with a handset scan head instead of the camera. The device model
 * is set to N60 and a ScansManager is registered as the "scans" service. InfraredScanManager's
 * cached instance is cleared before and after each test, so the app builds its scanner against
 * them. One test scans an unknown bill and then a stored one, whose pickup-code screen signs it
 * out. The other feeds a grey camera frame so the photo button sends a parcel out with a photo,
 * then clears the frame and expects the next parcel to go out with no image keys.
 */
package com.sf.business.module.dispatch.takecodesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ScansManager;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.home.HomeActivity;
import com.sf.mylibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.scan.decode.DecodeManager;
import app.scan.infrared.InfraredScanManager;
import testsupport.AppRun;
import testsupport.Parcels;
import testsupport.ShadowYuvImage;

/** On an N60 handset the scan head reads the waybill and the pickup-code screen signs it out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanSignTakeCodeJobTest {
    /**
     * Scans made through this object are what the app's scan head receives once it is registered
     * as the "scans" service.
     */
    private final ScansManager scanHead = new ScansManager(RuntimeEnvironment.getApplication());

    /** The app meets its scan head once per process: this test's process runs on an N60. */
    private static void newScanHead() throws Exception {
        // Clears the private static instance by reflection so the next use creates a new scanner.
        // Without the reset in back, a later test in the same process would keep the one built for
        // this test.
        java.lang.reflect.Field instance = InfraredScanManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void onAnN60() throws Exception {
        // The model is set before the instance is cleared, so the new scanner sees N60.
        ShadowBuild.setModel("N60");
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService("scans", scanHead);
        newScanHead();
    }

    @After
    public void back() throws Exception {
        newScanHead();
    }

    /**
     * Returns the state of the first parcel row with this bill code, or null when there is none.
     * Callers compare with a literal's equals, so null simply fails the match.
     */
    private static String state(String billCode) {
        for (JsonObject row : AppRun.store().table("parcels")) {
            if (billCode.equals(row.get("billCode").getAsString())) {
                return row.get("warehouseStateCode").getAsString();
            }
        }
        return null;
    }

    @Test
    public void scannedParcelIsSignedOutOnThePickupCodeScreen() throws Exception {
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, AppRun.loginAsSeed()).setup();
        Activity home = homeScreen.get();
        // A parcel waiting to go out on shelf C3, with pickup code C3-0009, is added straight to
        // the store.
        AppRun.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000009',"
                + "shelfCode:'C3',pickupCodeSuffix:'0009',pickupCode:'C3-0009',warehouseStateCode:'wait_out_warehouse',billCode:'SF8000000000001'}").getAsJsonObject());
        AppRun.tap(home.findViewById(R.id.outboundEntry));
        Activity sign = AppRun.open(AppRun.awaitStarted(home, 10000));
        // The home screen is paused and stopped, and the main looper runs for a second before the
        // scans.
        homeScreen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A bill not in the store must give a toast saying it isn't stored.
        scanHead.scan("SF8000000009999", null);
        AppRun.idleUntil(() -> AppRun.toast().contains("未入库"), 10000);

        Thread.sleep(800);
        scanHead.scan("SF8000000000001", null);
        // The stored bill opens the pickup-code screen with its code in the result area.
        Activity takeCode = AppRun.open(AppRun.awaitStarted(sign, 10000));
        assertEquals(ScanSignTakeCodeActivity.class, takeCode.getClass());
        assertNotNull(AppRun.withText(takeCode.findViewById(R.id.llResult), "C3-0009"));
        AppRun.screenshot(takeCode, "out-takecode");
        AppRun.tap(takeCode.findViewById(R.id.btnConfirm));
        // Confirming signs the parcel out in the store, then the success toast shows.
        AppRun.idleUntil(() -> "already_out_warehouse".equals(state("SF8000000000001")), 10000);
        AppRun.idleUntil(() -> "出库成功".equals(AppRun.toast()), 10000);
    }

    @Test
    @Config(shadows = ShadowYuvImage.class)
    public void aPhotoOutCarriesOnlyItsOwnPhotos() throws Exception {
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, AppRun.loginAsSeed()).setup();
        Activity home = homeScreen.get();
        Parcels.add("SF8000000000002", "13900000010", "C3", 1);
        JsonObject next = Parcels.add("SF8000000000003", "13900000011", "C3", 1);
        AppRun.tap(home.findViewById(R.id.outboundEntry));
        Activity sign = AppRun.open(AppRun.awaitStarted(home, 10000));
        homeScreen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scanHead.scan("SF8000000000002", null);
        ScanSignTakeCodeActivity takeCode = (ScanSignTakeCodeActivity) AppRun.open(AppRun.awaitStarted(sign, 10000));

        // The camera hands the screen the frame it sees: a plain grey 64x48 picture.
        takeCode.mPresenter.getDecoder().lastFrame = new byte[64 * 48 * 3 / 2];
        java.util.Arrays.fill(takeCode.mPresenter.getDecoder().lastFrame, (byte) 0x80);
        // The decoder is told the same 64x48 size the buffer was sized for.
        DecodeManager.getInstance().setFrameWidth(64);
        DecodeManager.getInstance().setFrameHeight(48);
        // Taking a photo and then pressing btnPhotoRetake signs this parcel out.
        AppRun.tap(takeCode.findViewById(R.id.ivTakePhoto));
        AppRun.tap(takeCode.findViewById(R.id.btnPhotoRetake));
        AppRun.idleUntil(() -> "already_out_warehouse".equals(state("SF8000000000002")), 10000);

        // the next parcel goes out by the same button while the camera has no frame: no photo is taken
        takeCode.mPresenter.getDecoder().lastFrame = null;
        // The next bill is typed in by hand, since the scan head isn't used here.
        AppRun.tap(takeCode.findViewById(R.id.tvManualInput));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.civCode).findViewById(R.id.etInput)).setText("SF8000000000003");
        AppRun.tap(input.findViewById(R.id.tvConfirm));
        AppRun.idleUntil(() -> takeCode.findViewById(R.id.llResult).isShown(), 10000);
        AppRun.tap(takeCode.findViewById(R.id.ivTakePhoto));
        AppRun.tap(takeCode.findViewById(R.id.btnPhotoRetake));
        AppRun.idleUntil(() -> "already_out_warehouse".equals(state("SF8000000000003")), 10000);
        // Passes when outImageKeyList is absent or empty, so no photo from the earlier parcel
        // rides along.
        assertFalse(next.has("outImageKeyList") && next.getAsJsonArray("outImageKeyList").size() > 0);
    }
}
