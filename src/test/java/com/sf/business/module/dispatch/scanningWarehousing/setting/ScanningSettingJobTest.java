/*
 * Drives the inbound settings screen end to end. It logs in, scans one waybill into a waiting
 * batch on the scan screen, then opens the settings from there. Each switch tap is checked against
 * the "scan" config row in the server store, which scanConfig reads. The light-bar switch must
 * refuse with a dialog while the batch waits. The whitelist screen is opened, two brands are
 * picked, and its result is handed back by hand to the settings screen, which must save them; a
 * second result sent while the station API points at an unreachable address must leave the saved
 * list as it was.
 */
package com.sf.business.module.dispatch.scanningWarehousing.setting;

import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterJobTest;
import com.sf.business.module.dispatch.scanningWarehousing.ScanInJobTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNewBaseScanBinding;
import com.sf.mylibrary.databinding.ActivityScanningWarehousingBinding;
import com.sf.mylibrary.databinding.ActivityWhiteSettingListBinding;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * The inbound settings opened from the scan screen; switches are saved as the station's scan
 * config, and the light-bar mode can't be switched while scanned parcels wait to be stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ScanningSettingJobTest {
    /**
     * Server whose in-memory store the assertions read to see what the app saved.
     */
    private final StationServer server = AppRun.server();

    @Test
    public void switchesAreSavedAndLightBarModeWaitsForTheBatch() throws Exception {
        // Logs in with the seed adjusted by ScanInJobTest::stationBrands and opens the home screen
        // from the returned intent.
        Activity home = AppRun.open(AppRun.loginAsSeed(ScanInJobTest::stationBrands));
        AppRun.tap(home.findViewById(R.id.inboundEntry));
        Activity scan = AppRun.open(AppRun.awaitStarted(home, 5000));
        // The scan screen nests its layout: the base binding's llContentView holds the warehousing
        // layout, so the second binding is taken from that container's first child.
        ActivityNewBaseScanBinding base = DataBindingUtil.getBinding(((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0));
        ActivityScanningWarehousingBinding binding = DataBindingUtil.getBinding(base.llContentView.getChildAt(0));
        AppRun.tap(binding.takeCodeView.getTvShelfNum());
        // Picks shelf "A" in the shelf dialog, retrying until clickText finds it, then waits for
        // the dialog to close before scanning.
        AppRun.idleUntil(() -> ScanDirectEnterJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A"), 5000);
        AppRun.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        binding.waybillInputView.getEtInput().setText("SF1234567890123");
        binding.waybillInputView.getEtInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The masked phone filling in shows the waybill lookup came back. Continuing then leaves
        // this one parcel in the batch that blocks the light-bar switch and is counted at the end.
        AppRun.idleUntil(() -> "139****5678".equals(binding.phoneInputView.getInputContent()), 10000);
        AppRun.tap(binding.continueScannedText);

        AppRun.tap(binding.settingText);
        Activity setting = AppRun.open(AppRun.awaitStarted(scan, 5000));
        // With the batch still waiting, the light-bar switch must show the finish-inbound-first
        // dialog instead of toggling; that the switch stayed off is checked again at the end.
        check(setting, R.id.civFlashLampModel);
        AppRun.idleUntil(() -> AppRun.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先完成入库再切换灯条模式"), 5000);
        ShadowDialog.getLatestDialog().dismiss();
        check(setting, R.id.civMatchCustomer);
        // each switch saves the whole config: the next tap waits for this save, as a user's would
        AppRun.idleUntil(() -> scanConfig() != null && scanConfig().has("isMatchCustomerInfo") && !scanConfig().get("isMatchCustomerInfo").getAsBoolean(), 10000);
        check(setting, R.id.civSimilarPhone);
        AppRun.idleUntil(() -> scanConfig() != null && scanConfig().has("isAutoFillSimilarPhone") && !scanConfig().get("isAutoFillSimilarPhone").getAsBoolean(), 10000);
        AppRun.screenshot(setting, "scan-in-setting");

        // The intercept whitelist: two brands switched on, kept when its user goes back.
        AppRun.tap(setting.findViewById(R.id.civWhitelistOfInterceptsSetting).findViewById(R.id.etContent));
        // The start intent is kept so the whitelist's result can be delivered to the settings
        // screen as the answer to this request.
        Intent open = AppRun.awaitStarted(setting, 5000);
        Activity whitelist = AppRun.open(open);
        // a pull to refresh reloads the list, and its spinner stops once the list is back
        ActivityWhiteSettingListBinding list = AppRun.binding(whitelist);
        AppRun.idleUntil(() -> AppRun.contains(whitelist.getWindow().getDecorView(), "中通快递"), 10000);
        list.refreshList.refreshLayout.autoRefresh();
        // autoRefresh must leave the idle state at once, so the later wait for None proves the
        // reload finished rather than never started.
        assertFalse(list.refreshList.refreshLayout.getState() == RefreshState.None);
        AppRun.idleUntil(() -> list.refreshList.refreshLayout.getState() == RefreshState.None, 5000);
        AppRun.idleUntil(() -> ScanDirectEnterJobTest.clickText(whitelist.getWindow().getDecorView(), "中通快递"), 10000);
        ScanDirectEnterJobTest.clickText(whitelist.getWindow().getDecorView(), "圆通速递");
        AppRun.idleUntil(() -> true, 1000);
        AppRun.screenshot(whitelist, "scan-in-whitelist");
        AppRun.tap(whitelist.findViewById(R.id.llTabBarLeftView));
        // Robolectric doesn't return a finished activity's result by itself, so the back tap's
        // result code and intent are passed to the settings screen here.
        shadowOf(setting).receiveResult(open, shadowOf(whitelist).getResultCode(), shadowOf(whitelist).getResultIntent());
        AppRun.idleUntil(() -> scanConfig().has("interceptWhiteList"), 10000);
        // Codes are joined in tap order with a trailing comma each, so the two brands give
        // "ZTO,YTO,".
        assertEquals("ZTO,YTO,", scanConfig().get("interceptWhiteList").getAsString());
        // a whitelist the network can't take says so, and the saved one stays
        AppRun.stationApiAt("http://127.0.0.1:9");
        // A result with a different list is sent while the API can't be reached. The network toast
        // must appear and the stored list must not change.
        shadowOf(setting).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("codeStrings", "STO,"));
        AppRun.idleUntil(() -> "当前网络不可用，请检查手机网络".equals(AppRun.toast()), 10000);
        // The address is set back so later calls reach the server again.
        AppRun.stationApiAt(server.baseUrl());
        assertEquals("ZTO,YTO,", scanConfig().get("interceptWhiteList").getAsString());

        assertFalse(scanConfig().get("isMatchCustomerInfo").getAsBoolean());
        assertFalse(((CustomCheckItemView) setting.findViewById(R.id.civFlashLampModel)).isChecked());
        // The parcel scanned before opening the settings is still the one entry in the scan cache,
        // so the settings round trip kept the batch.
        assertEquals(1, com.sf.business.module.data.manager.InWarehousingManager.getDefault().getScanCacheList().size());
    }

    /** Taps a setting's switch. */
    private static void check(Activity activity, int id) {
        // The switch is the ivCheck image inside the setting's item view, not the item itself.
        AppRun.tap(activity.findViewById(id).findViewById(R.id.ivCheck));
    }

    /**
     * Returns the configs object of the first store row whose configType is "scan", or null when
     * none is saved yet; the waits check for null for this reason.
     */
    private JsonObject scanConfig() {
        for (JsonObject row : server.store().table("stationConfigs")) {
            if ("scan".equals(row.get("configType").getAsString())) {
                return row.getAsJsonObject("configs");
            }
        }
        return null;
    }
}
