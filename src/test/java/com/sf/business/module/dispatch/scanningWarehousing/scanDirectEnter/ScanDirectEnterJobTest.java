/*
 * Runs the scan-while-storing flow under Robolectric with the stub server. It logs in with the
 * extra station brands from ScanInJobTest and confirms the setting screen, where three brands are
 * selected. On the scan screen it checks that an unknown brand is refused, then stores two parcels
 * on shelf A one confirm at a time. Waybills go in through a search editor action on the binding's
 * waybill input. The public clickText is also used by TakeCodePrintJobTest to tap list entries.
 */
package com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter;

import com.sf.business.module.dispatch.scanningWarehousing.ScanInJobTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNewBaseScanBinding;
import com.sf.mylibrary.databinding.ActivityScanningWarehousingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * Scan-while-storing, opened from the workbench menu: the notice and couriers are set first,
 * then each waybill typed in is stored as soon as it is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ScanDirectEnterJobTest {
    /**
     * The stub server; its parcels table is watched to see each parcel stored.
     */
    private final StationServer server = AppRun.server();
    private ActivityScanningWarehousingBinding binding;

    @Test
    public void eachParcelIsStoredWhenConfirmed() throws Exception {
        Activity home = AppRun.open(AppRun.loginAsSeed(ScanInJobTest::stationBrands));
        Activity setting = AppRun.open(AppRun.openMenu(home, "边扫边入"));
        // The setting screen is ready once it reports three selected brands.
        AppRun.idleUntil(() -> AppRun.contains(setting.getWindow().getDecorView(), "3个品牌已选"), 10000);
        AppRun.screenshot(setting, "direct-enter-setting");
        AppRun.tap(setting.findViewById(R.id.btnConfirm));
        ScanDirectEnterActivity scan = (ScanDirectEnterActivity) AppRun.open(AppRun.awaitStarted(setting, 5000));
        ActivityNewBaseScanBinding base = DataBindingUtil.getBinding(((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0));
        // As on the scan-in screen, the scan layout sits inside the base layout's llContentView.
        binding = DataBindingUtil.getBinding(base.llContentView.getChildAt(0));

        typeWaybill("JT0001112223334");
        // The JT waybill's brand is not among the station's brands, so a dialog asks to add one.
        // It is dismissed before going on.
        AppRun.idleUntil(() -> AppRun.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先添加快递品牌"), 10000);
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.tap(binding.takeCodeView.getTvShelfNum());
        AppRun.idleUntil(() -> clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A"), 5000);
        // The shelf's next pickup number is fetched behind a loading dialog.
        AppRun.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        typeWaybill("SF1234567890123");
        AppRun.idleUntil(() -> "139****5678".equals(binding.ctvPhone.getInputContent()), 10000);
        AppRun.tap(binding.layoutBottomOne.confirmButton);
        List<JsonObject> parcels = server.store().table("parcels");
        // Unlike the batch flow, a single confirm stores the parcel straight away.
        AppRun.idleUntil(() -> parcels.size() == 1, 10000);

        typeWaybill("YT9876543210987");
        AppRun.idleUntil(() -> "13687654321".equals(binding.ctvPhone.getInputContent()), 10000);
        AppRun.screenshot(scan, "direct-enter-scan");
        // The confirm button takes one tap a second; its user takes longer than that.
        long pause = System.currentTimeMillis() + 1100;
        AppRun.idleUntil(() -> System.currentTimeMillis() > pause, 5000);
        AppRun.tap(binding.layoutBottomOne.confirmButton);
        AppRun.idleUntil(() -> parcels.size() == 2, 10000);

        // Parcels are stored in confirm order here, oldest first, so the second parcel's suffix is
        // one more than the first's.
        assertEquals("SF1234567890123", parcels.get(0).get("billCode").getAsString());
        assertEquals("YT9876543210987", parcels.get(1).get("billCode").getAsString());
        // Pickup numbers run on per shelf.
        assertEquals(suffix(parcels.get(0)) + 1, suffix(parcels.get(1)));
        assertTrue(parcels.get(1).get("pickupCode").getAsString().startsWith("A-"));
        assertEquals("40003", parcels.get(1).get("courierUserId").getAsString());
    }

    /**
     * Parses the stored pickupCodeSuffix string as an int.
     */
    private static int suffix(JsonObject parcel) {
        return Integer.parseInt(parcel.get("pickupCodeSuffix").getAsString());
    }

    private void typeWaybill(String code) {
        binding.ctvWaybill.getEtInput().requestFocus();
        binding.ctvWaybill.getEtInput().setText(code);
        binding.ctvWaybill.getEtInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the nearest clickable view around the text, as its user taps a list entry. */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs to the nearest ancestor with a click listener. If none has one, it stops at
            // the topmost View and taps that.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return AppRun.tap(view);
        }
        // Searches children depth first and stops at the first match whose tap returned true.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
