package com.sf.business.module.personalCenter.device;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.business.module.personalCenter.finance.WithdrawalJobTest;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddFlashLampBinding;
import com.sf.mylibrary.databinding.ActivityAddFlashLampStationBinding;
import com.sf.mylibrary.databinding.ActivityBoundFlashLampListBinding;
import com.sf.mylibrary.databinding.ActivityBoundFlashLampStationListBinding;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBinding;
import com.sf.mylibrary.databinding.ActivityFlashLampDetailBinding;
import com.sf.mylibrary.databinding.ActivitySearchFlashLampBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StationServer;
import testsupport.AppRun;

/** Light-bar base stations and light bars: bind, search-bind what the base stations hear, detail, light, remove. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class FlashLampJobTest {

    @Test
    public void baseStationThenTheLampsItHearsAreBound() throws Exception {
        Activity hub = DeviceHubJobTest.openHub();
        StationServer server = WalletJobTest.server;
        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).flashLampStationLayout);
        Activity stations = AppRun.open(AppRun.awaitStarted(hub, 5000));
        ActivityBoundFlashLampStationListBinding stationsBinding = binding(stations);
        AppRun.idleUntil(() -> stationsBinding.refreshBinding.recyclerView.getAdapter() != null
                && stationsBinding.refreshBinding.recyclerView.getAdapter().getItemCount() == 1, 15000);
        AppRun.tap(stationsBinding.bottomBinding.actionButton);
        Activity addStation = AppRun.open(AppRun.awaitStarted(stations, 5000));
        ActivityAddFlashLampStationBinding addStationBinding = binding(addStation);
        AppRun.idleUntil(() -> addStationBinding.tvEquipmentManufacturer.length() > 0, 15000);
        addStationBinding.etDeviceSn.setText("BS2024002");
        AppRun.tap(addStationBinding.layoutBottomOne.btnConfirm);
        ActivityBoundFlashLampStationListBinding stationsAfter = binding(AppRun.open(AppRun.awaitStarted(addStation, 15000)));
        AppRun.idleUntil(() -> stationsAfter.refreshBinding.recyclerView.getAdapter() != null
                && stationsAfter.refreshBinding.recyclerView.getAdapter().getItemCount() == 2, 15000);
        assertEquals("顺丰灯条", PrinterJobTest.device(server, "BS2024002").get("manufacturerText").getAsString());

        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).flashLampLayout);
        Activity lamps = AppRun.open(AppRun.awaitStarted(hub, 5000));
        ActivityBoundFlashLampListBinding lampsBinding = binding(lamps);
        AppRun.idleUntil(() -> lampsBinding.listLayout.recyclerView.getAdapter() != null
                && lampsBinding.listLayout.recyclerView.getAdapter().getItemCount() == 4, 15000);
        AppRun.tap(lampsBinding.addTextView);
        Activity add = AppRun.open(AppRun.awaitStarted(lamps, 5000));
        ActivityAddFlashLampBinding addBinding = binding(add);
        AppRun.tap(addBinding.layoutBottom.btnConfirm);
        assertEquals(add.getString(R.string.string_scan_or_input_sn_tip), toast());
        AppRun.tap(addBinding.tvSearch);
        Activity search = AppRun.open(AppRun.awaitStarted(add, 5000));
        ActivitySearchFlashLampBinding searchBinding = binding(search);
        AppRun.idleUntil(() -> searchBinding.snRecyclerView.getAdapter() != null && searchBinding.snRecyclerView.getAdapter().getItemCount() == 2, 15000);
        idle(500);
        AppRun.screenshot(search, "lamp-search");
        AppRun.tap(searchBinding.layoutBottomOne.btnConfirm);
        Activity bound = AppRun.open(AppRun.awaitStarted(search, 15000));
        assertNotNull(PrinterJobTest.device(server, "LB2024001"));
        assertNotNull(PrinterJobTest.device(server, "LB2024002"));
        ActivityBoundFlashLampListBinding boundBinding = binding(bound);
        AppRun.idleUntil(() -> boundBinding.listLayout.recyclerView.getAdapter() != null && boundBinding.listLayout.recyclerView.getAdapter().getItemCount() == 6, 15000);
        idle(1000);
        AppRun.screenshot(bound, "lamps");
    }

    @Test
    public void lampDetailLightsItAndFreeLampsAreRemoved() throws Exception {
        Activity hub = DeviceHubJobTest.openHub();
        StationServer server = WalletJobTest.server;
        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).flashLampLayout);
        Activity lamps = AppRun.open(AppRun.awaitStarted(hub, 5000));
        ActivityBoundFlashLampListBinding lampsBinding = binding(lamps);
        AppRun.idleUntil(() -> lampsBinding.listLayout.recyclerView.getChildCount() == 4, 15000);
        idle(1000);

        AppRun.tap(lampsBinding.listLayout.recyclerView.getChildAt(0).findViewById(R.id.d));
        Activity detail = AppRun.open(AppRun.awaitStarted(lamps, 5000));
        ActivityFlashLampDetailBinding detailBinding = binding(detail);
        AppRun.idleUntil(() -> detailBinding.tvWaybill.length() > 0, 15000);
        assertEquals("SF1000000000301", detailBinding.tvWaybill.getText().toString());
        AppRun.tap(detailBinding.tvLight);
        AppRun.idleUntil(() -> !server.store().table("lampRecords").isEmpty(), 15000);
        assertEquals("on", PrinterJobTest.device(server, "LB2023001").get("lightState").getAsString());
        AppRun.screenshot(detail, "lamp-detail");

        // The two free lamps (no parcel linked) are selected and removed.
        AppRun.tap(lampsBinding.selectAllButton);
        assertEquals("已选择2个", lampsBinding.selectNumberTextView.getText().toString());
        AppRun.tap(lampsBinding.removeTextView);
        WithdrawalJobTest.confirmPrompt();
        AppRun.idleUntil(() -> PrinterJobTest.device(server, "LB2023004") == null, 15000);
        assertNull(PrinterJobTest.device(server, "LB2023003"));
        assertNotNull(PrinterJobTest.device(server, "LB2023001"));
    }

    @Test
    public void parcelsLampIsSwappedForAFreeOne() throws Exception {
        Activity home = AppRun.open(WalletJobTest.login());
        StationServer server = WalletJobTest.server;
        // As an outbound list opens it for a parcel ("换绑灯条"): the parcel and the lamp it is on.
        com.sf.api.bean.scrowWarehouse.WarehouseBean parcel = new com.sf.api.bean.scrowWarehouse.WarehouseBean();
        parcel.billCode = "SF1000000000302";
        parcel.remark = "{\"lightBarCode\":\"LB2023002\"}";
        android.content.Intent intent = new android.content.Intent(home, com.sf.business.module.personalCenter.device.light.change.SwitchFlashLampActivity.class);
        intent.putExtra("type", "TYPE_SWITCH_BIND");
        intent.putExtra("WarehouseBean", parcel);
        Activity swap = AppRun.open(intent);
        // The form lies over the camera view: its binding sits on the form's own root.
        android.view.View form = swap.findViewById(R.id.tvTitle);
        while (androidx.databinding.DataBindingUtil.getBinding(form) == null) {
            form = (android.view.View) form.getParent();
        }
        com.sf.mylibrary.databinding.ActivitySwitchFlashLampBinding swapBinding = androidx.databinding.DataBindingUtil.getBinding(form);
        swapBinding.civFlashLampCodeNew.getEtInput().setText("LB2");
        AppRun.tap(swapBinding.layoutBottomOne.btnConfirm);
        assertEquals("不支持该灯条码，请核对重新输入", toast());
        swapBinding.civFlashLampCodeNew.getEtInput().setText("LB2023004");
        // The lamp's check fails (the server turns the request away): the user is told and may try again.
        server.store().clockOffset = 10 * 60 * 1000;
        AppRun.tap(swapBinding.layoutBottomOne.btnConfirm);
        AppRun.idleUntil(() -> "系统时间与服务器时间不相等，请调整系统时间".equals(toast()), 15000);
        assertEquals(false, swap.isFinishing());
        server.store().clockOffset = 0;
        AppRun.tap(swapBinding.layoutBottomOne.btnConfirm);
        AppRun.idleUntil(swap::isFinishing, 15000);
        assertEquals("SF1000000000302", PrinterJobTest.device(server, "LB2023004").get("linkWaybill").getAsString());
        assertEquals(false, PrinterJobTest.device(server, "LB2023002").has("linkWaybill"));
    }
}
