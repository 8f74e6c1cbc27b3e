package com.sf.business.module.home.workbench.homedeliver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class HomeDeliverListJobTest {

    @Test
    public void parcelsWaitingToGoOutListByCommunity() {
        AppRun.loginAsSeed();
        long now = System.currentTimeMillis();
        for (String p : new String[]{"{billCode:'SF1',customerName:'赵一',communityName:'幸福小区',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF2',customerName:'钱二',communityName:'幸福小区',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF3',customerName:'孙三',communityName:'阳光花园',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF4',customerName:'李四',communityName:'阳光花园',inTime:" + now + ",outTime:0,homeDelivery:true,homeDeliveryState:'wait_sign'}"}) {
            AppRun.store().table("parcels").add(JsonParser.parseString(p.replace("{", "{stationId:'20001',")).getAsJsonObject());
        }
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        AppRun.settle(hub, 1000);
        hub.findViewById(R.id.waitSignLayout).performClick();
        Activity list = AppRun.open(AppRun.settle(hub, 1000));
        AppRun.settle(list, 2000);

        // one row per community: 幸福小区 with two parcels, 阳光花园 with the one not yet out
        RecyclerView groups = list.findViewById(R.id.recyclerView);
        assertEquals(2, groups.getAdapter().getItemCount());
    }
}
