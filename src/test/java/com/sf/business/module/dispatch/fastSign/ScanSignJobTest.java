/*
 * Drives the sign-out screen end to end under Robolectric. The test logs in and seeds four waiting
 * parcels into the in-memory parcels table, three of them under one mobile. It then types waybill
 * codes into the manual-input dialog. An unknown code must raise a not-in-stock toast. A known
 * code must show its result panel. Confirming must mark that row out in the store and then offer
 * the customer's other parcels in a follow-up dialog. Choosing the direct option there signs those
 * out, while the other customer's parcel stays waiting.
 */
package com.sf.business.module.dispatch.fastSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.utils.view.CustomInputView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanSignJobTest {

    /**
     * Builds a waiting row at station 20001 on shelf A1, with the pickup code made as "A1-" plus
     * the suffix. Suffix "0001" gives "A1-0001", the text checked in the result panel. The string
     * uses single quotes and unquoted keys, which Gson's lenient parseString accepts.
     */
    private static JsonObject parcel(String billCode, String mobile, String suffix) {
        return JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',customerName:'李四',"
                + "warehouseStateCode:'wait_out_warehouse',warehouseState:'待出库',shelfCode:'A1',inTime:1700000000000,"
                + "billCode:'" + billCode + "',customerMobile:'" + mobile + "',pickupCodeSuffix:'" + suffix
                + "',pickupCode:'A1-" + suffix + "'}").getAsJsonObject();
    }

    /**
     * Scans the store's parcels table on every call and returns the matching row's
     * warehouseStateCode, or null when no bill code matches. Because it reads afresh each time, it
     * can sit inside idleUntil conditions that wait for the app to change a row.
     */
    private static String state(String billCode) {
        for (JsonObject row : AppRun.store().table("parcels")) {
            if (billCode.equals(row.get("billCode").getAsString())) {
                return row.get("warehouseStateCode").getAsString();
            }
        }
        return null;
    }

    /**
     * Opens the manual-input dialog, then fills and confirms it. It takes ShadowDialog's latest
     * dialog, so no other dialog may open between the tap and the lookup.
     */
    private static void enterWaybill(Activity screen, String code) {
        AppRun.tap(screen.findViewById(R.id.tvManualInput));
        Dialog input = ShadowDialog.getLatestDialog();
        ((CustomInputView) input.findViewById(R.id.civCode)).setInputText(code);
        AppRun.tap(input.findViewById(R.id.tvConfirm));
    }

    @Test
    public void signsOutTheScannedParcelThenTheCustomersOthers() throws Exception {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        List<JsonObject> parcels = AppRun.store().table("parcels");
        // The first three rows share 13900000001. The fourth, under 13900000002, is the control
        // that must stay waiting at the end.
        parcels.add(parcel("SF1000000000001", "13900000001", "0001"));
        parcels.add(parcel("SF1000000000002", "13900000001", "0002"));
        parcels.add(parcel("SF1000000000003", "13900000001", "0003"));
        parcels.add(parcel("SF1000000000004", "13900000002", "0004"));
        AppRun.tap(home.findViewById(R.id.outboundEntry));
        Activity sign = AppRun.open(AppRun.awaitStarted(home, 10000));

        // This code is not in the table, so only the not-in-stock toast is expected and no result
        // panel appears.
        enterWaybill(sign, "SF1000000009999");
        AppRun.idleUntil(() -> AppRun.toast().contains("未入库"), 10000);

        enterWaybill(sign, "SF1000000000001");
        AppRun.idleUntil(() -> sign.findViewById(R.id.llResult).isShown(), 10000);
        assertNotNull(AppRun.withText(sign.findViewById(R.id.llResult), "A1-0001"));
        AppRun.screenshot(sign, "out-scansign-found");
        AppRun.tap(sign.findViewById(R.id.btnConfirm));
        // The store must show the row out before the success toast is checked, so the state change
        // is not confused with a toast alone.
        AppRun.idleUntil(() -> "already_out_warehouse".equals(state("SF1000000000001")), 10000);
        AppRun.idleUntil(() -> "出库成功".equals(AppRun.toast()), 10000);
        // Waits for a showing dialog that holds tvOut, which tells the customer's-other-parcels
        // dialog apart from the earlier input dialog.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvOut) != null, 10000);
        AppRun.screenshot(sign, "out-scansign-more");
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOut));
        AppRun.pick("直接出库");
        // Only the third parcel is waited for. The second is asserted at once, so both must be out
        // by the time the third is.
        AppRun.idleUntil(() -> "already_out_warehouse".equals(state("SF1000000000003")), 10000);
        assertEquals("already_out_warehouse", state("SF1000000000002"));
        assertEquals("wait_out_warehouse", state("SF1000000000004"));
    }
}
