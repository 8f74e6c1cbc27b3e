/*
 * Runs the inbound scan flow through the real screens under Robolectric against the stub
 * StationServer, on a 360×720 dp screen. openScanScreen logs in with extra station brands, opens
 * the scan screen from the workbench, and digs the inner data binding out of the base scan layout.
 * It must run before typeWaybill, because both tests use the scan and binding fields it fills.
 * Waybills are submitted as a search editor action, and each step polls through idle until the
 * app's async work shows. The first test checks the stored parcel rows, undoing a recent outbound
 * and the slider check. The second checks that pickup numbers wrap around.
 */
package com.sf.business.module.dispatch.scanningWarehousing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNewBaseScanBinding;
import com.sf.mylibrary.databinding.ActivityScanningWarehousingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * Parcels scanned in from the workbench's inbound entry, each waybill typed into the scan
 * screen's input as its user would, then the batch confirmed on the list screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ScanInJobTest {
    /**
     * The stub server whose store tables hold what the app saved.
     */
    private final StationServer server = AppRun.server();
    /**
     * The scan screen and its inner binding, both set by openScanScreen.
     */
    private ScanningWarehousingActivity scan;
    private ActivityScanningWarehousingBinding binding;

    @Test
    public void twoParcelsScannedInAreStoredWithShelfAndPickupCode() throws Exception {
        openScanScreen();
        typeWaybill("12AB");
        // A four-character code is rejected as a waybill.
        assertEquals("请输入正确的运单号", toast());

        AppRun.tap(binding.takeCodeView.getTvShelfNum());
        // Chooses shelf A from the shelf dialog, retrying until the dialog has drawn the entry.
        idle(() -> clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A"));
        // The shelf's next pickup number is fetched behind a loading dialog.
        idle(() -> "A".equals(scan.getShelfNum()) && !ShadowDialog.getLatestDialog().isShowing());
        typeWaybill("SF1234567890123");
        // The SF waybill's phone comes back masked; the YT one at 206 comes back in full.
        idle(() -> "139****5678".equals(scan.getCustomerPhone()));
        AppRun.tap(binding.continueScannedText);

        typeWaybill("YT9876543210987");
        idle(() -> "13687654321".equals(scan.getCustomerPhone()));
        AppRun.screenshot(scan, "scan-in");
        AppRun.tap(binding.layoutBottomOne.confirmButton);
        Activity list = AppRun.open(AppRun.awaitStarted(scan, 5000));
        TextView confirm = list.findViewById(R.id.btnConfirm);
        // The batch list is ready once its notice text reads 短信.
        idle(() -> "短信".contentEquals(((TextView) list.findViewById(R.id.stationText)).getText()));
        AppRun.screenshot(list, "scan-in-list");
        AppRun.tap(confirm);
        // Confirming stores the batch and finishes the list screen.
        idle(list::isFinishing);

        // The newest scan heads the batch; pickup numbers run on per shelf.
        List<JsonObject> parcels = server.store().table("parcels");
        // Two parcels are stored. Index 0 holds the later YT scan, and its suffix is one more than
        // the SF parcel's suffix at index 1.
        assertEquals(2, parcels.size());
        assertEquals("YT9876543210987", parcels.get(0).get("billCode").getAsString());
        assertEquals(Integer.parseInt(parcels.get(1).get("pickupCodeSuffix").getAsString()) + 1,
                Integer.parseInt(parcels.get(0).get("pickupCodeSuffix").getAsString()));
        assertTrue(parcels.get(0).get("pickupCode").getAsString().startsWith("A-"));
        assertEquals("13687654321", parcels.get(0).get("customerMobile").getAsString());
        assertEquals("YTO", parcels.get(0).get("expressBrandCode").getAsString());
        assertEquals("wait_out_warehouse", parcels.get(1).get("warehouseStateCode").getAsString());

        // a parcel signed out an hour ago is scanned again: its outbound is revoked
        JsonObject out = new JsonObject();
        for (String[] field : new String[][]{{"billCode", "SF5555000000001"}, {"stationId", "20001"}, {"expressBrandCode", "SF"},
                {"customerMobile", "13900005555"}, {"warehouseStateCode", "already_out_warehouse"}, {"warehouseState", "已出库"}}) {
            out.addProperty(field[0], field[1]);
        }
        out.addProperty("outTime", System.currentTimeMillis() - 3600_000L);
        parcels.add(out);
        typeWaybill("SF5555000000001");
        idle(() -> AppRun.shows("近期已出库"));
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && AppRun.contains(d.getWindow().getDecorView(), "近期已出库")).findFirst().get();
        assertTrue(clickText(prompt.getWindow().getDecorView(), "撤销出库"));
        idle(() -> "已撤销".equals(toast()));
        // Revoking puts the parcel back into the wait_out_warehouse state.
        assertEquals("wait_out_warehouse", out.get("warehouseStateCode").getAsString());

        // past the station's scans a minute, a scan asks for the slider check, which lets scanning go on
        server.store().station("20001").addProperty("inScanLimitPerMinute", 0);
        typeWaybill("SF1234567890999");
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.seekBar) != null);
        Dialog slider = ShadowDialog.getLatestDialog();
        AppRun.screenshot(scan, "scan-in-slider");
        // a white card with its title and the tip from the start; the tick shows once passed
        assertTrue(AppRun.contains(slider.getWindow().getDecorView(), "滑块验证") && AppRun.contains(slider.getWindow().getDecorView(), "按住滑块，拖到最右边完成验证"));
        ImageView tick = slider.findViewById(R.id.imageSuccess);
        // Before the drag, the tick is hidden but already has its image, and its container has a
        // background.
        assertTrue(tick.getVisibility() == View.GONE && tick.getDrawable() != null && ((View) tick.getParent()).getBackground() != null);
        // The limit is removed before the drag. After the check, the store's scanLimits table must
        // be empty.
        server.store().station("20001").remove("inScanLimitPerMinute");
        View bar = slider.findViewById(R.id.seekBar);
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            // The press lands 1 px into the bar, and the move and release land 20 px past its
            // right end, so the thumb reaches the far end.
            float x = action == android.view.MotionEvent.ACTION_DOWN ? 1 : bar.getWidth() + 20;
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + action * 50L, action, x, bar.getHeight() / 2f, 0));
        }
        assertEquals(View.VISIBLE, tick.getVisibility());
        idle(() -> !slider.isShowing());
        assertTrue(server.store().table("scanLimits").isEmpty());
    }

    /** Once a shelf has given out the rule's last number (999 for the seed's rule), its next pickup number is 001 again. */
    @Test
    public void pickupNumbersStartAgainPastTheRulesLast() {
        openScanScreen();
        // Seeds shelf B's cached last number as 999 under the seed's current rule type before B is
        // chosen.
        TakeCodeManager.getDefault().updateTakeCodeCache(InWarehousingManager.getDefault().getTakeCodeRule().type, "B", "999", "", false);
        AppRun.tap(binding.takeCodeView.getTvShelfNum());
        idle(() -> clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "B"));
        // Waits until B is the current shelf and its pickup number has been filled in.
        idle(() -> "B".equals(scan.getShelfNum()) && !binding.takeCodeView.getTakeCodeContent().isEmpty());
        assertEquals("001", binding.takeCodeView.getTakeCodeContent());
    }

    private void openScanScreen() {
        Activity home = AppRun.open(AppRun.loginAsSeed(ScanInJobTest::stationBrands));
        AppRun.tap(home.findViewById(R.id.inboundEntry));
        scan = (ScanningWarehousingActivity) AppRun.open(AppRun.awaitStarted(home, 5000));
        // The scan layout is nested inside the base scan layout's llContentView, so two bindings
        // are read in turn.
        ActivityNewBaseScanBinding base = DataBindingUtil.getBinding(((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0));
        binding = DataBindingUtil.getBinding(base.llContentView.getChildAt(0));
        // Waits for the shelf list to load, so the shelf dialog has entries to choose from.
        idle(() -> !InWarehousingManager.getDefault().getShelfNumberList().isEmpty());
    }

    private void typeWaybill(String code) {
        binding.waybillInputView.getEtInput().requestFocus();
        binding.waybillInputView.getEtInput().setText(code);
        // The search editor action submits the typed code, as the keyboard's search key would.
        binding.waybillInputView.getEtInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The seed station works with ZTO and YUNDA; the scanned parcels' SF and YTO are added to its brands. */
    public static void stationBrands(stubs.server.Store store) {
        for (String code : new String[]{"SF", "YTO"}) {
            com.google.gson.JsonObject brand = new com.google.gson.JsonObject();
            brand.addProperty("stationId", "20001");
            brand.addProperty("expressBrandCode", code);
            store.table("stationBrands").add(brand);
        }
    }

    /**
     * Polls the condition for up to 10 s.
     */
    private static void idle(java.util.function.BooleanSupplier condition) {
        AppRun.idleUntil(condition, 10000);
    }

    /**
     * Reads the text of the app's custom toast layout from its tvToast view, not the toast's own
     * message.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
    }

    /**
     * Searches depth first and taps the first TextView whose text equals text exactly, returning
     * what the tap returns. Unlike ScanDirectEnterJobTest.clickText, it taps the text view itself,
     * not a clickable ancestor.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return AppRun.tap(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
