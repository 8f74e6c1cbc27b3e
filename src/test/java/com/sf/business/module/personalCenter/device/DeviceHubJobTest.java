package com.sf.business.module.personalCenter.device;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.sf.business.module.personalCenter.PersonalCenterJobsTest;
import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppRun;

/** J65: the device hub, opened from its entry in the "我的" menu, leads to each kind of device. */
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

    /** Taps a menu of the home screen's workbench by its name: the workbench tab, then the menu grid opened out. */
    public static Intent openFromWorkbench(Activity home, String menu) {
        AppRun.tap(((com.sf.mylibrary.databinding.ActivityHomeBinding) binding(home)).j);
        androidx.fragment.app.Fragment workbench = AppRun.fragment(home, com.sf.business.module.home.workbench.WorkBenchFragment.class);
        com.sf.mylibrary.databinding.FragmentWorkBenchBinding bench = androidx.databinding.DataBindingUtil.getBinding(workbench.getView());
        AppRun.tap(bench.ivMenuToggle);
        AppRun.idleUntil(() -> menuItem(bench.rvFunctionMenu, menu) != null, 15000);
        AppRun.tap(menuItem(bench.rvFunctionMenu, menu).findViewById(com.sf.mylibrary.R.id.menuLayout));
        return AppRun.awaitStarted(home, 15000);
    }

    private static android.view.View menuItem(androidx.recyclerview.widget.RecyclerView menus, String name) {
        idle(200);
        // The home screen sits behind the screens the test opened: its grid is laid out here as it is drawn there.
        menus.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 720, menus.getMeasuredHeight());
        for (int i = 0; i < menus.getChildCount(); i++) {
            android.widget.TextView label = menus.getChildAt(i).findViewById(com.sf.mylibrary.R.id.tvName);
            if (label != null && name.contentEquals(label.getText())) {
                return menus.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void hubOpensEachKindOfDevice() throws Exception {
        Activity hub = openHub();
        ActivityDeviceManagermentNewBinding hubBinding = binding(hub);
        AppRun.screenshot(hub, "J65-hub");
        AppRun.tap(hubBinding.bagunDeviceLayout);
        assertEquals("com.sf.business.module.personalCenter.device.deviceList.DeviceListActivity", AppRun.awaitStarted(hub, 5000).getComponent().getClassName());
        AppRun.tap(hubBinding.addDeviceLayout);
        Activity add = AppRun.open(AppRun.awaitStarted(hub, 5000));
        AppRun.screenshot(add, "J65-add");
    }
}
