/*
 * Drives the route re-push screen end to end under Robolectric. Route records are seeded into the
 * app-run store and the seed user is logged in. The workbench's 路由失败 cell then opens the list, and
 * the test checks the filter dialog, selection, the re-push, and the empty 退回 tab. The JsonObjects
 * returned by record are read again at the end to see how the re-push changed their upload status.
 * Views are found through the screen's data binding, and each step waits with AppRun polling until
 * the list has reloaded and the refresh layout is back to RefreshState.None.
 */
package com.sf.business.module.dispatch.routeRePush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.business.utils.dialog.RouteSearchDialog;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRouteRePushBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteRePushJobTest {

    /**
     * Adds one route record to the store's routeRecords table and returns it. bizTime is daysAgo
     * whole days plus one minute before now; for daysAgo 1 that is 86,460,000 ms earlier. With
     * daysAgo 0 the time is still a minute in the past. The failure reason and type are filled
     * only when upload is "failed". Otherwise addProperty is given null, which Gson stores as
     * JsonNull.
     */
    private static JsonObject record(String billCode, String state, String upload, int daysAgo) {
        JsonObject record = new JsonObject();
        record.addProperty("stationId", "20001");
        record.addProperty("billCode", billCode);
        record.addProperty("expressBrandCode", "SF");
        record.addProperty("logisticStatusType", state);
        record.addProperty("bizTime", System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000 - 60000);
        record.addProperty("uploadStatus", upload);
        record.addProperty("uploadFailureReason", "failed".equals(upload) ? "网点编码异常" : null);
        record.addProperty("uploadFailureType", "failed".equals(upload) ? "station_code_problem" : null);
        record.addProperty("warehouseState", "待出库");
        record.addProperty("warehouseStateCode", "wait_out_warehouse");
        AppRun.store().table("routeRecords").add(record);
        return record;
    }

    @Test
    public void failedRouteUploadsArePushedAgain() throws Exception {
        Intent home = AppRun.loginAsSeed();
        // Four records: two failed in_warehouse (today and yesterday), one successful
        // in_warehouse, and one failed out_warehouse from today.
        JsonObject today = record("SF8000000000001", "in_warehouse", "failed", 0);
        JsonObject yesterday = record("SF8000000000002", "in_warehouse", "failed", 1);
        // Yesterday's failure gets a different type, so the later 网点编码异常 filter drops it.
        yesterday.addProperty("uploadFailureType", "bill_code_invalid");
        record("SF8000000000003", "in_warehouse", "success", 0);
        JsonObject outbound = record("SF8000000000004", "out_warehouse", "failed", 0);
        // the workbench's 路由失败 counts today's failed uploads of these records, and opens the
        // list on today's failures of the first one's state
        Activity workbench = AppRun.open(home);
        // A one-element array lets the polling lambda hand the found cell back out.
        View[] cell = new View[1];
        // Polls for up to 10 s and settles layout on each pass. The expected count is 2 because
        // two records failed today: SF…0001 (in_warehouse) and SF…0004 (out_warehouse).
        AppRun.idleUntil(() -> {
            AppRun.settle(workbench, 0);
            View label = AppRun.withText(workbench.getWindow().getDecorView(), "路由失败");
            cell[0] = label == null ? null : (View) label.getParent();
            return cell[0] != null && AppRun.withText(cell[0], "2") != null;
        }, 10000);
        AppRun.tap(cell[0]);
        // The tap starts RouteRePushActivity. awaitStarted returns its intent and open launches
        // it.
        RouteRePushActivity screen = (RouteRePushActivity) AppRun.open(AppRun.awaitStarted(workbench, 5000));
        ActivityRouteRePushBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = binding.layoutList.recyclerView;
        // Only SF…0001 fits the opening filter of today's in_warehouse failures, so exactly one
        // row is expected once refreshing stops.
        AppRun.waitFor(() -> AppRun.rows(list) == 1 && binding.layoutList.refreshLayout.getState() == RefreshState.None);
        assertTrue(AppRun.contains(list.getChildAt(0), "SF8000000000001"));
        TextView end = list.findViewById(R.id.tvNoMoreData); // the list's end, centred under it
        // The end label counts as centred when its left and right edges sum to the list width
        // within 2 px.
        assertTrue("暂无更多数据".contentEquals(end.getText()) && end.getLeft() > 0 && Math.abs(end.getLeft() + end.getRight() - list.getWidth()) <= 2);

        // the filter keeps the failures of the type whose word is tapped, until it is reset
        AppRun.tap(binding.filterView);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RouteSearchDialog, 5000);
        Dialog filter = ShadowDialog.getLatestDialog();
        // a date preset is its chip alone, with no empty line above it
        View preset = AppRun.withText(filter.getWindow().getDecorView(), "今天");
        // The chip's grandparent being exactly as tall as the chip means no extra row sits above
        // it.
        assertTrue(preset.getId() == R.id.tvText && ((View) preset.getParent().getParent()).getHeight() == preset.getHeight());
        // 关闭 is its word at the panel's top right; the custom dates are labelled
        View close = filter.findViewById(R.id.btnClose);
        // The close button must sit at the top, be flush with its parent's right edge, and be
        // narrower than a quarter of that edge's x.
        assertTrue(close.getTop() == 0 && close.getRight() == ((View) close.getParent()).getWidth() && close.getWidth() < close.getRight() / 4);
        assertTrue(AppRun.contains((View) filter.findViewById(R.id.tvStartTime).getParent(), "开始时间")
                && AppRun.contains((View) filter.findViewById(R.id.tvEndTime).getParent(), "结束时间"));
        // 自定义 shows them: 开始时间 opens the date and time wheels on today's start, 确定 writes it; 自定义 again drops it
        AppRun.tap((View) AppRun.withText(filter.getWindow().getDecorView(), "自定义").getParent());
        AppRun.tap(filter.findViewById(R.id.tvStartTime));
        Dialog wheels = ShadowDialog.getLatestDialog();
        AppRun.idleUntil(() -> !wheels.getWindow().getDecorView().isLayoutRequested(), 5000);
        // Each wheel (month, day, hour, minute) must have been laid out with a non-zero size.
        for (int id : new int[]{R.id.month, R.id.mDay, R.id.mHour, R.id.mMinute}) {
            assertTrue(wheels.findViewById(id).getWidth() > 0 && wheels.findViewById(id).getHeight() > 0);
        }
        AppRun.tap(wheels.findViewById(R.id.btnAutoConfirm));
        // The confirmed start time must read as today's date at 00:00, formatted yyyy-MM-dd HH:mm.
        assertTrue(!wheels.isShowing() && (new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 00:00")
                .equals(((TextView) filter.findViewById(R.id.tvStartTime)).getText().toString()));
        AppRun.tap((View) AppRun.withText(filter.getWindow().getDecorView(), "自定义").getParent());
        // With the type filter on, only SF…0001 is left, because yesterday's record has another
        // failure type.
        AppRun.tap(AppRun.withText(filter.getWindow().getDecorView(), "网点编码异常"));
        AppRun.tap(filter.findViewById(R.id.btnConfirm));
        AppRun.waitFor(() -> AppRun.rows(list) == 1 && binding.layoutList.refreshLayout.getState() == RefreshState.None);
        // 筛选 reads in its selected colour while a filter is on, grey once it is reset
        assertTrue(binding.filterView.isSelected());
        int filtered = binding.filterView.getCurrentTextColor();
        AppRun.tap(binding.filterView);
        AppRun.tap(filter.findViewById(R.id.btnReset));
        // Reset clears both the date and the type filter, so all three in_warehouse records show,
        // including the successful one.
        AppRun.waitFor(() -> AppRun.rows(list) == 3 && binding.layoutList.refreshLayout.getState() == RefreshState.None);
        assertTrue(filtered != binding.filterView.getCurrentTextColor() && !binding.filterView.isSelected());

        // The title bar's right view switches on row selection. The loop then selects only the row
        // whose waybill ends in SF…0003.
        AppRun.tap(binding.titleView.findViewById(R.id.llTabBarRightView));
        for (int i = 0; i < 3; i++) {
            TextView waybill = list.getChildAt(i).findViewById(R.id.tvExpressWaybill);
            if (waybill.getText().toString().endsWith("SF8000000000003")) {
                AppRun.tap(list.getChildAt(i).findViewById(R.id.clItem));
            }
        }
        AppRun.tap(binding.layoutBottom.confirmView);
        // Only a successful record is selected, so confirming refuses with a toast.
        assertEquals("当前选中没有需要补推路由的数据", AppRun.toast());
        // Select-all raises the count to the three rows on screen.
        AppRun.tap(binding.layoutBottom.checkAll);
        assertEquals("已选 3 个", binding.layoutBottom.selectedCountView.getText().toString());
        AppRun.screenshot(screen, "route_re_push");
        AppRun.tap(binding.layoutBottom.confirmView);
        // Confirms the re-push in the dialog that the bottom confirm opened.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> "success".equals(today.get("uploadStatus").getAsString()), 5000);

        assertEquals("success", yesterday.get("uploadStatus").getAsString());
        // The out_warehouse record is outside this tab's list, so it stays failed.
        assertEquals("failed", outbound.get("uploadStatus").getAsString());
        AppRun.idleUntil(() -> "操作成功".equals(AppRun.toast()), 2000);

        // the list reloads after the re-push; then 退回, with no failed returns, says so
        AppRun.waitFor(() -> binding.layoutList.refreshLayout.getState() == RefreshState.None && !AppRun.contains(list, "上传失败"));
        AppRun.tap(binding.tabReturnOutWarehouse);
        AppRun.waitFor(() -> binding.layoutList.emptyView.isShown());
        assertTrue("暂无数据".contentEquals(binding.layoutList.emptyText.getText()) && binding.layoutList.emptyIcon.getHeight() > 0
                && !binding.layoutList.tvGuide.isShown()); // no empty line under it
    }
}
