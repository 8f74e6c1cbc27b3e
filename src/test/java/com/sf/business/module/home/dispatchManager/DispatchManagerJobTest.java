package com.sf.business.module.home.dispatchManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class DispatchManagerJobTest {

    @Test
    public void inventoryTabListsTheParcelsInStockAndThoseOut() {
        Intent home = AppRun.loginAsSeed();
        long now = System.currentTimeMillis();
        for (String p : new String[]{"{billCode:'SF1001',customerMobile:'13811112222',pickupCode:'A-1-001',expressBrandCode:'SF',inTime:" + now + ",outTime:0,warehouseStateCode:'wait_out_warehouse'}",
                "{billCode:'YT2002',customerMobile:'13833334444',pickupCode:'A-1-002',expressBrandCode:'YTO',inTime:" + now + ",outTime:0,warehouseStateCode:'wait_out_warehouse'}",
                "{billCode:'ZT3003',customerMobile:'13855556666',pickupCode:'A-1-003',expressBrandCode:'ZTO',inTime:" + now + ",outTime:" + now + ",warehouseStateCode:'out_warehouse'}"}) {
            AppRun.store().table("parcels").add(JsonParser.parseString(p.replace("{", "{stationId:'20001',")).getAsJsonObject());
        }
        Activity homeScreen = AppRun.open(home);
        AppRun.settle(homeScreen, 1500);
        homeScreen.findViewById(R.id.g).performClick();
        AppRun.settle(homeScreen, 1500);

        RecyclerView list = homeScreen.findViewById(R.id.recyclerView);
        BaseRecyclerAdapter<?> parcels = (BaseRecyclerAdapter<?>) list.getAdapter();
        assertEquals(2, parcels.getDataCount());
        assertNotNull(list.findViewHolderForAdapterPosition(0));
        homeScreen.findViewById(R.id.ctvAlreadyOutWarehousing).performClick();
        AppRun.settle(homeScreen, 1500);
        assertEquals(1, parcels.getDataCount());
    }
}
