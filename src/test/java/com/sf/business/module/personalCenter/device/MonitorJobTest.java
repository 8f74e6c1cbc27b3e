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

import com.sf.business.module.personalCenter.device.monitorDevice.add.MonitorAddActivity;
import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.business.module.personalCenter.finance.WithdrawalJobTest;
import com.sf.mylibrary.R;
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

/** J71: a video monitor (NVR) added after its preview in the phone's VLC player, its cameras played and renamed. */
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
        ((ActivityDeviceManagermentNewBinding) binding(hub)).monitorDeviceLayout.performClick();
        ActivityController<MonitorAddActivity> addScreen = Robolectric.buildActivity(MonitorAddActivity.class, AppRun.awaitStarted(hub, 15000)).setup();
        Activity add = addScreen.get();
        ActivityMonitorAddBinding form = binding(add);
        form.etAccount.setText("admin");
        form.etPassword.setText("abc12345");
        form.etIp.setText("192.0.2.10");
        form.etPort.setText("554");
        form.etCameraNum.setText("0");
        form.tvConfirm.performClick();
        assertEquals("请输入正确的摄像头数量", toast());
        form.etCameraNum.setText("4");
        AppRun.screenshot(add, "J71-add");
        form.tvConfirm.performClick();
        Intent preview = AppRun.awaitStarted(add, 5000);
        assertEquals("rtsp://admin:abc12345@192.0.2.10:554/Streaming/Channels/101 org.videolan.vlc", preview.getData() + " " + preview.getPackage());

        // Back from the player, the user confirms the preview was right.
        addScreen.pause().resume();
        WithdrawalJobTest.confirmPrompt();
        Activity detail = AppRun.open(AppRun.awaitStarted(add, 15000));
        ActivityMonitorDetailBinding detailBinding = binding(detail);
        AppRun.idleUntil(() -> detailBinding.channelList.getAdapter() != null && detailBinding.channelList.getChildCount() == 4, 15000);
        assertEquals("关联摄像头(4)", detailBinding.channelTitle.getText().toString());
        AppRun.screenshot(detail, "J71-detail");

        detailBinding.channelList.getChildAt(1).performClick();
        Intent live = AppRun.awaitStarted(detail, 15000);
        assertEquals("rtsp://admin:abc12345@192.0.2.10:554/Streaming/Channels/201", live.getData().toString());

        detailBinding.channelList.getChildAt(0).findViewById(R.id.editImage).performClick();
        android.app.Dialog rename = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.sf.business.utils.floatingeditor.FloatEditorInputDialog).reduce((a, b) -> b).get();
        ((EditText) rename.findViewById(R.id.etContent)).setText("门口");
        rename.findViewById(R.id.btnConfirm).performClick();
        AppRun.idleUntil(() -> "门口".equals(server.store().table("nvrChannels").get(0).get("channelName").getAsString()), 15000);
        idle(300);
    }
}
