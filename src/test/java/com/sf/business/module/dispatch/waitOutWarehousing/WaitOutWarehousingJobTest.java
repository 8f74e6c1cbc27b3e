/*
 * Seeds parcels in the AppRun store and drives the wait-out-warehousing list through a batch out.
 * The tab bar's right button opens a three-row popup menu whose second row is 批量出库. The bottom bar
 * then selects and submits, and a confirm dialog sends the request. The first test checks the
 * list, the stored states and the empty-list toast afterwards. The second checks the toast for an
 * empty selection and the split count when a chosen parcel has already gone out by the time the
 * request is sent.
 */
package com.sf.business.module.dispatch.waitOutWarehousing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeFailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import testsupport.AppRun;
import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaitOutWarehousingJobTest {

    @Test
    public void batchOutTakesTheSelectedParcelsOut() throws Exception {
        AppRun.loginAsSeed();
        JsonObject a = Parcels.add("SF1000000000001", "13900000001", "A1", 1);
        JsonObject b = Parcels.add("SF1000000000002", "13900000002", "A1", 2);
        // Marked already_out_warehouse, the third parcel must not appear in the list.
        Parcels.add("SF1000000000003", "13900000003", "B2", 1).addProperty("warehouseStateCode", "already_out_warehouse");
        WaitOutWarehousingActivity screen = AppRun.launch(WaitOutWarehousingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitOutWarehousingActivity.class));
        ActivityNoticeFailBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = binding.refreshList.recyclerView;
        // Waits for rows and for the refresh layout to return to None, so the adapter count read
        // next belongs to a finished load.
        AppRun.idleUntil(() -> AppRun.rows(binding.refreshList.recyclerView) > 0
                && binding.refreshList.refreshLayout.getState() == RefreshState.None, 5000);
        AppRun.screenshot(screen, "wait_out_list");
        assertEquals("the two waiting parcels and the list's footer", 3, list.getAdapter().getItemCount());

        AppRun.tap(binding.tabBar.findViewById(R.id.llTabBarRightView));
        // The menu is a PopupWindow, not a dialog, so it is found through the application's
        // shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.lvAutoMenus);
        // The popup's rows exist only after its list has laid out, so the test waits for three
        // children before reading row 1.
        AppRun.idleUntil(() -> items.getChildCount() == 3, 2000);
        TextView batchOut = items.getChildAt(1).findViewById(R.id.tvText);
        assertEquals("批量出库", batchOut.getText().toString());
        AppRun.tap(items.getChildAt(1)); // the row takes the tap (its text has no listener of its own)
        AppRun.tap(binding.bottomOperation.selectAll);
        // Select all picks both listed parcels.
        assertEquals("已选 2 个", binding.bottomOperation.selectedCount.getText().toString());
        AppRun.tap(binding.bottomOperation.submitButton);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppRun.tap(confirm.findViewById(R.id.btnAutoConfirm));
        // The empty view shows once the list has reloaded after the batch out with no waiting
        // parcels left.
        AppRun.idleUntil(() -> binding.refreshList.emptyView.getVisibility() == View.VISIBLE, 5000);

        assertEquals("出库成功", AppRun.toast());
        assertEquals("already_out_warehouse", a.get("warehouseStateCode").getAsString());
        assertEquals("already_out_warehouse", b.get("warehouseStateCode").getAsString());
        AppRun.screenshot(screen, "wait_out_done");
        AppRun.tap(binding.tabBar.findViewById(R.id.llTabBarRightView));
        // With nothing listed, the right button shows a toast instead of the menu.
        assertEquals("当前列表为空", AppRun.toast());
    }
    @Test
    public void aBatchOutNeedsAChoiceAndCountsTheParcelsAlreadyGone() throws Exception {
        AppRun.loginAsSeed();
        JsonObject a = Parcels.add("SF1100000000001", "13900001101", "A1", 1);
        JsonObject b = Parcels.add("SF1100000000002", "13900001102", "A1", 2);
        WaitOutWarehousingActivity screen = AppRun.launch(WaitOutWarehousingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitOutWarehousingActivity.class));
        ActivityNoticeFailBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // The three adapter items are the two parcels and the footer, as in the first test.
        AppRun.idleUntil(() -> binding.refreshList.recyclerView.getAdapter().getItemCount() == 3
                && binding.refreshList.refreshLayout.getState() == RefreshState.None, 5000);
        AppRun.tap(binding.tabBar.findViewById(R.id.llTabBarRightView));
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvAutoMenus);
        AppRun.idleUntil(() -> items.getChildCount() == 3, 2000);
        AppRun.tap(items.getChildAt(1)); // the row takes the tap (its text has no listener of its own)

        AppRun.tap(binding.bottomOperation.submitButton);
        // Submitting before anything is chosen stops at a toast and opens no dialog.
        assertEquals("请选择数据", AppRun.toast());
        AppRun.tap(binding.bottomOperation.selectAll);
        // The store is changed after the selection, so the screen still sends b while the store
        // already counts it as out. One parcel succeeds and one fails, as the toast shows.
        b.addProperty("warehouseStateCode", "already_out_warehouse");
        AppRun.tap(binding.bottomOperation.submitButton);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> "出库成功1单,失败1单".equals(AppRun.toast()), 5000);
        assertEquals("already_out_warehouse", a.get("warehouseStateCode").getAsString());
    }
}
