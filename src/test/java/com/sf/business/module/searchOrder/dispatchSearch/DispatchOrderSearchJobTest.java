package com.sf.business.module.searchOrder.dispatchSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterJobTest;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * Parcels in stock found from the workbench's search box by phone tail and by waybill tail;
 * a tail nobody has finds nothing; a customer found opens with their parcels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class DispatchOrderSearchJobTest {
    private final StationServer server = AppRun.server();

    /** A parcel an earlier inbound stored. */
    private void parcel(String billCode, String mobile, String name, String brand, String pickupCode) {
        JsonObject row = new JsonObject();
        row.addProperty("billCode", billCode);
        row.addProperty("stationId", "20001");
        row.addProperty("expressBrandCode", brand);
        row.addProperty("customerMobile", mobile);
        row.addProperty("customerName", name);
        row.addProperty("shelfCode", pickupCode.split("-")[0]);
        row.addProperty("pickupCodeSuffix", pickupCode.split("-")[1]);
        row.addProperty("pickupCode", pickupCode);
        row.addProperty("warehouseStateCode", "wait_out_warehouse");
        row.addProperty("warehouseState", "待出库");
        row.addProperty("inTime", System.currentTimeMillis());
        server.store().table("parcels").add(row);
    }

    /** Logs in with three parcels in stock (two of 李四's) and opens the search from the workbench's search box. */
    private Activity openSearchOverThreeParcels() {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        parcel("SF1234567890123", "13912345678", "李四", "SF", "A-1001");
        parcel("YT9876543210987", "13687654321", "王五", "YTO", "A-1002");
        parcel("7700001112223", "13912345678", "李四", "ZTO", "B-1003");
        AppRun.tap(home.findViewById(R.id.searchEntry));
        return AppRun.open(AppRun.awaitStarted(home, 5000));
    }

    @Test
    public void parcelsAreFoundByPhoneTailAndWaybillTail() throws Exception {
        Activity search = openSearchOverThreeParcels();
        View screen = search.getWindow().getDecorView();

        search("5678", search);
        AppRun.idleUntil(() -> shows(screen, "B-1003"), 10000);
        assertTrue(shows(screen, "李四 13912345678") && shows(screen, "A-1001"));
        AppRun.screenshot(search, "search-phone");
        // A tail nobody has: the list empties and offers the self-service guide.
        search("0000", search);
        AppRun.idleUntil(() -> shows(screen, "引导用户自助查件?"), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list's next layout pass
        assertTrue(!shows(screen, "B-1003"));

        AppRun.tap(search.findViewById(R.id.tv_order));
        search("0987", search);
        AppRun.idleUntil(() -> shows(screen, "YT9876543210987"), 10000);
        assertTrue(!shows(screen, "SF1234567890123"));
        AppRun.screenshot(search, "search-waybill");
        // a privacy waybill's 查看更多 lists all its customer's parcels, though the whole number comes back masked
        server.store().table("parcels").get(0).addProperty("privacyWaybillFlag", true);
        search("0123", search);
        AppRun.idleUntil(() -> !AppRun.shown(screen, R.id.tvViewMore).isEmpty(), 10000);
        AppRun.tap(AppRun.shown(screen, R.id.tvViewMore).get(0));
        Activity group = AppRun.open(AppRun.awaitStarted(search, 5000));
        AppRun.idleUntil(() -> shows(group.getWindow().getDecorView(), "中通快递 7700001112223")
                && shows(group.getWindow().getDecorView(), "顺丰速运 SF1234567890123"), 10000);
        group.finish();

        AppRun.tap(search.findViewById(R.id.tv_tel));
        search("5678", search);
        AppRun.idleUntil(() -> shows(screen, "B-1003"), 10000);
        AppRun.tap(search.findViewById(R.id.llItem));
        Activity detail = AppRun.open(AppRun.awaitStarted(search, 5000));
        AppRun.idleUntil(() -> shows(detail.getWindow().getDecorView(), "中通快递 7700001112223")
                && shows(detail.getWindow().getDecorView(), "顺丰速运 SF1234567890123"), 10000);
        AppRun.screenshot(detail, "search-detail");
        detail.finish();

        // the parcel list (切换) shows a customer's group; its 查看更多 lists all of theirs, searched by the whole phone
        AppRun.tap(AppRun.shown(screen, R.id.tvSwitchSearchType).get(0));
        AppRun.idleUntil(() -> !AppRun.shown(screen, R.id.tvViewMore).isEmpty(), 10000);
        // its search screen: the bar (back arrow, field, 搜索) on top, the worded tabs, then the list and the group's arrow
        View back = AppRun.shown(screen, R.id.ivBack).get(0);
        View tab = AppRun.shown(screen, R.id.tv_name).get(0);
        assertTrue(((ImageView) back).getDrawable() != null && back.getWidth() > 0);
        TextView confirm = (TextView) AppRun.shown(screen, R.id.tvConfirmSearch).get(0);
        assertEquals("搜索", confirm.getText().toString());
        assertTrue(shows(tab, "收件人姓名") && shows(AppRun.shown(screen, R.id.tv_tel).get(0), "手机号尾号"));
        assertTrue(top(confirm) < top(tab) && top(tab) < top(AppRun.shown(screen, R.id.recyclerView).get(0)));
        TextView more = (TextView) AppRun.shown(screen, R.id.tvViewMore).get(0); // its words and arrow one control
        assertTrue("查看更多".contentEquals(more.getText()) && more.getCompoundDrawablesRelative()[2] != null && more.getWidth() > 0);
        AppRun.tap(more);
        AppRun.idleUntil(() -> AppRun.shown(screen, R.id.etInput).stream().anyMatch(v -> "13912345678".equals(((TextView) v).getText().toString())), 10000);
        assertTrue(shows(screen, "SF1234567890123") && shows(screen, "7700001112223"));
        // the group line shows once, on its rows, with no empty band above the list
        assertTrue(AppRun.shown(screen, R.id.tvPromptText).size() == 1 && AppRun.shown(screen, R.id.promptText).isEmpty() && AppRun.shown(screen, R.id.llHeader).isEmpty());
        AppRun.screenshot(search, "search-view-more");
    }

    @Test
    public void parcelsAreFoundByPickupCodeNameOrScanAndNoticedOrSignedOutFromTheList() throws Exception {
        Activity search = openSearchOverThreeParcels();
        View screen = search.getWindow().getDecorView();
        search("", search);
        assertEquals("请先输入内容", AppRun.toast());

        AppRun.tap(search.findViewById(R.id.tv_code));
        search("1002", search);
        AppRun.idleUntil(() -> shows(screen, "YT9876543210987"), 10000);
        assertTrue(!shows(screen, "SF1234567890123"));
        search("李四", search);
        AppRun.idleUntil(() -> shows(screen, "SF1234567890123") && shows(screen, "7700001112223"), 10000);
        assertTrue(!shows(screen, "YT9876543210987"));
        AppRun.screenshot(search, "search-name");

        // the camera's scan searches the waybill read
        AppRun.tap(search.findViewById(R.id.tvSearch));
        Intent scan = AppRun.awaitStarted(search, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the user scans; the list's last refresh has settled
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("intoData", "YT9876543210987"));
        AppRun.idleUntil(() -> shows(screen, "YT9876543210987") && !shows(screen, "SF1234567890123"), 10000);

        JsonObject found = server.store().table("parcels").get(1);
        ScanDirectEnterJobTest.clickText(screen, "发短信");
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bottomLayout) != null, 10000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bottomLayout).findViewById(R.id.actionButton));
        AppRun.idleUntil(() -> server.store().table("notices").size() == 1, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the user's pause: the list's last refresh has settled
        ScanDirectEnterJobTest.clickText(screen, "出库");
        AppRun.pick("直接出库");
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> "already_out_warehouse".equals(found.get("warehouseStateCode").getAsString()), 10000);
        AppRun.idleUntil(() -> shows(screen, "已出库 1 件"), 10000); // the list searched again
        AppRun.screenshot(search, "search-signed-out");
        ScanDirectEnterJobTest.clickText(screen, "圆通速递 YT9876543210987");
        assertEquals("YT9876543210987", AppRun.awaitStarted(search, 5000).getStringExtra("intoData"));
    }

    /**
     * Types and searches as a user does, more than a second after the last search (the search key
     * takes one press a second); the list's pull-to-refresh animations run on the looper's clock.
     */
    private static void search(String text, Activity search) {
        long pause = System.currentTimeMillis() + 1100;
        AppRun.idleUntil(() -> System.currentTimeMillis() > pause, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText input = search.findViewById(R.id.etInput);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
