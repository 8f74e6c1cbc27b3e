/*
 * Walks one shuttle task through its handover. A task with one real bag of two bills and one loose
 * bag of one bill is put in the store's shuttleTasks table. It is found by scanning its handover
 * code, handed over bag by bag, then finished by scanning the code again. Decoded codes go
 * straight to each scan screen's presenter, and the task object returned by task is polled for
 * status and counts. Between steps the shuttle list is relaunched to check its rows and the task
 * detail, and finally the send entry scans a waybill and expects a send order row to gain a
 * handover time.
 */
package com.sf.business.module.dispatch.shuttle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sf.business.module.dispatch.shuttle.activity.ShuttleActivity;
import com.sf.business.module.dispatch.shuttle.scanCodeSend.ScanCodeShuttleActivity;
import com.sf.business.module.dispatch.shuttle.singleshuttle.ShuttleScanSingleActivity;
import com.sf.business.module.dispatch.shuttle.waitshuttlelist.ShuttleWaitActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShuttleJobTest {

    /**
     * Builds a bag holding its bills. The loose flag sets virtualBagFlag, and such a bag is
     * counted in the 件 figure rather than the 包 one.
     */
    private static JsonObject bag(String bagCode, boolean loose, String... billCodes) {
        JsonObject bag = new JsonObject();
        bag.addProperty("bagCode", bagCode);
        bag.addProperty("virtualBagFlag", loose);
        JsonArray bills = new JsonArray();
        for (String billCode : billCodes) {
            JsonObject bill = new JsonObject();
            bill.addProperty("billCode", billCode);
            bills.add(bill);
        }
        bag.add("billCodes", bills);
        return bag;
    }

    /**
     * Adds a waiting task for station 20001, expected an hour after now, to the shuttleTasks table
     * and returns the object it added.
     */
    private static JsonObject task(String taskCode, String handoverCode, JsonObject... bags) {
        JsonObject task = new JsonObject();
        task.addProperty("stationId", "20001");
        task.addProperty("taskCode", taskCode);
        task.addProperty("handoverCode", handoverCode);
        task.addProperty("shuttleEmployeeName", "李四");
        task.addProperty("shuttleEmployeeMobile", "13700000000");
        task.addProperty("status", "wait");
        task.addProperty("taskTime", System.currentTimeMillis());
        task.addProperty("expectArriveTime", System.currentTimeMillis() + 3600000);
        JsonArray list = new JsonArray();
        for (JsonObject bag : bags) {
            list.add(bag);
        }
        task.add("bags", list);
        AppRun.store().table("shuttleTasks").add(task);
        return task;
    }

    @Test
    public void aShuttleTaskIsFoundByItsHandoverCodeAndHandedOver() throws Exception {
        AppRun.loginAsSeed();
        // B001 is a real bag of two bills and V001 a loose bag of one bill, giving 1 bag, 1 loose
        // item and 3 bills in all.
        JsonObject task = task("T20001", "H8001", bag("B001", false, "SF9300000000001", "SF9300000000002"), bag("V001", true, "SF9300000000003"));
        ShuttleActivity shuttle = AppRun.launch(ShuttleActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.sf.business.module.dispatch.shuttle.activity.ShuttleActivity"));
        RecyclerView tasks = shuttle.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> tasks.getChildCount() >= 1 && tasks.getAdapter().getItemCount() == 2, 5000);
        AppRun.screenshot(shuttle, "shuttle_tasks");

        AppRun.tap(shuttle.findViewById(R.id.scanButton));
        ScanCodeShuttleActivity scan = (ScanCodeShuttleActivity) AppRun.open(AppRun.awaitStarted(shuttle, 2000));
        DecodeResult code = new DecodeResult();
        // An unknown handover code must raise the invalid-code toast.
        code.barcode = "H9999";
        scan.mPresenter.onDecodeResult(code);
        AppRun.idleUntil(() -> "交接码无效".equals(AppRun.toast()), 5000);
        View toast = ShadowToast.getLatestToast().getView(), card = toast.findViewById(R.id.tvToast); // a dark rounded card sized to its words, light text
        int screenWidth = scan.getWindow().getDecorView().getWidth();
        // The toast is measured with the screen width as its limit, so the card's width can be
        // compared with half the screen.
        toast.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertTrue(Color.luminance(((GradientDrawable) card.getBackground()).getColor().getDefaultColor()) < 0.1f
                && card.getMeasuredWidth() < screenWidth / 2 && Color.luminance(((TextView) card).getCurrentTextColor()) > 0.8f);
        code.barcode = "H8001";
        // The real handover code opens the waiting screen with the task's counts.
        scan.mPresenter.onDecodeResult(code);
        ShuttleWaitActivity waiting = (ShuttleWaitActivity) AppRun.open(AppRun.awaitStarted(scan, 5000));
        assertEquals("1包1件 共3件", ((TextView) waiting.findViewById(R.id.tvAllContent)).getText().toString());
        AppRun.screenshot(waiting, "shuttle_wait");
        // one by one: each bag scanned is listed below the scan frame; only those are handed over
        AppRun.tap(waiting.findViewById(R.id.tvCancel));
        ShuttleScanSingleActivity single = (ShuttleScanSingleActivity) AppRun.open(AppRun.awaitStarted(waiting, 2000));
        code.barcode = "B001";
        single.mPresenter.onDecodeResult(code);
        RecyclerView scanned = single.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> AppRun.rows(scanned) == 1, 5000);
        AppRun.screenshot(single, "shuttle_single");
        AppRun.tap(single.findViewById(R.id.confirmText));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // Handing over B001 alone moves the task to doing with its two bills counted, and stamps
        // that bag with a handover time.
        AppRun.idleUntil(() -> "doing".equals(task.get("status").getAsString()), 5000);
        assertEquals(2, task.get("handoverBillCount").getAsInt());
        assertTrue(task.getAsJsonArray("bags").get(0).getAsJsonObject().has("handoverTime"));

        // opened again, the list shows the task's counts, and its detail the task in progress: its bag handed over, its loose bill not
        ShuttleActivity again = AppRun.launch(ShuttleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShuttleActivity.class));
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        // The list row shows the same counts without spaces.
        AppRun.idleUntil(() -> rows.getChildCount() >= 1 && AppRun.contains(rows.getChildAt(0), "1包1件共3件"), 5000);
        AppRun.screenshot(again, "shuttle_doing");
        AppRun.tap(rows.getChildAt(0).findViewById(R.id.secondaryActionView));
        Activity detail = AppRun.open(AppRun.awaitStarted(again, 2000));
        // Two of the three bills are handed over.
        AppRun.idleUntil(() -> AppRun.contains(detail.getWindow().getDecorView(), "已交接2/3"), 5000);
        assertTrue(AppRun.contains(detail.getWindow().getDecorView(), "1包1件 共3件"));
        RecyclerView bags = detail.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> AppRun.rows(bags) == 2 && bags.getChildCount() >= 2, 5000); // each bag's row fits on screen
        assertTrue(AppRun.contains(bags.getChildAt(0), "已交接") && AppRun.contains(bags.getChildAt(1), "待交接"));
        // its bag opened lists the bills, each marked as handed over
        AppRun.tap(((com.sf.business.utils.view.CustomItemView) bags.getChildAt(0).findViewById(R.id.customerInfoView)).getTvName());
        AppRun.idleUntil(() -> AppRun.shown(bags.getChildAt(0), R.id.handoverImage).size() == 2, 5000);
        AppRun.screenshot(detail, "shuttle_detail");

        // the handover code scanned again hands over the rest, and the task completes
        AppRun.tap(again.findViewById(R.id.scanButton));
        ScanCodeShuttleActivity rescan = (ScanCodeShuttleActivity) AppRun.open(AppRun.awaitStarted(again, 2000));
        code.barcode = "H8001";
        rescan.mPresenter.onDecodeResult(code);
        ShuttleWaitActivity rest = (ShuttleWaitActivity) AppRun.open(AppRun.awaitStarted(rescan, 5000));
        assertEquals("0包1件 共1件", ((TextView) rest.findViewById(R.id.tvAllContent)).getText().toString()); // the handed bag is not offered again
        AppRun.tap(rest.findViewById(R.id.tvConfirm));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // Confirming the rest completes the task with all 3 bills counted.
        AppRun.idleUntil(() -> "complete".equals(task.get("status").getAsString()), 5000);
        assertEquals(3, task.get("handoverBillCount").getAsInt());
        ShuttleActivity done = AppRun.launch(ShuttleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShuttleActivity.class));
        RecyclerView doneRows = done.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> doneRows.getChildCount() >= 1 && AppRun.shown(doneRows.getChildAt(0), R.id.completeView).size() == 1, 5000);
        AppRun.screenshot(done, "shuttle_done");

        // 送件: a collected send order's waybill is scanned and handed to the shuttle
        AppRun.tap(again.findViewById(R.id.sendButton));
        ShuttleScanSingleActivity send = (ShuttleScanSingleActivity) AppRun.open(AppRun.awaitStarted(again, 2000));
        code.barcode = "SF9000000001";
        send.mPresenter.onDecodeResult(code);
        // The scanned waybill counts as 0 bags and 1 item.
        AppRun.idleUntil(() -> AppRun.contains(send.getWindow().getDecorView(), "已扫描0包1件 共1件"), 5000);
        AppRun.tap(send.findViewById(R.id.confirmText));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // Success is a send_orders row gaining shuttleHandoverTime.
        AppRun.idleUntil(() -> AppRun.store().table("send_orders").stream().anyMatch(o -> o.has("shuttleHandoverTime")), 5000);
    }
}
