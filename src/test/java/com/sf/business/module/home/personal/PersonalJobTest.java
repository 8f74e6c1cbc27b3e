package com.sf.business.module.home.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheOwnerAndStationAndOpensItsEntries() {
        Intent home = AppRun.loginAsSeed();
        AppRun.store().table("customMenus").add(JsonParser.parseString("{stationId:'20001',groupName:'常用工具',name:'客户管理',sort:1,"
                + "skipType:'to_app',androidPage:'com.sf.business.module.personalCenter.customerManager.CustomerManagerActivity'}").getAsJsonObject());
        AppRun.store().table("customMenus").add(JsonParser.parseString("{stationId:'20001',groupName:'常用工具',name:'活动页',sort:2,"
                + "skipType:'to_h5',skipUrl:''}").getAsJsonObject());
        Activity homeScreen = AppRun.open(home);
        AppRun.settle(homeScreen, 1500);
        homeScreen.findViewById(R.id.i).performClick();
        AppRun.settle(homeScreen, 1500);

        assertEquals("站长", text(homeScreen, R.id.B));
        assertEquals("13800000000", text(homeScreen, R.id.x));
        assertEquals("幸福小区驿站", text(homeScreen, R.id.A));
        RecyclerView items = ((RecyclerView) homeScreen.findViewById(R.id.s)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemList);
        assertEquals("客户管理", ((TextView) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.firstText)).getText().toString());
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.secondLayout).performClick();
        assertEquals("暂不支持的链接", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.secondLayout).performClick();
        assertEquals("CustomerManagerActivity", AppRun.settle(homeScreen, 1000).getComponent().getClassName().replaceAll(".*\\.", ""));
        homeScreen.findViewById(R.id.t).performClick();
        assertEquals("StationInformationActivity", AppRun.settle(homeScreen, 1000).getComponent().getClassName().replaceAll(".*\\.", ""));
        homeScreen.findViewById(R.id.u).performClick();
        assertEquals("PersonalInformationActivity", AppRun.settle(homeScreen, 1000).getComponent().getClassName().replaceAll(".*\\.", ""));
    }
}
