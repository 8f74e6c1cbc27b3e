/*
 * Checks the inventory tab's 补录手机号 flow. Parcels tagged as having no real mobile are seeded, and
 * the tab is opened through DispatchManagerJobTest.inventoryTab. The export menu's fourth row
 * leads to the privacy-phone list. Choosing two rows and confirming stores a link in the AppRun
 * store's phoneAppendLinks table and offers to copy it.
 */
package com.sf.business.module.dispatch.waitlistPrivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.business.module.home.dispatchManager.DispatchManagerJobTest;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWaitListPrivacyPhoneBinding;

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
public class WaitListPrivacyJobTest {

    /**
     * Adds a parcel on shelf F1 with one special tag. Its mobile is 1390000 plus the bill code's
     * last four characters, so SF5000000000001 gets 13900000001.
     */
    private static void heldUnder(String billCode, String tag) {
        JsonArray tags = new JsonArray();
        tags.add(tag);
        Parcels.add(billCode, "1390000" + billCode.substring(billCode.length() - 4), "F1", 1).add("specialTags", tags);
    }

    @Test
    public void aLinkIsMadeForTheChosenParcelsWithoutARealMobile() throws Exception {
        Intent home = AppRun.loginAsSeed();
        heldUnder("SF5000000000001", "virtual_mobile");
        heldUnder("SF5000000000002", "temporary_number");
        // The untagged third parcel must not be listed on the privacy-phone screen.
        Parcels.add("SF5000000000003", "13900005003", "F1", 1);
        // 库存 → 更多 → 补录手机号: the privacy tip hides and the privacy-phone screen opens
        Activity homeScreen = DispatchManagerJobTest.inventoryTab(home);
        View tip = homeScreen.findViewById(R.id.privacyTipView);
        assertEquals(View.VISIBLE, tip.getVisibility());
        AppRun.tap(homeScreen.findViewById(R.id.exportView));
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvAutoMenus);
        // The menu here has four rows, and 补录手机号 is the last, at index 3.
        AppRun.idleUntil(() -> menu.getChildCount() == 4, 2000);
        assertTrue(AppRun.contains(menu.getChildAt(3), "补录手机号"));
        AppRun.tap(menu.getChildAt(3));
        // The menu tap itself hides the tip, before the new screen is opened.
        assertEquals(View.GONE, tip.getVisibility());
        WaitListPrivacyPhoneActivity screen = (WaitListPrivacyPhoneActivity) AppRun.open(AppRun.awaitStarted(homeScreen, 5000));
        ActivityWaitListPrivacyPhoneBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = binding.refreshList.recyclerView;
        AppRun.idleUntil(() -> AppRun.rows(binding.refreshList.recyclerView) > 0
                && binding.refreshList.refreshLayout.getState() == RefreshState.None, 5000);
        // Only the two tagged parcels are listed; the third adapter item is the footer.
        assertEquals("the two parcels without a real mobile and the footer", 3, list.getAdapter().getItemCount());
        assertFalse(binding.bottomOperation.operateView.isShown()); // the bar's 批量操作 is the inventory's alone

        AppRun.tap(binding.bottomOperation.confirmButton);
        // Confirming with nothing chosen stops at a toast.
        assertEquals("请选择需要补录的包裹", AppRun.toast());
        // Tapping a row's check area selects it; the first two rows are the only parcel rows.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.viewCheckArea));
        AppRun.tap(list.getChildAt(1).findViewById(R.id.viewCheckArea));
        assertEquals("已选 2 个", binding.bottomOperation.selectedCountText.getText().toString());
        AppRun.idleUntil(() -> list.getChildAt(1).findViewById(R.id.ivCheck).isSelected(), 2000); // the rows' next layout pass
        AppRun.screenshot(screen, "privacy_phone");
        AppRun.tap(binding.bottomOperation.confirmButton);
        AppRun.idleUntil(() -> !AppRun.store().table("phoneAppendLinks").isEmpty(), 5000);

        JsonObject link = AppRun.store().table("phoneAppendLinks").get(0);
        // The link stores exactly the two chosen bill codes as a JSON array, in this order.
        assertEquals("[\"SF5000000000001\",\"SF5000000000002\"]", link.get("billCodes").toString());
        // The test waits for the link dialog's copy button, because the dialog appears only after
        // the link request completes.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cbvCopy) != null, 5000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cbvCopy));
        assertEquals("已复制链接到粘贴板", AppRun.toast());
    }
}
