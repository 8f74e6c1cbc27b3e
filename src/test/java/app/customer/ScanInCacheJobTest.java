package app.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeSyncCacheManager;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterJobTest;
import com.sf.business.module.dispatch.scanningWarehousing.ScanInJobTest;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNewBaseScanBinding;
import com.sf.mylibrary.databinding.ActivityScanningWarehousingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;

/**
 * What the scan-in screen asks the server for as parcels are scanned in: the shelf's last
 * pickup number (when several devices scan in) and a light bar's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ScanInCacheJobTest {

    /**
     * With several devices scanning in, a scan first syncs the shelf's pickup number: the last
     * one another device gave out comes from the server, the next is saved there and kept in the
     * local cache the screen's code is taken from.
     */
    @Test
    public void scanSyncsTheShelfsPickupNumber() {
        ActivityScanningWarehousingBinding binding = openScanScreen(false);
        InWarehousingManager.getDefault().setMultiDeviceScanOpen(true);
        AppRun.tap(binding.takeCodeView.getTvShelfNum());
        AppRun.idleUntil(() -> ScanDirectEnterJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A"), 5000);
        AppRun.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        String rule = InWarehousingManager.getDefault().getTakeCodeRule().id;
        JsonObject other = new JsonObject();
        other.addProperty("stationId", "20001");
        other.addProperty("key", "A/" + rule);
        other.addProperty("lastNum", 41);
        AppRun.store().table("takeNums").add(other);

        binding.waybillInputView.getEtInput().setText("SF1234567890123");
        binding.waybillInputView.getEtInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> TakeCodeSyncCacheManager.getDefault().queryTakeCodeCache("A", rule) != null, 10000);
        assertEquals(42, TakeCodeSyncCacheManager.getDefault().queryTakeCodeCache("A", rule).getLastNum());
        assertEquals(42, other.get("lastNum").getAsInt());
        AppRun.idleUntil(() -> binding.takeCodeView.getTakeCodeContent().endsWith("42"), 5000);
        InWarehousingManager.getDefault().setMultiDeviceScanOpen(false);
    }

    /**
     * In light-bar mode each lamp code typed on the scan screen is looked up on the server; a
     * lamp already lit for another parcel is refused, a free one is taken without a word.
     */
    @Test
    public void lampCodeIsLookedUpOnTheServer() {
        ActivityScanningWarehousingBinding binding = openScanScreen(true);
        binding.flashLampCodeInputView.getEtContent().setText("LB2023001");
        AppRun.idleUntil(() -> "灯条已被绑定，请扫描其他灯条".equals(AppRun.lastToast()), 10000);

        ShadowToast.reset();
        binding.flashLampCodeInputView.getEtContent().setText("LB2023004");
        AppRun.idleUntil(() -> true, 1000);
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals("LB2023004", binding.flashLampCodeInputView.getEtContent().getText().toString());
    }

    private static ActivityScanningWarehousingBinding openScanScreen(boolean lamps) {
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            ScanInJobTest.stationBrands(store);
            JsonObject lampModel = new JsonObject();
            lampModel.addProperty("dictType", "app_global_configs");
            lampModel.addProperty("dictLabel", "light_bar_model");
            lampModel.addProperty("dictValue", "1");
            store.dicts.add(lampModel);
        }));
        FlashLampManager.setFlashLampSwitchStatus(lamps);
        AppRun.tap(home.findViewById(R.id.inboundEntry));
        Activity scan = AppRun.open(AppRun.awaitStarted(home, 5000));
        ActivityNewBaseScanBinding base = DataBindingUtil.getBinding(((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> !InWarehousingManager.getDefault().getShelfNumberList().isEmpty(), 10000);
        return DataBindingUtil.getBinding(base.llContentView.getChildAt(0));
    }
}
