/*
 * Exercises the home screen's inventory tab: its parcel list and tabs, a row's inbound photo, the
 * batch notice and batch out through the export menu, and the brand filter. inventoryTab opens the
 * tab and waits for its list and notice-status dictionary; WaitListPrivacyJobTest uses it too.
 * batch runs one export-menu action over every parcel. All data comes from rows put into the
 * AppRun store before the tab opens, and the checks read those rows back after the app has changed
 * them. Reloads run as pull refreshes, so steps wait for the refresh layout to return to None
 * before the next tap.
 */
package com.sf.business.module.home.dispatchManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.api.bean.common.ExpressInfoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentDispatchManagerBinding;

import java.util.List;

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
public class DispatchManagerJobTest {

    @Test
    public void inventoryTabListsTheParcelsInStockAndThoseOut() throws Exception {
        Intent home = AppRun.loginAsSeed();
        // One timestamp for every row keeps the in and out times equal across them.
        long now = System.currentTimeMillis();
        // Two parcels are waiting, one is already out and one is returned. The strings use Gson's
        // lenient syntax, with single quotes and unquoted names.
        for (String p : new String[]{"{billCode:'SF1001',customerMobile:'13811112222',pickupCode:'A-1-001',expressBrandCode:'SF',inTime:" + now + ",outTime:0,warehouseStateCode:'wait_out_warehouse'}",
                "{billCode:'YT2002',customerMobile:'13833334444',pickupCode:'A-1-002',expressBrandCode:'YTO',inTime:" + now + ",outTime:0,warehouseStateCode:'wait_out_warehouse'}",
                "{billCode:'ZT3003',customerMobile:'13855556666',pickupCode:'A-1-003',expressBrandCode:'ZTO',inTime:" + now + ",outTime:" + now + ",warehouseStateCode:'already_out_warehouse'}",
                "{billCode:'ZT4004',customerMobile:'13877778888',pickupCode:'A-1-004',expressBrandCode:'ZTO',inTime:" + now + ",outTime:" + now + ",warehouseStateCode:'return_out_warehouse'}"}) {
            // Each string has one opening brace, so replace puts stationId first in the object and
            // nowhere else.
            AppRun.store().table("parcels").add(JsonParser.parseString(p.replace("{", "{stationId:'20001',")).getAsJsonObject());
        }
        // Only SF1001 has a failed notice, so the 通知失败 filter below leaves one row.
        AppRun.store().table("parcels").get(0).addProperty("noticeStatusCode", "send_failure");
        AppRun.store().table("parcels").get(0).addProperty("imageKey", "/waybill_in/SF1001.png"); // its inbound photo, uploaded (its key as the app writes it)
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3399FF);
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The file is named with the upload/ prefix before the image key's path, and its content
        // is the 60x40 PNG in Base64. The viewer later shows the same colour in its first pixel.
        AppRun.store().table("files").add(JsonParser.parseString("{name:'upload/waybill_in/SF1001.png',content:'"
                + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "'}").getAsJsonObject());
        Activity homeScreen = inventoryTab(home);

