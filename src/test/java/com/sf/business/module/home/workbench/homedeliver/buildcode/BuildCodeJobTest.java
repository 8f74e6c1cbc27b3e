/*
 * Tests building codes on two paths: the hub's list of recent home-delivery customers, and a
 * privacy parcel's screen opened from the delivery list. Both fill CustomInputView fields, check
 * that a missing house number is refused with 请填写门牌号, save, and then read the buildCodes, parcels
 * and communities tables from AppRun's store.
 */
package com.sf.business.module.home.workbench.homedeliver.buildcode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.gson.JsonParser;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.home.workbench.homedeliver.HomeDeliverActivity;
import com.sf.business.module.home.workbench.homedeliver.HomeDeliverListJobTest;
import com.sf.business.utils.view.CustomInputView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPrivacyBuildCodeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class BuildCodeJobTest {

    /**
     * Of three parcels only SF1 and SF2 are home deliveries, so the list holds two customers.
     */
    @Test
    public void recentHomeDeliveryCustomersGetTheirBuildingCodes() {
        AppRun.loginAsSeed();
        long now = System.currentTimeMillis();
        for (String p : new String[]{"{billCode:'SF1',customerName:'赵一',customerMobile:'13811112222',inTime:" + now + ",homeDelivery:true}",
                "{billCode:'SF2',customerName:'钱二',customerMobile:'13833334444',inTime:" + now + ",homeDelivery:true}",
                "{billCode:'SF3',customerName:'孙三',customerMobile:'13855556666',inTime:" + now + "}"}) {
            AppRun.store().table("parcels").add(JsonParser.parseString(p.replace("{", "{stationId:'20001',")).getAsJsonObject());
        }
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        AppRun.tap(hub.findViewById(R.id.buildCodeLayout));
        Activity codes = AppRun.open(AppRun.awaitStarted(hub, 5000));
        RecyclerView list = codes.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        assertEquals(2, ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        ((CustomInputView) first.findViewById(R.id.customerNameInput)).setInputText("赵一");
        ((CustomInputView) first.findViewById(R.id.buildingInput)).setInputText("3");
        // A name and a building are set but no house number, so the save is refused by toast.
        AppRun.tap(first.findViewById(R.id.firstButton));
        assertEquals("请填写门牌号", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        ((CustomInputView) first.findViewById(R.id.houseInput)).setInputText("502");
        AppRun.tap(first.findViewById(R.id.firstButton));
        AppRun.idleUntil(() -> !AppRun.store().table("buildCodes").isEmpty(), 5000);
        // the list loads again after a save: the second code is typed once it has
        AppRun.settle(codes, 1000);
        SmartRefreshLayout refresh = codes.findViewById(R.id.refreshLayout);
        AppRun.waitFor(() -> refresh.getState() == RefreshState.None && list.findViewHolderForAdapterPosition(1) != null);
        // The second row is read again after the reload and is not reused from before the save.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        ((CustomInputView) second.findViewById(R.id.buildingInput)).setInputText("5");
        ((CustomInputView) second.findViewById(R.id.houseInput)).setInputText("101");
        AppRun.tap(second.findViewById(R.id.firstButton));
        AppRun.idleUntil(() -> AppRun.store().table("buildCodes").size() == 2, 5000);

        JsonObject saved = AppRun.store().table("buildCodes").get(0);
        // customerId joins the name with the last four digits of the mobile: 赵一 with 2222 from
        // 13811112222, and 钱二 with 4444 from 13833334444.
        assertEquals("赵一2222", saved.get("customerId").getAsString());
        assertEquals("502", saved.get("communityHouseNumber").getAsString());
        assertEquals("钱二4444", AppRun.store().table("buildCodes").get(1).get("customerId").getAsString());
    }

    @Test
    public void aPrivacyParcelGetsItsBuildingCodeFromTheDeliveryList() {
        // privacyWaybillFlag and packageAddress go on the first parcel; the empty second argument
        // stores a plain second parcel.
        Activity list = HomeDeliverListJobTest.openSignList(",privacyWaybillFlag:true,packageAddress:'幸福小区3栋'", "");
        HomeDeliverListJobTest.tapOnFirstParcel(list, "修改楼栋码");
        Activity privacy = AppRun.open(AppRun.awaitStarted(list, 3000));
        ActivityPrivacyBuildCodeBinding screen = AppRun.binding(privacy);
        AppRun.waitFor(() -> screen.tvAddress.length() > 0);
        assertEquals("包裹地址：幸福小区3栋", screen.tvAddress.getText().toString());
        // the community picker lists the station's communities; one added there is picked
        AppRun.tap(screen.viewCommunity);
        AppRun.idleUntil(() -> AppRun.shows("幸福小区"), 5000);
        Dialog picker = ShadowDialog.getLatestDialog();
        // addUnitLayout opens a name input. The new 阳光花园 is expected as row 1 of the picker, after
        // 幸福小区.
        AppRun.tap(picker.findViewById(R.id.addUnitLayout));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputEdit)).setText("阳光花园");
        AppRun.tap(input.findViewById(R.id.confirmButton));
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        AppRun.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("阳光花园", screen.viewCommunity.getText());
        screen.inputBuildingNumber.setInputText("3");
        AppRun.tap(screen.btnSave);
        // The same rule as in the customer list: a building without a house number is refused.
        assertEquals("请填写门牌号", AppRun.lastToast());
        screen.inputHouseNumber.setInputText("502");
        AppRun.tap(screen.btnSave);
        AppRun.idleUntil(privacy::isFinishing, 5000);

        JsonObject parcel = AppRun.store().table("parcels").get(0);
        assertEquals("3", parcel.get("communityBuildingNumber").getAsString());
        assertEquals("502", parcel.get("communityHouseNumber").getAsString());
        assertEquals("阳光花园", parcel.get("communityName").getAsString());
        // The community added in the picker is stored at index 1 of communities, after the one
        // already there.
        assertEquals("阳光花园", AppRun.store().table("communities").get(1).get("communityName").getAsString());
    }
}
