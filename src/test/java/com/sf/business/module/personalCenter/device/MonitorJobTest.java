package com.sf.business.module.personalCenter.device;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonParser;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.add.MonitorAddActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.detail.MonitorDetailActivity;
import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.business.module.personalCenter.finance.WithdrawalJobTest;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCameraListBinding;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBinding;
import com.sf.mylibrary.databinding.ActivityMonitorAddBinding;
import com.sf.mylibrary.databinding.ActivityMonitorDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * A video monitor (NVR) added after its preview in the phone's VLC player, its cameras played
 * and renamed; then edited, a parcel's out record played back (VLC, or the Flutter player) and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class MonitorJobTest {

    @Test
    public void monitorIsAddedAfterItsPreviewAndItsCamerasPlay() throws Exception {
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        Activity hub = DeviceHubJobTest.openHub();
        shadowOf(hub.getPackageManager()).installPackage(vlc);
        StationServer server = WalletJobTest.server;
        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).monitorDeviceLayout);
        ActivityController<MonitorAddActivity> addScreen = Robolectric.buildActivity(MonitorAddActivity.class, AppRun.awaitStarted(hub, 15000)).setup();
        Activity add = addScreen.get();
        ActivityMonitorAddBinding form = binding(add);
        form.etAccount.setText("admin");
        form.etPassword.setText("abc12345");
        form.etIp.setText("192.0.2.10");
        form.etPort.setText("554");
        form.etCameraNum.setText("0");
        AppRun.tap(form.tvConfirm);
        assertEquals("请输入正确的摄像头数量", toast());
        form.etCameraNum.setText("4");
        AppRun.screenshot(add, "monitor-add");
        AppRun.tap(form.tvConfirm);
        Intent preview = AppRun.awaitStarted(add, 5000);
        assertEquals("rtsp://admin:abc12345@192.0.2.10:554/Streaming/Channels/101 org.videolan.vlc", preview.getData() + " " + preview.getPackage());

        // Back from the player, the user confirms the preview was right.
        addScreen.pause().resume();
        WithdrawalJobTest.confirmPrompt();
        Activity detail = AppRun.open(AppRun.awaitStarted(add, 15000));
        ActivityMonitorDetailBinding detailBinding = binding(detail);
        AppRun.idleUntil(() -> detailBinding.channelList.getAdapter() != null && detailBinding.channelList.getChildCount() == 4, 15000);
        assertEquals("关联摄像头(4)", detailBinding.channelTitle.getText().toString());
        AppRun.screenshot(detail, "monitor-detail");

        AppRun.tap(detailBinding.channelList.getChildAt(1));
        Intent live = AppRun.awaitStarted(detail, 15000);
        assertEquals("rtsp://admin:abc12345@192.0.2.10:554/Streaming/Channels/201", live.getData().toString());

        AppRun.tap(detailBinding.channelList.getChildAt(0).findViewById(R.id.editImage));
        android.app.Dialog rename = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.sf.business.utils.floatingeditor.FloatEditorInputDialog).reduce((a, b) -> b).get();
        ((EditText) rename.findViewById(R.id.etContent)).setText("门口");
        AppRun.tap(rename.findViewById(R.id.btnConfirm));
        AppRun.idleUntil(() -> "门口".equals(server.store().table("nvrChannels").get(0).get("channelName").getAsString()), 15000);
        idle(300);
    }

    @Test
    public void monitorIsEditedAndAParcelsOutRecordPlaysItsWindowBack() throws Exception {
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        Activity hub = DeviceHubJobTest.openHub();
        shadowOf(hub.getPackageManager()).installPackage(vlc);
        StationServer server = WalletJobTest.server;
        long now = System.currentTimeMillis(), outTime = now - 3600000L;
        server.store().table("devices").add(JsonParser.parseString("{deviceType:'monitor',supplier:'hikvision',ip:'192.0.2.10',port:'554',"
                + "userName:'admin',password:'abc12345',snCode:'192.0.2.10:554',stationId:'20001',deviceId:40100,accessTime:" + now + "}").getAsJsonObject());
        for (String channel : new String[]{"1", "2"}) {
            server.store().table("nvrChannels").add(JsonParser.parseString("{stationId:'20001',deviceId:40100,channelNum:'" + channel
                    + "',channelName:'摄像头" + channel + "'}").getAsJsonObject());
        }
        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).monitorDeviceLayout);
        ActivityController<MonitorDetailActivity> detailScreen = Robolectric.buildActivity(MonitorDetailActivity.class, AppRun.awaitStarted(hub, 15000)).setup();
        ActivityMonitorDetailBinding detail = binding(detailScreen.get());
        AppRun.idleUntil(() -> detail.channelList.getChildCount() == 2, 15000);

        // edit: a wrong address is refused, the new one previewed and saved
        AppRun.tap(detail.edit);
        ActivityController<MonitorAddActivity> editScreen = Robolectric.buildActivity(MonitorAddActivity.class, AppRun.awaitStarted(detailScreen.get(), 5000)).setup();
        detailScreen.pause();
        ActivityMonitorAddBinding form = binding(editScreen.get());
        assertEquals("192.0.2.10", form.etIp.getText().toString());
        form.etIp.setText("192.0.2");
        AppRun.tap(form.tvConfirm);
        assertEquals("请输入正确的IP地址", toast());
        form.etIp.setText("192.0.2.20");
        AppRun.screenshot(editScreen.get(), "monitor-edit");
        AppRun.tap(form.tvConfirm);
        assertEquals("rtsp://admin:abc12345@192.0.2.20:554/Streaming/Channels/101", AppRun.awaitStarted(editScreen.get(), 5000).getData().toString());
        editScreen.pause().resume();
        WithdrawalJobTest.confirmPrompt();
        AppRun.idleUntil(() -> editScreen.get().isFinishing(), 15000);
        assertEquals("更新成功", toast());
        assertEquals("192.0.2.20", server.store().table("devices").get(server.store().table("devices").size() - 1).get("ip").getAsString());
        detailScreen.resume();
        idle(300);
        AppRun.tap(detail.channelList.getChildAt(1));
        assertEquals("rtsp://admin:abc12345@192.0.2.20:554/Streaming/Channels/201", AppRun.awaitStarted(detailScreen.get(), 15000).getData().toString());

        // the playback window: 20s before, 10s after
        AppRun.tap(detail.playbackTime.findViewById(R.id.tvName));
        android.app.Dialog window = ShadowDialog.getLatestDialog();
        ((WheelView) window.findViewById(R.id.wvBeforeTime)).setCurrentItem(19);
        ((WheelView) window.findViewById(R.id.wvAfterTime)).setCurrentItem(9);
        AppRun.tap(window.findViewById(R.id.titleView).findViewById(R.id.llTabBarRightView));
        assertEquals("前20s，后10s", detail.playbackTime.getText());
        AppRun.screenshot(detailScreen.get(), "monitor-detail-edited");

        // a parcel's out record plays that window of each camera's recording
        server.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',customerName:'李四',customerMobile:'13900000001',"
                + "warehouseStateCode:'out_warehouse',warehouseState:'已出库',inTime:" + (outTime - 86400000L) + ",outTime:" + outTime + ",billCode:'SF2000000000009',"
                + "operateRecords:[{operateCode:'out',operateName:'已出库',operateTime:" + outTime + ",canSearchOutWarehouse:true}]}").getAsJsonObject());
        Activity parcel = AppRun.open(new Intent(hub, DispatchDetailActivity.class).putExtra("intoData", "SF2000000000009"));
        AppRun.idleUntil(() -> AppRun.shown(parcel.getWindow().getDecorView(), R.id.outWarehouseButton).size() == 1, 15000);
        AppRun.tap(AppRun.shown(parcel.getWindow().getDecorView(), R.id.outWarehouseButton).get(0));
        Intent cameras = AppRun.awaitStarted(parcel, 15000);
        assertEquals(outTime, cameras.getLongExtra("key_waybll_biz_time", 0));
        Activity lookup = AppRun.open(cameras);
        ActivityCameraListBinding lookupView = binding(lookup);
        AppRun.idleUntil(() -> lookupView.channelList.getChildCount() == 2, 15000);
        AppRun.screenshot(lookup, "monitor-cameras");
        AppRun.tap(lookupView.channelList.getChildAt(0));
        java.time.format.DateTimeFormatter utc = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(java.time.ZoneOffset.UTC);
        assertEquals("rtsp://admin:abc12345@192.0.2.20:554/Streaming/tracks/101?starttime=" + utc.format(java.time.Instant.ofEpochMilli(outTime - 20000))
                + "&endtime=" + utc.format(java.time.Instant.ofEpochMilli(outTime + 10000)), AppRun.awaitStarted(lookup, 15000).getData().toString());

        // with the outsourced plug-and-play monitors the Flutter player gets the minute each side
        server.store().station("20001").addProperty("monitorPnp", true);
        AppRun.tap(AppRun.shown(parcel.getWindow().getDecorView(), R.id.outWarehouseButton).get(0));
        Intent player = AppRun.awaitStarted(parcel, 15000);
        assertEquals("/flutter/monitor/manage_monitor", player.getStringExtra("url"));
        java.util.Map<?, ?> arguments = (java.util.Map<?, ?>) player.getSerializableExtra("url_param");
        assertEquals((outTime - 60000) + "-" + (outTime + 60000) + " replay_time", arguments.get("beginTime") + "-" + arguments.get("endTime") + " " + arguments.get("videoType"));

        // the monitor is deleted from its detail
        AppRun.tap(detail.delete);
        WithdrawalJobTest.confirmPrompt();
        AppRun.idleUntil(() -> detailScreen.get().isFinishing(), 15000);
        assertEquals(0, server.store().table("nvrChannels").size());
        assertEquals(0, server.store().table("devices").stream().filter(d -> "monitor".equals(d.get("deviceType").getAsString())).count());
    }
}
