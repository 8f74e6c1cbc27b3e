package com.sf.business.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobTest {

    /** Logs in, opens the home screen and goes through the first-run guide as its user does. */
    private Activity openHome(java.util.function.Consumer<stubs.server.Store> data) {
        Intent intent = AppRun.loginAsSeed();
        data.accept(AppRun.store());
        Activity home = AppRun.open(intent);
        AppRun.settle(home, 2000);
        home.findViewById(R.id.tvNext).performClick();
        home.findViewById(R.id.tvIknow).performClick();
        AppRun.settle(home, 1500);
        return home;
    }

    private static String shownFragment(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass().getSimpleName();
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndNoGateStopsAVerifiedStation() {
        Activity home = openHome(store -> { });
        assertEquals("WorkBenchFragment", shownFragment(home));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.tvAutoMessage) != null);
        }

        home.findViewById(R.id.g).performClick();
        AppRun.settle(home, 1500);
        assertEquals("DispatchManagerFragment", shownFragment(home));
        home.findViewById(R.id.f).performClick();
        AppRun.settle(home, 1500);
        assertEquals("WebViewFragment", shownFragment(home));
        home.findViewById(R.id.i).performClick();
        AppRun.settle(home, 1500);
        assertEquals("PersonalFragment", shownFragment(home));
    }

    @Test
    public void anUnverifiedOwnerIsSentToRealNameVerification() {
        Activity home = openHome(store -> store.table("realNames").clear());

        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("尚未完成实名认证，请进行实名认证", ((TextView) gate.findViewById(R.id.tvAutoMessage)).getText().toString());
        gate.findViewById(R.id.btnAutoCancel).performClick();

        assertEquals("com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity",
                AppRun.settle(home, 1000).getComponent().getClassName());
    }
}
