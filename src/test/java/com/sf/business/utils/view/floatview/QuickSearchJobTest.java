/*
 * Drives the floating quick search from the home screen. The test seeds three waiting parcels of
 * station 20001 for two mobiles, builds the home activity itself and finds the magnifier by its
 * content description. It checks the refusal of an empty search, then searches by the tail 3333 on
 * the phone-tail tab and reads the results. Two view-tree walks support the checks: find returns
 * the first matching view, and texts gathers the visible text. Tapping a row must start the parcel
 * detail screen.
 */
package com.sf.business.utils.view.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.utils.view.SearchInputView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * The magnifier floating over the workbench opens the quick search; a phone tail finds the
 * station's waiting parcels of that customer; an empty search is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchJobTest {

    @Test
    public void magnifierFindsWaitingParcelsByPhoneTail() {
        StationServer server = AppRun.server();
        android.content.Intent homeIntent = AppRun.loginAsSeed();
        server.store().table("parcels").add(parcel("SF3001", "13911113333"));
        server.store().table("parcels").add(parcel("SF3002", "13911113333"));
        server.store().table("parcels").add(parcel("SF3003", "13922224444"));
        // The activity is built directly so the controller can pause and resume it.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        // The magnifier is installed on the home screen's first resume and shows from its next.
        screen.pause().resume();
        Activity home = screen.get();

        // Searched through the whole content tree by content description equal to the quick-search
        // string.
        View magnifier = find(home.findViewById(android.R.id.content), v -> home.getString(R.string.sdk_quick_search).contentEquals(String.valueOf(v.getContentDescription())));
        AppRun.tap(magnifier);
        // The quick search opens in a popup; its content view is the root for the lookups below.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View search = popup.getContentView();
        AppRun.tap(search.findViewById(R.id.tvConfirmSearch));
        // Confirming with nothing typed only shows a toast, and the empty state stays on screen.
        assertEquals("请先输入内容", toast());
        assertTrue(texts(search).contains("暂无数据\n引导用户自助查件?")); // the empty state, its guide within

        ((SearchInputView) search.findViewById(R.id.searchInputView)).getEtInput().setText("3333");
        AppRun.tap(AppRun.withText(search, "手机号尾号")); // the tab of the kind of search, by its label
        AppRun.tap(search.findViewById(R.id.tvConfirmSearch));
        // Thirty steps of 300 ms, 9 s of main-looper time, let the search request and its answer
        // go through before the list is checked.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        RecyclerView list = search.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        // Five more 300 ms steps after items appear let the rows lay out, so texts sees heights
        // above zero.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        String shown = texts(search);
        // Two of the three parcels end in 3333 and are grouped under one mobile with a count of 2;
        // SF3003's other number is left out.
        assertTrue(shown.contains("13911113333 待出库 2 件"));
        assertTrue(shown.contains("SF3001"));
        assertFalse(shown.contains("SF3003"));
        // The empty-state guide is gone once results show.
        assertFalse(shown.contains("引导用户自助查件?"));
        // the group of two offers 查看更多, its words and arrow one control that this list wires
        TextView more = (TextView) AppRun.shown(search, R.id.tvViewMore).get(0);
        // The control must be laid out, show 查看更多 with an end drawable, and have a click listener.
        assertTrue(more.getWidth() > 0 && "查看更多".contentEquals(more.getText()) && more.getCompoundDrawablesRelative()[2] != null && more.hasOnClickListeners());

        // a tap on a row opens its parcel
        AppRun.tap((View) find(search, v -> v instanceof TextView && ((TextView) v).getText().toString().contains("SF3001")).getParent());
        // The tap goes to the parent of the first TextView containing SF3001, taken as its row;
        // the next activity started must be the dispatch detail.
        assertEquals(DispatchDetailActivity.class.getName(), AppRun.awaitStarted(home, 5000).getComponent().getClassName());
    }

    /**
     * Builds a parcel of station 20001 in the waiting-to-leave state, with both the state code and
     * its display text.
     */
    private static JsonObject parcel(String bill, String mobile) {
        JsonObject p = new JsonObject();
        p.addProperty("billCode", bill);
        p.addProperty("customerMobile", mobile);
        p.addProperty("stationId", "20001");
        p.addProperty("warehouseStateCode", "wait_out_warehouse");
        p.addProperty("warehouseState", "待出库");
        return p;
    }

    /**
     * Depth-first search in pre-order: the view itself first, then each child in index order.
     * Returns null when nothing matches.
     */
    private static View find(View v, java.util.function.Predicate<View> which) {
        if (which.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the user sees in the view (shown, with a height), one per line. */
    private static String texts(View v) {
        // A TextView counts only if it is shown and has a height above zero. A newline follows
        // each text, so a multi-line text such as the empty state keeps its inner line break.
        StringBuilder b = new StringBuilder(v instanceof TextView && v.isShown() && v.getHeight() > 0 ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise the text of the tvToast view in the toast's own
        // layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
    }
}
