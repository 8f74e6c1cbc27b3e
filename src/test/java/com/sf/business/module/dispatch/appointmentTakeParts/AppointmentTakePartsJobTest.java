/*
 * Seeds three booked parcels for station 20001: two for mobile 13900000004, and one privacy
 * waybill for 13900000005. It then works the booked-pickup list. The privacy row's take-out is
 * refused with a toast. Confirming the other row's take-out puts both parcels of its mobile out
 * together. Ignoring the remaining booking removes its reservation while its parcel keeps waiting.
 * book writes each parcel together with its matching reservation, and state reads a parcel's state
 * back from the store.
 */
package com.sf.business.module.dispatch.appointmentTakeParts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAppointmentTakePartsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.AppRun;

/** The pickups customers booked, taken out together, or ignored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppointmentTakePartsJobTest {

    /**
     * Adds a wait_out_warehouse parcel row and a self-pickup reservation sharing billCode and
     * mobile. The JSON uses unquoted keys and single quotes, which Gson's lenient parseString
     * accepts.
     */
    private static void book(String billCode, String mobile, boolean privacy) {
        AppRun.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',shelfCode:'B2',"
                + "pickupCodeSuffix:'0007',warehouseStateCode:'wait_out_warehouse',billCode:'" + billCode
                + "',customerMobile:'" + mobile + "',privacyWaybillFlag:" + privacy + "}").getAsJsonObject());
        AppRun.store().table("reservations").add(JsonParser.parseString("{stationId:'20001',billCode:'" + billCode
                + "',customerMobile:'" + mobile + "',customerName:'王五',subscribeType:'self',subscribeTypeName:'到店自取',"
                + "subscribeDate:1700000000000}").getAsJsonObject());
    }

    /**
     * Scans the parcels table in order and returns null when no row has the billCode.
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
    public void bookedParcelsGoOutTogetherAndABookingIsIgnored() throws Exception {
        AppRun.loginAsSeed();
        book("SF4000000000001", "13900000004", false);
        book("SF4000000000002", "13900000004", false);
        book("SF4000000000003", "13900000005", true);
        Activity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AppointmentTakePartsActivity.class));
        ActivityAppointmentTakePartsBinding b = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = b.layoutRefreshList.recyclerView;
        // Two rows are expected for three bookings, because the two parcels for 13900000004 come
        // out together from row 0 below.
        AppRun.idleUntil(() -> list.getChildCount() == 2, 10000);
        AppRun.screenshot(screen, "out-appointment");

        // Row 1 holds the privacy parcel, and its take-out only brings the toast checked next.
        AppRun.tap(list.getChildAt(1).findViewById(R.id.btnTwo));
        assertEquals("隐私包裹需要先核对单独出库", AppRun.toast());

        // Row 0's take-out asks for confirmation in a dialog, which is awaited before
        // btnAutoConfirm is tapped.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.btnTwo));
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // The store is polled rather than the screen, because the state change lands there. The
        // first parcel of the same row is then checked directly.
        AppRun.idleUntil(() -> "already_out_warehouse".equals(state("SF4000000000002")), 10000);
        assertEquals("already_out_warehouse", state("SF4000000000001"));
        // Each poll advances the main looper by 100 ms so delayed list updates run, until the row
        // that went out is gone and one row is left.
        AppRun.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getChildCount() == 1;
        }, 10000);

        // btnOne on the last row ignores the booking once confirmed. Its reservation leaves the
        // table, while the parcel stays wait_out_warehouse.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.btnOne));
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> AppRun.store().table("reservations").stream()
                .noneMatch(r -> "SF4000000000003".equals(r.get("billCode").getAsString())), 10000);
        assertEquals("wait_out_warehouse", state("SF4000000000003"));
    }
}
