package com.sf.business.module.dispatch.takecodesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ScansManager;
import android.os.Looper;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import app.scan.infrared.InfraredScanManager;
import testsupport.AppRun;

/** On an N60 handset the scan head reads the waybill and the pickup-code screen signs it out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanSignTakeCodeJobTest {
    private final ScansManager scanHead = new ScansManager(RuntimeEnvironment.getApplication());

    /** The app meets its scan head once per process: this test's process runs on an N60. */
    private static void newScanHead() throws Exception {
        java.lang.reflect.Field instance = InfraredScanManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void onAnN60() throws Exception {
        ShadowBuild.setModel("N60");
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService("scans", scanHead);
        newScanHead();
    }

    @After
    public void back() throws Exception {
        newScanHead();
    }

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
        AppRun.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000009',"
                + "shelfCode:'C3',pickupCodeSuffix:'0009',pickupCode:'C3-0009',warehouseStateCode:'wait_out_warehouse',billCode:'SF8000000000001'}").getAsJsonObject());
        AppRun.tap(home.findViewById(R.id.outboundEntry));
        Activity sign = AppRun.open(AppRun.awaitStarted(home, 10000));
        homeScreen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        scanHead.scan("SF8000000009999", null);
        AppRun.idleUntil(() -> AppRun.toast().contains("未入库"), 10000);

        Thread.sleep(800);
        scanHead.scan("SF8000000000001", null);
        Activity takeCode = AppRun.open(AppRun.awaitStarted(sign, 10000));
        assertEquals(ScanSignTakeCodeActivity.class, takeCode.getClass());
        assertNotNull(AppRun.withText(takeCode.findViewById(R.id.llResult), "C3-0009"));
        AppRun.screenshot(takeCode, "out-takecode");
        AppRun.tap(takeCode.findViewById(R.id.btnConfirm));
        AppRun.idleUntil(() -> "already_out_warehouse".equals(state("SF8000000000001")), 10000);
        AppRun.idleUntil(() -> "出库成功".equals(AppRun.toast()), 10000);
    }
}
