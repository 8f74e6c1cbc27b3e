package com.sf.business.module.personalCenter.device;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sf.business.module.personalCenter.PersonalCenterJobsTest;
import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppRun;

/** The device hub, opened from its entry in the "我的" menu, leads to each kind of device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class DeviceHubJobTest {

    /** The home screen the test logged in to. */
    public static Activity home;

    /** Logs in and taps the "设备管理" entry of the "我的" menu, an app page as the server's menu names it. */
    public static Activity openHub() throws InterruptedException {
        home = AppRun.open(WalletJobTest.login());
        Activity hub = PersonalCenterJobsTest.openFromMine(home, "设备管理");
        idle(500);
        return hub;
    }

    @Test
    public void hubOpensEachKindOfDevice() throws Exception {
        Activity hub = openHub();
        ActivityDeviceManagermentNewBinding hubBinding = binding(hub);
        AppRun.screenshot(hub, "device-hub");
        AppRun.tap(hubBinding.bagunDeviceLayout);
        assertEquals("com.sf.business.module.personalCenter.device.deviceList.DeviceListActivity", AppRun.awaitStarted(hub, 5000).getComponent().getClassName());
        AppRun.tap(hubBinding.addDeviceLayout);
        Activity add = AppRun.open(AppRun.awaitStarted(hub, 5000));
        AppRun.screenshot(add, "device-add");
    }
}
