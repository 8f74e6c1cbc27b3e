package com.sf.business.module.dispatch.waitlistPrivacy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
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

    private static void heldUnder(String billCode, String tag) {
        JsonArray tags = new JsonArray();
        tags.add(tag);
        Parcels.add(billCode, "1390000" + billCode.substring(billCode.length() - 4), "F1", 1).add("specialTags", tags);
    }

    @Test
    public void aLinkIsMadeForTheChosenParcelsWithoutARealMobile() throws Exception {
        AppRun.loginAsSeed();
        heldUnder("SF5000000000001", "virtual_mobile");
        heldUnder("SF5000000000002", "temporary_number");
        Parcels.add("SF5000000000003", "13900005003", "F1", 1);
        WaitListPrivacyPhoneActivity screen = AppRun.launch(WaitListPrivacyPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaitListPrivacyPhoneActivity.class));
        ActivityWaitListPrivacyPhoneBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = binding.refreshList.recyclerView;
        AppRun.idleUntil(() -> AppRun.rows(binding.refreshList.recyclerView) > 0
                && binding.refreshList.refreshLayout.getState() == RefreshState.None, 5000);
        assertEquals("the two parcels without a real mobile and the footer", 3, list.getAdapter().getItemCount());

        binding.bottomOperation.confirmButton.performClick();
        assertEquals("请选择需要补录的包裹", AppRun.toast());
        list.getChildAt(0).findViewById(R.id.viewCheckArea).performClick();
        assertEquals("已选 1 个", binding.bottomOperation.selectedCountText.getText().toString());
        AppRun.screenshot(screen, "J46_privacy_phone");
        binding.bottomOperation.confirmButton.performClick();
        AppRun.idleUntil(() -> !AppRun.store().table("phoneAppendLinks").isEmpty(), 5000);

        JsonObject link = AppRun.store().table("phoneAppendLinks").get(0);
        assertEquals("[\"SF5000000000001\"]", link.get("billCodes").toString());
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cbvCopy) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.cbvCopy).performClick();
        assertEquals("已复制链接到粘贴板", AppRun.toast());
    }
}
