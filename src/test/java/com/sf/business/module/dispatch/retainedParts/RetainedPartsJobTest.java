/*
 * Checks the retained-parcels screen in three tests. Parcels are seeded with different values in
 * Parcels.add's last argument, and the count text and list show only the retained ones. The first
 * test narrows the list with the 7-day filter, checks the notify-only action's empty-selection
 * toast, and signs the remaining parcel out. The second sets retention days per brand on the
 * settings screen and expects a shorter setting to make a second brand's parcel retained. The
 * third expects an action to drop a chosen parcel it does not support and to report that.
 */
package com.sf.business.module.dispatch.retainedParts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRetainedPartsNewBinding;
import com.sf.mylibrary.databinding.ActivityRetationTimeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;
import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RetainedPartsJobTest {

    @Test
    public void retainedParcelsAreFilteredByDaysAndTakenOut() throws Exception {
        AppRun.loginAsSeed();
        // With values 4, 8 and 1, the count is first expected to be (2). The 7-day filter then
        // leaves (1), the row added with 8.
        Parcels.add("SF3000000000001", "13900003001", "D1", 4);
        JsonObject old = Parcels.add("SF3000000000002", "13900003002", "D1", 8);
        Parcels.add("SF3000000000003", "13900003003", "D2", 1);
        RetainedPartsActivity screen = AppRun.launch(RetainedPartsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RetainedPartsActivity.class));
        ActivityRetainedPartsNewBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = binding.listLayout.recyclerView;
        AppRun.idleUntil(() -> AppRun.rows(binding.listLayout.recyclerView) > 0
                && binding.listLayout.refreshLayout.getState() == RefreshState.None, 5000);
        AppRun.idleUntil(() -> "(2)".equals(binding.countText.getText().toString()), 5000);
        AppRun.screenshot(screen, "retained_list");

        // The filter is tapped, then tapped again once ExpressDataManager reports all brands
        // loaded. Only the dialog that opens after the second tap is used.
        AppRun.tap(binding.filterView);
        AppRun.idleUntil(() -> ExpressDataManager.getDefault().isLoadAllBrand(), 5000);
        AppRun.tap(binding.filterView);
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView days = filter.findViewById(R.id.rlvRetentionSelectList);
        AppRun.idleUntil(() -> days.getChildCount() == 3, 5000);
        // The third option row is expected to read 7天. The tap goes to its parent row, which holds
        // the click.
        TextView sevenDays = days.getChildAt(2).findViewById(R.id.tvText);
        assertEquals("7天", sevenDays.getText().toString());
        AppRun.tap((View) sevenDays.getParent());
        AppRun.tap(filter.findViewById(R.id.tvConfirm));
        AppRun.idleUntil(() -> "(1)".equals(binding.countText.getText().toString()), 5000);
        AppRun.idleUntil(() -> binding.listLayout.refreshLayout.getState() == RefreshState.None, 5000);
        AppRun.screenshot(screen, "retained_filtered");

        AppRun.tap(binding.batchLayout.moreButton);
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvAutoMenus);
        AppRun.idleUntil(() -> menu.getChildCount() == 3, 2000);
        // The first menu entry is chosen, then chosen again after reopening the menu. With no
        // parcel selected, the second choice must give the please-select toast for notify-only.
        AppRun.tap(menu.getChildAt(0));
        AppRun.tap(binding.batchLayout.moreButton);
        AppRun.tap(menu.getChildAt(0));
        assertEquals("请选择需要仅通知的包裹", AppRun.toast());
        AppRun.tap(binding.batchLayout.moreButton);
        // The second entry switches to sign-out. Select-all then picks the one filtered row for
        // the batch button to take out.
        AppRun.tap(menu.getChildAt(1));
        AppRun.tap(binding.batchLayout.selectAllView);
        assertEquals("确认出库", binding.batchLayout.batchButton.getText().toString());
        AppRun.tap(binding.batchLayout.batchButton);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // A count of (0) means the filtered parcel has left the list. Its row must then read
        // already out.
        AppRun.idleUntil(() -> "(0)".equals(binding.countText.getText().toString()), 5000);

        assertEquals("already_out_warehouse", old.get("warehouseStateCode").getAsString());
    }

    @Test
    public void retentionDaysSetPerBrandDecideWhichParcelsAreRetained() throws Exception {
        AppRun.loginAsSeed();
        Parcels.add("SF3200000000001", "13900032001", "D1", 4);
        // This second parcel is relabelled to brand code ZTO. At first it is not retained, so the
        // count is (1).
        Parcels.add("ZT3200000000002", "13900032002", "D1", 4).addProperty("expressBrandCode", "ZTO");
        RetainedPartsActivity screen = AppRun.launch(RetainedPartsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RetainedPartsActivity.class));
        ActivityRetainedPartsNewBinding binding = AppRun.binding(screen);
        AppRun.idleUntil(() -> "(1)".equals(binding.countText.getText().toString()), 5000);

        AppRun.tap(binding.retentionTimeView);
        Activity setting = AppRun.open(AppRun.awaitStarted(screen, 2000));
        RecyclerView brands = AppRun.<ActivityRetationTimeBinding>binding(setting).refreshListBinding.recyclerView;
        // Three brand rows with one showing 5天 mean the list has loaded. The settle below covers
        // the second load.
        AppRun.idleUntil(() -> AppRun.rows(brands) == 3 && AppRun.withText(brands, "5天") != null, 5000);
        AppRun.settle(setting, 1000); // the screen loads its list twice: a later answer would undo a change made before it
        AppRun.screenshot(setting, "retention_time");
        // The second brand is set to 2 days and the third to 1 day. Each setDays waits until its
        // new value shows in the list.
        setDays(brands, "中通快递", "2天");
        setDays(brands, "韵达", "1天");
        assertEquals("设置成功", AppRun.toast());
        // Index 1 of retentionConfigs must hold the 2 days just set, so the test relies on the
        // table keeping that row second.
        assertEquals("2", AppRun.store().table("retentionConfigs").get(1).get("retentionDay").getAsString());

        AppRun.tap(AppRun.withText(brands, "顺丰速运"));
        // The first brand's dialog is opened and its 3天 row tapped. Confirming is still expected
        // to refuse with the please-select toast.
        tapRow(ShadowDialog.getLatestDialog(), "3天");
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertEquals("请先选择后再确认", ShadowToast.getTextOfLatestToast());

        setting.finish();
        binding.listLayout.refreshLayout.autoRefresh();
        // With the second brand now at 2 days, its parcel added with 4 is counted too, so the
        // refreshed total rises from (1) to (2).
        AppRun.waitFor(() -> "(2)".equals(binding.countText.getText().toString()));
    }

    /**
     * Opens the brand's dialog, picks the days row and confirms. It then waits with no time limit
     * until that days text appears somewhere in the brand list.
     */
    private static void setDays(RecyclerView brands, String brand, String days) {
        AppRun.tap(AppRun.withText(brands, brand));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapRow(dialog, days);
        AppRun.tap(dialog.findViewById(R.id.btnConfirm));
        AppRun.waitFor(() -> AppRun.withText(brands, days) != null);
    }

    /**
     * Finds the text in the dialog, then climbs to the view whose parent is a RecyclerView and
     * taps that row, since the row rather than its text takes the click. The text must therefore
     * sit inside a RecyclerView row.
     */
    private static void tapRow(Dialog dialog, String text) {
        AppRun.idleUntil(() -> AppRun.withText(dialog.getWindow().getDecorView(), text) != null, 5000);
        View row = AppRun.withText(dialog.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        AppRun.tap(row);
    }

    @Test
    public void anActionKeepsOnlyTheChosenParcelsItSupports() throws Exception {
        AppRun.loginAsSeed();
        // Only this row has exceptionTag 1 in its remark. The expected message counts it as the
        // one unsupported parcel.
        Parcels.add("SF3100000000001", "13900031001", "D1", 8).addProperty("remark", "{\"exceptionTag\":1}");
        Parcels.add("SF3100000000002", "13900031002", "D1", 8);
        RetainedPartsActivity screen = AppRun.launch(RetainedPartsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RetainedPartsActivity.class));
        ActivityRetainedPartsNewBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> "(2)".equals(binding.countText.getText().toString())
                && binding.listLayout.refreshLayout.getState() == RefreshState.None, 5000);
        AppRun.tap(binding.batchLayout.selectAllView);
        assertEquals("已选 2 个", binding.batchLayout.selectedCountView.getText().toString());

        AppRun.tap(binding.batchLayout.moreButton);
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvAutoMenus);
        AppRun.idleUntil(() -> menu.getChildCount() == 3, 2000);
        // Choosing the first action with both rows selected drops the tagged one. The dialog says
        // two chosen and one cancelled, the count falls to one, and the button reads 确认发送.
        AppRun.tap(menu.getChildAt(0));

        assertEquals("当前已选择2单，有1单不支持并且已自动取消选择，请确认",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoMessage)).getText().toString());
        assertEquals("已选 1 个", binding.batchLayout.selectedCountView.getText().toString());
        assertEquals("确认发送", binding.batchLayout.batchButton.getText().toString());
    }
}