        RecyclerView list = homeScreen.findViewById(R.id.recyclerView);
        BaseRecyclerAdapter<?> parcels = (BaseRecyclerAdapter<?>) list.getAdapter();
        // Only the two wait_out_warehouse rows are listed when the tab opens.
        assertEquals(2, parcels.getDataCount());
        assertNotNull(list.findViewHolderForAdapterPosition(0));
        // a row's photo icon shows the parcel's inbound photo
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(AppRun.contains(row, "SF1001"));
        AppRun.tap(row.findViewById(R.id.ivWaybillImage));
        Intent photo = AppRun.awaitStarted(homeScreen, 5000);
        // The viewer is handed a list of image paths; the first ends with the stored file's name
        // under /files/.
        assertTrue(photo.getStringArrayListExtra("images").get(0).endsWith("/files/upload/waybill_in/SF1001.png"));
        Activity viewer = AppRun.open(photo);
        // Polls until the viewer's image is a bitmap whose first pixel has the PNG's colour, which
        // shows the stored file itself was loaded.
        AppRun.idleUntil(() -> {
            android.widget.ImageView image = viewer.findViewById(R.id.image);
            return image != null && image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF3399FF;
        }, 10000);
        AppRun.settle(viewer, 300); // laid out again with the photo
        AppRun.screenshot(viewer, "row_photo");
        // each tap reloads the list by pulling it down, which the list ignores until its last pull has ended
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent().getParent();
        AppRun.tap(homeScreen.findViewById(R.id.firstTabView)); // 通知失败
        // The filter leaves only SF1001; tapping the same tab again clears it, and both waiting
        // rows come back.
        AppRun.waitFor(() -> refresh.getState() == RefreshState.None && parcels.getDataCount() == 1);
        AppRun.tap(homeScreen.findViewById(R.id.firstTabView));
        AppRun.waitFor(() -> refresh.getState() == RefreshState.None && parcels.getDataCount() == 2);
        // This tab lists one row, and the next tab also lists one, so the two out states are kept
        // apart.
        AppRun.tap(homeScreen.findViewById(R.id.ctvAlreadyOutWarehousing));
        AppRun.waitFor(() -> refresh.getState() == RefreshState.None && parcels.getDataCount() == 1);
        AppRun.tap(homeScreen.findViewById(R.id.tvScreenTab)); // the 已退回 tab
        // Waits for the first row to be the A-1-004 parcel, since the count alone is 1 on both
        // tabs.
        AppRun.waitFor(() -> refresh.getState() == RefreshState.None && list.findViewHolderForAdapterPosition(0) != null
                && AppRun.contains(list.findViewHolderForAdapterPosition(0).itemView, "A-1-004"));
        assertEquals(1, parcels.getDataCount());
        // the chosen 已退回 tab is bold like the others when chosen, and 已出库 no longer is
        assertTrue(((android.widget.TextView) homeScreen.findViewById(R.id.ctvAlreadyReturn).findViewById(R.id.tvText)).getTypeface().isBold()
                && !((android.widget.TextView) homeScreen.findViewById(R.id.ctvAlreadyOutWarehousing).findViewById(R.id.tvText)).getTypeface().isBold());
        android.widget.TextView code = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvPickupCode);
        assertEquals("A-1-004", code.getText().toString());
    }

    @Test
    public void batchNoticeAndBatchOutWorkOnTheChosenParcels() {
        Intent home = AppRun.loginAsSeed();
        JsonObject a = Parcels.add("SF1200000000001", "13900001201", "A1", 1);
        JsonObject b = Parcels.add("SF1200000000002", "13900001202", "A1", 2);
        Activity homeScreen = inventoryTab(home);
        // The fragment's binding is found by walking up from exportView until a view carries one.
        View root = homeScreen.findViewById(R.id.exportView);
        while (DataBindingUtil.getBinding(root) == null) {
            root = (View) root.getParent();
        }
        FragmentDispatchManagerBinding binding = DataBindingUtil.getBinding(root);

        // Row 0 of the export menu is picked, both parcels are selected and the action is tapped;
        // the dialog that follows is confirmed through its actionButton.
        batch(homeScreen, binding, 0); // 批量通知
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.actionButton));
        AppRun.idleUntil(() -> "操作成功".equals(AppRun.toast()), 15000);
        // the list reloads after the notice: the next batch waits until its pull has ended
        AppRun.waitFor(() -> binding.refreshListLayout.refreshLayout.getState() == RefreshState.None);
        // Both parcels are notified: a's status is notice_success, and two notices were stored.
        assertEquals("notice_success", a.get("noticeStatusCode").getAsString());
        assertEquals(2, AppRun.store().table("notices").size());
        // the notice leaves batch mode on; 退出批量 under the bar leaves it, and the rows' check boxes go
        View check = binding.refreshListLayout.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCheck);
        // A width above zero shows the button has been laid out, not only marked visible.
        assertTrue(binding.batchLayout.operateView.isShown() && binding.batchLayout.operateView.getWidth() > 0 && check.isShown());
        assertEquals("退出批量", binding.batchLayout.operateView.getText().toString());
        AppRun.tap(binding.batchLayout.operateView);
        // Leaving batch mode hides the container and the button and removes each row's check box.
        AppRun.waitFor(() -> binding.batchLayout.batchContainer.getVisibility() == View.GONE && !binding.batchLayout.operateView.isShown()
                && !binding.refreshListLayout.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCheck).isShown());

        // Row 1 of the export menu starts the batch out.
        AppRun.tap(binding.exportView);
        AppRun.tap(((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvAutoMenus)).getChildAt(1)); // 批量出库
        AppRun.tap(binding.batchLayout.actionTextView);
        // Without a selection, the action only raises a toast.
        assertEquals("请选择数据", AppRun.toast());
        // The text colour before selecting is kept so it can be compared with the colour once
        // parcels are chosen.
        int idle = binding.batchLayout.actionTextView.getCurrentTextColor();
        AppRun.tap(binding.batchLayout.selectAllView);
        // 确认出库 reads grey until parcels are chosen; the bar's buttons that this tab leaves unused draw nothing, and 删除's slot takes no room
        assertTrue(binding.batchLayout.actionTextView.isEnabled() && idle != binding.batchLayout.actionTextView.getCurrentTextColor());
        // The unused action button's current drawable is fully transparent.
        assertEquals(0, binding.batchLayout.actionButton.getBackground().getCurrent().getAlpha());
        // Widths are final only once no layout is pending, so the test waits before reading
        // secondaryButton's width.
        AppRun.waitFor(() -> !binding.batchLayout.batchContainer.isLayoutRequested());
        assertEquals(0, binding.batchLayout.secondaryButton.getWidth());
        AppRun.tap(binding.batchLayout.actionTextView);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // the batch out and the list's reload are two answers: wait for the emptied list
        AppRun.waitFor(() -> binding.refreshListLayout.emptyView.getVisibility() == View.VISIBLE);
        // b's row is out in the store, and with both parcels gone the list shows its empty view.
        assertEquals("already_out_warehouse", b.get("warehouseStateCode").getAsString());
        assertEquals(View.VISIBLE, binding.refreshListLayout.emptyView.getVisibility());
    }

    @Test
    public void filterByBrandListsOnlyThatBrandsParcels() {
        Intent home = AppRun.loginAsSeed();
        // Two of the three parcels are set to ZTO; the first keeps the brand that Parcels.add
        // gives it.
        Parcels.add("SF1300000000001", "13900001301", "A1", 1);
        Parcels.add("SF1300000000002", "13900001302", "A1", 1).addProperty("expressBrandCode", "ZTO");
        Parcels.add("SF1300000000003", "13900001303", "A1", 2).addProperty("expressBrandCode", "ZTO");
        Activity homeScreen = inventoryTab(home);
        BaseRecyclerAdapter<?> parcels = (BaseRecyclerAdapter<?>) ((RecyclerView) homeScreen.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(3, parcels.getDataCount());

        AppRun.tap(homeScreen.findViewById(R.id.filterView));
        // Settling gives the filter dialog time to open and load its brands.
        AppRun.settle(homeScreen, 1500);
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView brands = filter.findViewById(R.id.rvExpress);
        List<ExpressInfoBean> all = ExpressDataManager.getDefault().getAllBrandData();
        // Waits for one row per brand, so that child i of the list matches entry i of
        // getAllBrandData; the loop relies on every row being attached.
        AppRun.idleUntil(() -> brands.getChildCount() == all.size(), 2000);
        for (int i = 0; i < all.size(); i++) {
            if ("ZTO".equals(all.get(i).code)) AppRun.tap(brands.getChildAt(i).findViewById(R.id.rootLayout)); // 中通快递
        }
        AppRun.tap(filter.findViewById(R.id.tvConfirm));
        // Only the two ZTO parcels remain, and filterView's selected state marks the filter as
        // active.
        AppRun.waitFor(() -> parcels.getDataCount() == 2);
        assertTrue(homeScreen.findViewById(R.id.filterView).isSelected());
    }

    /** Opens the home screen's 库存 tab and waits for its list and dictionaries. */
    public static Activity inventoryTab(Intent home) {
        // The home intent comes from AppRun.loginAsSeed, which callers run first.
        Activity homeScreen = AppRun.open(home);
        AppRun.idleUntil(() -> {
            AppRun.settle(homeScreen, 0); // answers the home screen's permission prompts
            return homeScreen.findViewById(R.id.g) != null;
        }, 5000);
        // The tap is made only once the settling loop above has seen the view exist.
        AppRun.tap(homeScreen.findViewById(R.id.g));
        // the tab's list is loaded and its pull has ended
        AppRun.waitFor(() -> {
            RecyclerView list = homeScreen.findViewById(R.id.recyclerView);
            // A first view holder means a row is bound, and the None state means the pull that
            // loaded it has ended; callers rely on both before they tap filters.
            return list != null && list.findViewHolderForAdapterPosition(0) != null
                    && ((SmartRefreshLayout) list.getParent().getParent()).getState() == RefreshState.None;
        });
        // and its notice-status dictionary has come, which the 通知失败 tap reads
        DispatchManagerFragment tab = AppRun.fragment(homeScreen, DispatchManagerFragment.class);
        // sendStatuses is read from the fragment presenter's model, and an empty list means the
        // dictionary has not arrived yet.
        AppRun.waitFor(() -> !tab.presenter.getModel().sendStatuses.isEmpty());
        return homeScreen;
    }

    /** Picks the batch action at that row of the export menu and selects every parcel for it. */
    private static void batch(Activity homeScreen, FragmentDispatchManagerBinding binding, int row) {
        AppRun.tap(binding.exportView);
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvAutoMenus);
        // The export menu here has four rows, and row picks one of them by index.
        AppRun.idleUntil(() -> items.getChildCount() == 4, 2000);
        AppRun.tap(items.getChildAt(row));
        AppRun.tap(binding.batchLayout.selectAllView);
        AppRun.tap(binding.batchLayout.actionTextView);
        // The settle lets the confirm dialog appear, since callers take it from getLatestDialog
        // right away.
        AppRun.settle(homeScreen, 1500);
    }
}
