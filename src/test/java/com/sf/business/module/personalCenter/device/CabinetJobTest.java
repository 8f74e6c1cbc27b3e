package com.sf.business.module.personalCenter.device;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.business.module.personalCenter.finance.WithdrawalJobTest;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddExpressCabinetBinding;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBinding;
import com.sf.mylibrary.databinding.ActivityExpressCabinetDetailBinding;
import com.sf.mylibrary.databinding.ActivityExpressCabinetListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StationServer;
import testsupport.AppRun;

/** Express cabinets bound with their maker (from the app's global configs), listed, opened and removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class CabinetJobTest {

    @Test
    public void cabinetsAreBoundListedAndRemoved() throws Exception {
        Activity hub = DeviceHubJobTest.openHub();
        StationServer server = WalletJobTest.server;
        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).expressCabinetLayout);
        Activity list = AppRun.open(AppRun.awaitStarted(hub, 5000));
        ActivityExpressCabinetListBinding listBinding = binding(list);
        for (String sn : new String[]{"", "HB2024001", "HB2024002"}) {
            AppRun.tap(listBinding.bottomLayout.actionButton);
            Activity add = AppRun.open(AppRun.awaitStarted(list, 5000));
            ActivityAddExpressCabinetBinding addBinding = binding(add);
            AppRun.idleUntil(() -> "丰巢".contentEquals(addBinding.tvManufacturer.getText()), 15000);
            addBinding.etSnCode.setText(sn);
            AppRun.tap(addBinding.layoutBottom.btnConfirm);
            if (sn.isEmpty()) {
                AppRun.idleUntil(() -> toast() != null && toast().contains("SN"), 15000);
                add.finish();
                continue;
            }
            AppRun.idleUntil(add::isFinishing, 15000);
            list = AppRun.open(AppRun.awaitStarted(add, 5000));
            listBinding = binding(list);
        }
        ActivityExpressCabinetListBinding shown = listBinding;
        AppRun.idleUntil(() -> shown.refreshListLayout.recyclerView.getChildCount() == 2, 15000);
        idle(1000);
        AppRun.screenshot(list, "cabinet-list");
        assertEquals("丰巢", PrinterJobTest.device(server, "HB2024002").get("manufacturerText").getAsString());

        AppRun.tap(shown.refreshListLayout.recyclerView.getChildAt(0).findViewById(R.id.rootLayout));
        Activity detail = AppRun.open(AppRun.awaitStarted(list, 5000));
        ActivityExpressCabinetDetailBinding detailBinding = binding(detail);
        AppRun.screenshot(detail, "cabinet-detail");
        AppRun.tap(detailBinding.titleView.findViewById(R.id.llTabBarRightView));
        WithdrawalJobTest.confirmPrompt();
        AppRun.idleUntil(detail::isFinishing, 15000);
        assertNull(PrinterJobTest.device(server, "HB2024001"));
    }
}
