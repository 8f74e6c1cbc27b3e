package com.sf.business.module.home.workbench.homedeliver;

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

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class HomeDeliverJobTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theHubCountsTheStationsHomeDeliveryParcels() {
        Intent home = AppRun.loginAsSeed();
        long now = System.currentTimeMillis();
        String[] parcels = {"{billCode:'SF1',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF2',inTime:" + now + ",outTime:0,homeDelivery:true,homeDeliveryState:'wait_dispatch'}",
                "{billCode:'SF3',inTime:" + now + ",outTime:0,homeDelivery:true,homeDeliveryState:'wait_sign'}",
                "{billCode:'SF4',inTime:" + now + ",outTime:" + now + ",homeDelivery:true,homeDeliveryState:'signed',signTime:" + now + "}",
                "{billCode:'SF5',inTime:" + now + ",outTime:0}"};
        for (String p : parcels) {
            AppRun.store().table("parcels").add(JsonParser.parseString(p.replace("{", "{stationId:'20001',")).getAsJsonObject());
        }
        Activity homeScreen = AppRun.open(home);
        AppRun.settle(homeScreen, 1500);
        homeScreen.findViewById(R.id.ivMenuToggle).performClick();
        RecyclerView menus = homeScreen.findViewById(R.id.rvFunctionMenu);
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) {
            menus.scrollToPosition(i);
            AppRun.settle(homeScreen, 10);
            if ("送货上门".equals(((TextView) menus.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText().toString())) {
                menus.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menuLayout).performClick();
                break;
            }
        }
        Activity hub = AppRun.open(AppRun.settle(homeScreen, 1500));
        AppRun.settle(hub, 1500);

        assertEquals("2", text(hub, R.id.tvWaitOutDispatchCount));
        assertEquals("1", text(hub, R.id.tvWaitOutSignCount));
        assertEquals("1", text(hub, R.id.tvOutWaybillCount));
    }
}
