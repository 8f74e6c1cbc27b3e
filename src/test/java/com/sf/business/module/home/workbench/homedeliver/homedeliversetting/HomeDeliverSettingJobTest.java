/*
 * Tests the hub's delivery settings screen: it switches the home-delivery sign notice on and picks
 * the second pickup template. It waits for the screen's own save of the fetched switch state
 * before tapping, then checks the stationConfigs row, the shown sign templates and which pickup
 * row is selected.
 */
package com.sf.business.module.home.workbench.homedeliver.homedeliversetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.business.module.home.workbench.homedeliver.HomeDeliverActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class HomeDeliverSettingJobTest {

    @Test
    public void theSignNoticeIsSwitchedOnAndAPickupTemplateChosen() {
        AppRun.loginAsSeed();
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        AppRun.tap(hub.findViewById(R.id.deliverSettingLayout));
        Activity settings = AppRun.open(AppRun.awaitStarted(hub, 5000));
        RecyclerView pickup = settings.findViewById(R.id.rlvList);
        RecyclerView sign = settings.findViewById(R.id.rlvSignList);
        // Two pickup templates must be drawn; the sign-template list stays hidden while the switch
        // is off.
        AppRun.idleUntil(() -> pickup.getAdapter() != null && pickup.getChildCount() == 2, 5000);
        assertEquals(View.GONE, sign.getVisibility());
        // the screen saves back the switch state it fetched on start (off): wait for it, or that save could land after the user's
        AppRun.idleUntil(() -> !AppRun.store().table("stationConfigs").isEmpty(), 5000);

        AppRun.tap(settings.findViewById(R.id.civHomeDeliverSignNotice).findViewById(R.id.ivCheck));
        AppRun.idleUntil(() -> sign.getAdapter() != null && sign.getChildCount() == 2, 5000);
        // Choosing row 1 leaves row 0 unselected, as the last check confirms.
        AppRun.tap(pickup.findViewHolderForAdapterPosition(1).itemView);
        AppRun.idleUntil(() -> pickup.findViewHolderForAdapterPosition(1).itemView.isSelected(), 3000);
        // the switch's save and the sign templates are two answers: wait for the save too
        AppRun.idleUntil(() -> AppRun.store().table("stationConfigs").get(0).toString().contains("\"homeDeliverySignNotice\":true"), 5000);

        // The saved row has configType station_setting and holds the switch under
        // configs.homeDeliverySignNotice.
        JsonObject saved = AppRun.store().table("stationConfigs").get(0);
        assertEquals("station_setting", saved.get("configType").getAsString());
        assertTrue(saved.getAsJsonObject("configs").get("homeDeliverySignNotice").getAsBoolean());
        assertEquals(View.VISIBLE, sign.getVisibility());
        assertEquals("签收通知", ((TextView) sign.getChildAt(0).findViewById(R.id.titleText)).getText().toString());
        assertTrue(!pickup.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }
}
