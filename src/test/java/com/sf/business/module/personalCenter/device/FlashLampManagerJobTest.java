package com.sf.business.module.personalCenter.device;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFlashLampManagerBinding;
import com.sf.mylibrary.databinding.ActivityFlashLampManagerDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.Collectors;

import stubs.server.StationServer;
import testsupport.AppRun;

/** The light-bar manager from the workbench: counts by state, all lamps on (the offline one can't be), lists by state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class FlashLampManagerJobTest {

    @Test
    public void managerCountsLightsAllAndListsByState() throws Exception {
        DeviceHubJobTest.openHub();
        StationServer server = WalletJobTest.server;
        Activity manager = AppRun.open(AppRun.openMenu(DeviceHubJobTest.home, "灯条"));
        ActivityFlashLampManagerBinding counts = binding(manager);
        AppRun.idleUntil(() -> counts.w.length() > 0, 15000);
        assertEquals("4 1 1 1 2 2", counts.w.getText() + " " + counts.L.getText() + " " + counts.I.getText() + " "
                + counts.F.getText() + " " + counts.z.getText() + " " + counts.S.getText());

        AppRun.tap(counts.b);
        // One lamp is offline: the app asks, and on "确定" switches the others on.
        AppRun.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && AccessControlJobTest.shownOn(d, manager)
                && d.findViewById(R.id.btnAutoCancel) != null), 15000);
        Dialog ask = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && AccessControlJobTest.shownOn(d, manager)
                && d.findViewById(R.id.btnAutoCancel) != null).findFirst().get();
        AppRun.tap(ask.findViewById(R.id.btnAutoCancel));
        AppRun.idleUntil(() -> manager.getString(R.string.all_turn_off).contentEquals(counts.u.getText()), 15000);
        AppRun.screenshot(manager, "lamp-manager");
        assertEquals("LB2023001,LB2023002,LB2023004", server.store().table("devices").stream()
                .filter(d -> "on".equals(d.has("lightState") ? d.get("lightState").getAsString() : null))
                .map(d -> d.get("snCode").getAsString()).collect(Collectors.joining(",")));

        AppRun.tap(counts.i);
        Activity detail = AppRun.open(AppRun.awaitStarted(manager, 5000));
        ActivityFlashLampManagerDetailBinding detailBinding = binding(detail);
        AppRun.idleUntil(() -> "1".contentEquals(detailBinding.offlineCountText.getText()), 15000);
        idle(1500);
        AppRun.screenshot(detail, "lamps-offline");
        androidx.fragment.app.Fragment offline = ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()
                .stream().filter(f -> "offline".equals(f.getArguments().getString("type"))).findFirst().get();
        com.sf.mylibrary.databinding.FragmentFlashLampManagerDetailBinding list = androidx.databinding.DataBindingUtil.getBinding(offline.getView());
        assertEquals(1, list.refreshListTop.recyclerView.getAdapter().getItemCount());
    }
}
