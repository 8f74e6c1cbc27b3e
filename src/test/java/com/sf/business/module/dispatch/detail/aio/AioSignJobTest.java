/*
 * Simulates the kiosk by passing decoder results straight to the AioSignActivity presenter and
 * reading the hint it shows. It scans an unknown code, then the two waiting parcels for one mobile
 * one after the other, and both rows must end up already_out_warehouse. hintAfterScan must follow
 * each scan before the next one is made, because it waits out both the hint and the gap the kiosk
 * needs between codes.
 */
package com.sf.business.module.dispatch.detail.aio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import testsupport.AppRun;

/** At the all-in-one kiosk the customer holds a parcel under the camera and it goes out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AioSignJobTest {

    /**
     * Returns null when no parcel row has the billCode.
     */
    private static String state(String billCode) {
        for (JsonObject row : AppRun.store().table("parcels")) {
            if (billCode.equals(row.get("billCode").getAsString())) {
                return row.get("warehouseStateCode").getAsString();
            }
        }
        return null;
    }

    /** The camera sees the waybill and the decoder reads its code off the frame. */
    private static void holdUnderCamera(Activity kiosk, String billCode) {
        // Only the barcode field of the result is filled in.
        DecodeResult seen = new DecodeResult();
        seen.barcode = billCode;
        ((AioSignActivity) kiosk).mPresenter.onDecodeResult(seen);
    }

    /**
     * The scan time is taken first, so the final wait is measured from the scan rather than from
     * when the hint hides.
     */
    private static String hintAfterScan(Activity kiosk) throws InterruptedException {
        long scanned = System.currentTimeMillis();
        TextView hint = kiosk.findViewById(R.id.tvMainHint);
        AppRun.idleUntil(() -> kiosk.findViewById(R.id.rl_hint_group).getVisibility() == View.VISIBLE, 10000);
        String text = hint.getText().toString();
        // the hint goes after two seconds, and the kiosk takes a code two seconds after the last
        AppRun.idleUntil(() -> {
            // Each poll advances the main looper by 500 ms, moving the hint's two-second hide
            // forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return kiosk.findViewById(R.id.rl_hint_group).getVisibility() != View.VISIBLE;
        }, 10000);
        // Sleeps for whatever is left of 2100 ms after the scan, 100 ms past the two-second gap.
        // If 1900 ms have already passed it sleeps 200 ms, and Math.max keeps it at zero once 2100
        // have passed.
        Thread.sleep(Math.max(0, scanned + 2100 - System.currentTimeMillis()));
        return text;
    }

    @Test
    public void parcelsHeldUnderTheCameraGoOut() throws Exception {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        for (String code : new String[]{"SF7000000000001", "SF7000000000002"}) {
            AppRun.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000008',"
                    + "warehouseStateCode:'wait_out_warehouse',billCode:'" + code + "'}").getAsJsonObject());
        }
        // the workbench menu's "高拍仪模式" entry opens the kiosk screen by its class name
        Activity kiosk = AppRun.open(new Intent(home, AioSignActivity.class));

        // SF7000000009999 is not in the store, so the kiosk answers that the parcel was never put
        // in.
        holdUnderCamera(kiosk, "SF7000000009999");
        assertEquals("该件未入库，请联系工作人员处理", hintAfterScan(kiosk));

        holdUnderCamera(kiosk, "SF7000000000001");
        // After the first of the two parcels for 13900000008, the hint counts one still waiting;
        // the second scan then ends with 请取走包裹.
        assertEquals("出库成功，还有1个包裹", hintAfterScan(kiosk));
        AppRun.screenshot(kiosk, "out-aio");
        holdUnderCamera(kiosk, "SF7000000000002");
        assertEquals("请取走包裹", hintAfterScan(kiosk));
        assertEquals("already_out_warehouse", state("SF7000000000001"));
        assertEquals("already_out_warehouse", state("SF7000000000002"));
    }
}
