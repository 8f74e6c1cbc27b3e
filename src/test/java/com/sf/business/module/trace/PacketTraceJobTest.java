/*
 * Checks the trace screen, which lists parcels that went out near a traced out operation, grouped
 * by customer. Each test stores a parcel whose out record has a track button, plus other out
 * parcels timed around it. It opens that parcel's dispatch detail, taps the track button and reads
 * the rows of the trace list. The window either side comes from the key_trace_before and
 * key_trace_after settings, which the wheel dialog changes and saves. The second test checks that
 * only parcels with the same way out are kept.
 */
package com.sf.business.module.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDispatchDetailBinding;
import com.sf.mylibrary.databinding.ActivityPacketTraceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.shared.KvSettings;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PacketTraceJobTest {

    /**
     * The traced operation's time; other parcels are set at offsets from it.
     */
    private static final long T = 1700000100000L;

    /**
     * Builds an already-out parcel for the given bill code, customer and out time; all share one
     * in time, shelf and pickup code.
     */
    private static JsonObject out(String billCode, String name, String mobile, long outTime) {
        return JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',customerName:'" + name + "',customerMobile:'" + mobile + "',"
                + "warehouseStateCode:'already_out_warehouse',warehouseState:'已出库',shelfCode:'A1',pickupCodeSuffix:'0001',"
                + "pickupCode:'A1-0001',inTime:1700000000000,outTime:" + outTime + ",billCode:'" + billCode + "'}").getAsJsonObject();
    }

    @Test
    public void traceTheParcelsOutAroundAnOperation() throws Exception {
        AppRun.open(AppRun.loginAsSeed());
        // The settings are written after login and before the trace opens, giving a 60 s window
        // either side.
        KvSettings.getInstance().setInt(RuntimeEnvironment.getApplication(), "key_trace_before", 60);
        KvSettings.getInstance().setInt(RuntimeEnvironment.getApplication(), "key_trace_after", 60);
        JsonObject self = out("SF3000000000001", "李四", "13900000001", T);
        self.add("operateRecords", JsonParser.parseString("[{operateCode:'out',operateName:'已出库',operateTime:" + T
                + ",deviceModel:'SK-100',snCode:'SN01'}]"));
        AppRun.store().table("parcels").add(self);
        // At T plus 30 s, inside the window.
        AppRun.store().table("parcels").add(out("SF3000000000002", "王五", "13900000002", T + 30000));
        // Same customer as the traced parcel, at T minus 45 s, so it falls in that customer's row.
        AppRun.store().table("parcels").add(out("SF3000000000003", "李四", "13900000001", T - 45000));
        // At T plus 150 s, outside a 60 s window but inside 180 s.
        AppRun.store().table("parcels").add(out("SF3000000000004", "赵六", "13900000003", T + 150000));

        Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DispatchDetailActivity.class).putExtra("intoData", "SF3000000000001"));
        ActivityDispatchDetailBinding d = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        // The track button is waited for on the first record's row, which is the out operation
        // stored above.
        AppRun.idleUntil(() -> d.rvOperateRecords.getChildCount() > 0 && d.rvOperateRecords.getChildAt(0).findViewById(R.id.trackButton).getVisibility() == View.VISIBLE, 10000);
        AppRun.tap(d.rvOperateRecords.getChildAt(0).findViewById(R.id.trackButton));

        Activity trace = AppRun.open(AppRun.awaitStarted(detail, 5000));
        ActivityPacketTraceBinding b = AppRun.binding(trace);
        RecyclerView list = b.layoutRefreshList.recyclerView;
        // 60 s either side: 李四's two parcels (the parcel's own customer, marked) and 王五's
        AppRun.idleUntil(() -> AppRun.rows(list) == 2, 10000);
        assertTrue(AppRun.contains(list, "李四 139****0001"));
        assertTrue(AppRun.contains(list, "SF3000000000003"));
        // The first row carries the tag that marks the traced parcel's own customer.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tagText).getVisibility());
        AppRun.screenshot(trace, "packet-trace");

        // widen the window after the operation to 180 s: 赵六's parcel, out 150 s later, joins
        AppRun.tap(AppRun.withText(b.civPlaybackSet, "前60s，后60s"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wvAfterTime)).setCurrentItem(6);
        AppRun.tap(dialog.findViewById(R.id.llTabBarRightView));
        AppRun.idleUntil(() -> AppRun.rows(list) == 3, 10000);
        assertTrue(AppRun.contains(b.civPlaybackSet, "前60s，后180s"));
        // The new after window is saved, so later traces keep it.
        assertEquals(180, KvSettings.getInstance().getInt(trace, "key_trace_after", 60));
        AppRun.screenshot(trace, "packet-trace-wider");
    }

    @Test
    public void traceKeepsToTheOperationsWayOut() throws Exception {
        AppRun.open(AppRun.loginAsSeed());
        JsonObject self = out("SF3000000000001", "李四", "13900000001", T);
        // The traced parcel and its operation are both photo outs.
        self.addProperty("outType", "photo_out_warehouse");
        self.add("operateRecords", JsonParser.parseString("[{operateType:'photo_out_warehouse',operateName:'已出库',operateTime:" + T
                + ",deviceModel:'SK-100',snCode:'SN01'}]"));
        AppRun.store().table("parcels").add(self);
        JsonObject other = out("SF3000000000002", "王五", "13900000002", T + 30000);
        // Same window, but a normal out.
        other.addProperty("outType", "normal_out_warehouse");
        AppRun.store().table("parcels").add(other);

        Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DispatchDetailActivity.class).putExtra("intoData", "SF3000000000001"));
        ActivityDispatchDetailBinding d = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> d.rvOperateRecords.getChildCount() > 0 && d.rvOperateRecords.getChildAt(0).findViewById(R.id.trackButton).getVisibility() == View.VISIBLE, 10000);
        AppRun.tap(d.rvOperateRecords.getChildAt(0).findViewById(R.id.trackButton));
        RecyclerView list = ((ActivityPacketTraceBinding) AppRun.binding(AppRun.open(AppRun.awaitStarted(detail, 5000)))).layoutRefreshList.recyclerView;
        // 王五's parcel went out the same minute, but by another way than the traced photo out
        AppRun.idleUntil(() -> AppRun.rows(list) > 0, 10000);
        // Waiting for any row and then requiring exactly one means the normal-out parcel must not
        // appear.
        assertEquals(1, AppRun.rows(list));
        assertTrue(AppRun.contains(list, "李四 139****0001"));
    }
}
