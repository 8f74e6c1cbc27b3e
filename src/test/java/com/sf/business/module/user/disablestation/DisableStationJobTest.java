/*
 * Checks the activation form of a station that the store marks as temporarily disabled, with a
 * stored reason. The helper logs in as the seed owner, passing a callback that sets the flags on
 * station 20001, then launches the form directly. The tests read the reason shown, submit a remark
 * and inspect the store's list of activation requests.
 */
package com.sf.business.module.user.disablestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sf.mylibrary.databinding.ActivityDisableStationRestBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class DisableStationJobTest {

    /** The seed station was closed for a while; its owner logs in and opens the activation form. */
    private ActivityDisableStationRestBinding openForClosedStation() {
        // The callback gets the store for the seed login, which lets these three properties be set
        // on the seeded station.
        AppRun.loginAsSeed(store -> {
            store.station("20001").addProperty("disabled", true);
            store.station("20001").addProperty("disableType", "temporary");
            store.station("20001").addProperty("disableReason", "长期未营业");
        });
        return AppRun.binding(AppRun.launch(DisableStationResetActivity.class, new Intent()));
    }

    @Test
    public void activationIsRequestedWithItsReason() {
        ActivityDisableStationRestBinding binding = openForClosedStation();
        Store store = AppRun.store();
        // The screen shows the stored reason after a fixed label.
        assertEquals("关停原因：长期未营业", binding.reasonTextView.getText().toString());

        binding.remarkEditText.setText("已恢复营业");
        AppRun.tap(binding.bottomOneBinding.confirmButton);

        AppRun.idleUntil(() -> !store.activationRequests.isEmpty(), 5000);
        // The remark typed into the form is sent as the request's activateReason.
        assertEquals("已恢复营业", store.activationRequests.get(0).get("activateReason").getAsString());
        AppRun.idleUntil(() -> AppRun.shows("提交成功"), 5000);
    }

    @Test
    public void anEmptyReasonIsNotSent() {
        ActivityDisableStationRestBinding binding = openForClosedStation();
        Store store = AppRun.store();
        // A remark of spaces only counts as empty. It is refused on the screen before any request
        // is made, so the list can be checked at once without waiting.
        binding.remarkEditText.setText("   ");
        AppRun.tap(binding.bottomOneBinding.confirmButton);

        assertTrue(AppRun.shows("请输入申请激活原因"));
        assertTrue(store.activationRequests.isEmpty());
    }
}
