/*
 * Opens the home screen after the seeded login and the first-run guide, then checks three things:
 * switching tabs with no verification gate in the way, the statistics board loaded in a WebView
 * whose bridge opens the native day report, and the real-name gate shown when the store holds no
 * real-name record. openHome does the shared steps and lets each test change the AppRun store
 * before the screen opens. shownFragment reports which fragment is on screen.
 */
package com.sf.business.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppUrlConfig;
import app.user.session.UserSession;
import testsupport.AppRun;
import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp") // a phone the guide's last page fits: on 470dp its button lies below the screen
public class HomeJobTest {

    /** Logs in, opens the home screen and goes through the first-run guide as its user does. */
    private Activity openHome(java.util.function.Consumer<stubs.server.Store> data) {
        Intent intent = AppRun.loginAsSeed();
        // The consumer edits the store after login and before the screen opens, so the screen's
        // first loads already see those rows.
        data.accept(AppRun.store());
        Activity home = AppRun.open(intent);
        // the guide comes once the home screen's permission prompts are answered (settle answers them)
        AppRun.idleUntil(() -> {
            // The screen is settled again on every poll, since prompts can come one after another
            // before tvNext exists.
            AppRun.settle(home, 0);
            return home.findViewById(R.id.tvNext) != null;
        }, 15000);
        AppRun.tap(home.findViewById(R.id.tvNext));
        AppRun.idleUntil(() -> home.findViewById(R.id.tvIknow) != null, 5000);
        // The guide has two pages: tvNext leaves the first, and tvIknow closes the last.
        AppRun.tap(home.findViewById(R.id.tvIknow));
        return home;
    }

    /**
     * Returns the simple class name of the first visible fragment in the manager's list, or null
     * when none is visible.
     */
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
        AppRun.settle(home, 1500); // no gate is to come: give the station's checks their time
        assertEquals("WorkBenchFragment", shownFragment(home));
        // No dialog that is still showing may carry tvAutoMessage, the view by which the last test
        // finds the real-name gate.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.tvAutoMessage) != null);
        }

        // Each tap is followed by a wait for the named fragment, since the switch does not happen
        // at once.
        AppRun.tap(home.findViewById(R.id.g));
        AppRun.idleUntil(() -> "DispatchManagerFragment".equals(shownFragment(home)), 5000);
        AppRun.tap(home.findViewById(R.id.f));
        AppRun.idleUntil(() -> "WebViewFragment".equals(shownFragment(home)), 5000);
        AppRun.tap(home.findViewById(R.id.i));
        AppRun.idleUntil(() -> "PersonalFragment".equals(shownFragment(home)), 5000);
    }

    @Test
    public void theStatisticsTabLoadsTheBoardWhoseDayReportOpensNatively() throws Exception {
        Activity home = openHome(store -> {
            // Only the first parcel has an outTime, set to now, which the report's 出库量：1 reflects.
            Parcels.add("SF1300000000001", "13900001301", "A1", 0).addProperty("outTime", System.currentTimeMillis());
            Parcels.add("SF1300000000002", "13900001302", "A1", 0);
            Parcels.add("SF1300000000003", "13900001303", "A1", 4);
        });
        AppRun.tap(home.findViewById(R.id.f));
        // The board counts as loaded once the WebView exists and has been asked to load a URL.
        AppRun.idleUntil(() -> home.findViewById(R.id.webView) != null && shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl() != null, 5000);
        WebView board = home.findViewById(R.id.webView);
        String url = shadowOf(board).getLastLoadedUrl();
        // The URL carries the session token as accessToken, so the board opens for the logged-in
        // user.
        assertTrue(url, url.startsWith(AppUrlConfig.getBaseUrl() + "/melvozo-h5/#/statistics/index?accessToken=" + UserSession.getInstance().getToken()));

        Thread.sleep(1000); // the board's presenter subscribes to the bus on an io thread
        ((BridgeWebViewClient) shadowOf(board).getWebViewClient()).shouldOverrideUrlLoading(board, "yy://message/" + Uri.encode(
                "{\"handlerName\":\"webGoToNativeActivity\",\"data\":\"{\\\"routerName\\\":\\\"com.sf.business.module.home.businessgraph.daybusiness.BusinessDayActivity\\\","
                        + "\\\"params\\\":{\\\"data\\\":" + System.currentTimeMillis() + "}}\"}"));
        // The bridge message above names the webGoToNativeActivity handler, with the day report
        // class as routerName and the current time as its data, so the intent started from home is
        // that report.
        Activity day = AppRun.open(AppRun.awaitStarted(home, 5000));
        RecyclerView brands = day.findViewById(R.id.recyclerView);
        // Waits for the report's single brand row, then lets it lay out before the screenshot.
        AppRun.idleUntil(() -> AppRun.rows(brands) == 1, 5000);
        AppRun.settle(day, 300);
        AppRun.screenshot(day, "day_report");
        View row = brands.findViewHolderForAdapterPosition(0).itemView;
        // These are the figures the row must show for the seeded parcels; each is looked up by its
        // exact text.
        for (String shown : new String[]{"入库量：2", "出库量：1", "3天出库率：50%", "7天出库率：33%"}) {
            assertNotNull(shown, AppRun.withText(row, shown));
        }
        AppRun.tap(row.findViewById(R.id.itemLayout));
        assertEquals("com.sf.business.module.dispatch.statisticsData.detail.StatisticsDetailActivity",
                AppRun.awaitStarted(day, 2000).getComponent().getClassName());
    }

    @Test
    public void anUnverifiedOwnerIsSentToRealNameVerification() {
        // With the realNames table emptied, the owner has no real-name record, and the gate comes
        // up.
        Activity home = openHome(store -> store.table("realNames").clear());
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoMessage) != null, 15000);

        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertEquals("尚未完成实名认证，请进行实名认证", ((TextView) gate.findViewById(R.id.tvAutoMessage)).getText().toString());
        // The gate's cancel button is the one that leads to the verification screen, as the next
        // check shows.
        AppRun.tap(gate.findViewById(R.id.btnAutoCancel));

        assertEquals("com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity",
                AppRun.awaitStarted(home, 5000).getComponent().getClassName());
    }
}
