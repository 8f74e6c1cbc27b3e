/*
 * Checks the failed-notice screen in two flows. The failed helper seeds a parcel row marked as a
 * failed message notice. In the first test, two failures from day 0, one from day 2 and one
 * success are seeded. Only the two day-0 failures must be listed, plus a footer. Switching to the
 * sign-out action, the in-cabinet row must refuse selection, and the other row is signed out and
 * leaves the list. The second test reaches the screen from the home quick action and resends both
 * notices through the template dialog. It checks that the card texts are dark and that the store
 * rows end up notified by SMS and WeChat.
 */
package com.sf.business.module.dispatch.noticeFail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeFailNewBinding;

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
public class NoticeFailJobTest {

    /**
     * The mobile is "1390000" plus the bill code's last four characters. SF2000000000001 gives
     * 13900000001, so each seeded parcel gets its own customer. The row is left at shelf C3 and
     * returned so tests can mark it further or read it later.
     */
    private static JsonObject failed(String billCode, int daysIn) {
        JsonObject row = Parcels.add(billCode, "1390000" + billCode.substring(billCode.length() - 4), "C3", daysIn);
        row.addProperty("noticeType", "message");
        row.addProperty("noticeStatusCode", "send_failure");
        row.addProperty("noticeStatus", "发送失败");
        row.addProperty("sendFailureReason", "空号");
        return row;
    }

    @Test
    public void failedNoticesOfTheLastDayAreListedAndTakenOut() throws Exception {
        AppRun.loginAsSeed();
        JsonObject inCabinet = failed("SF2000000000001", 0);
        // The remark is a JSON string whose inCabinet is "1". It is what makes this row refuse
        // selection later.
        inCabinet.addProperty("remark", "{\"inCabinet\":\"1\"}");
        JsonObject failed = failed("SF2000000000002", 0);
        // Added with 2 in place of 0 and expected to be left off the list, which shows only the
        // last day's failures.
        failed("SF2000000000003", 2);
        // A successful notice from the same day, as a control that must not be listed.
        Parcels.add("SF2000000000004", "13900002004", "C3", 0).addProperty("noticeStatusCode", "notice_success");
        NoticeFailActivity screen = AppRun.launch(NoticeFailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeFailActivity.class));
        ActivityNoticeFailNewBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = binding.refreshList.recyclerView;
        // Waits for rows and for the refresh layout to be back at None, so the count below is
        // taken after loading ends.
        AppRun.idleUntil(() -> AppRun.rows(binding.refreshList.recyclerView) > 0
                && binding.refreshList.refreshLayout.getState() == RefreshState.None, 5000);
        AppRun.screenshot(screen, "notice_fail_list");
        assertEquals("the two failed notices of the last day and the footer", 3, list.getAdapter().getItemCount());

        AppRun.tap(binding.moreButton);
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvAutoMenus);
        // The popup fills its menu list asynchronously, so all three entries are awaited before
        // any is tapped.
        AppRun.idleUntil(() -> menu.getChildCount() == 3, 2000);
        AppRun.tap(menu.getChildAt(1)); // the row takes the tap (its text has no listener of its own)
        assertEquals("确认出库", binding.bottomOperation.batchButton.getText().toString());
        // Tapping the first row must give the in-cabinet toast. The test relies on the in-cabinet
        // row being listed first.
        AppRun.tap(list.getChildAt(0));
        assertEquals("该包裹已入柜，不可操作", AppRun.toast());
        AppRun.tap(list.getChildAt(1));
        assertEquals("已选 1 个", binding.bottomOperation.selectedCountText.getText().toString());
        AppRun.tap(binding.bottomOperation.batchButton);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // Two items left means one listed row plus the footer after the signed-out parcel drops
        // off.
        AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);

        assertEquals("already_out_warehouse", failed.get("warehouseStateCode").getAsString());
        // The in-cabinet parcel was never selectable, so it must still be waiting.
        assertEquals("wait_out_warehouse", inCabinet.get("warehouseStateCode").getAsString());
        AppRun.screenshot(screen, "notice_fail_done");
    }

    @Test
    public void failedNoticesAreSentAgainFromTheHomeQuickAction() throws Exception {
        android.app.Activity home = AppRun.open(AppRun.loginAsSeed());
        JsonObject first = failed("SF2000000000011", 0);
        JsonObject second = failed("SF2000000000012", 0);
        // clickText is a helper from another test class used as the wait condition. The text is
        // tried until it reports a click, since the home quick action may not be laid out yet.
        AppRun.idleUntil(() -> com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterJobTest
                .clickText(home.getWindow().getDecorView(), "通知失败"), 5000);
        NoticeFailActivity screen = (NoticeFailActivity) AppRun.open(AppRun.awaitStarted(home, 5000));
        ActivityNoticeFailNewBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = binding.refreshList.recyclerView;
        // Here rows, not adapter items, are counted, so 2 means both failed notices with no footer
        // counted.
        AppRun.idleUntil(() -> AppRun.rows(list) == 2 && binding.refreshList.refreshLayout.getState() == RefreshState.None, 5000);

        AppRun.tap(binding.moreButton);
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvAutoMenus);
        AppRun.idleUntil(() -> menu.getChildCount() == 3, 2000);
        // The first menu entry switches the batch button to the resend action, where the second
        // entry gave sign-out.
        AppRun.tap(menu.getChildAt(0));
        assertEquals("重新通知", binding.bottomOperation.batchButton.getText().toString());
        AppRun.tap(list.getChildAt(0));
        AppRun.tap(list.getChildAt(1));
        AppRun.tap(binding.bottomOperation.batchButton);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.sf.business.utils.dialog.NoticeTemplateSelectDialog, 5000);
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerList); // each template's words are dark on its grey card
        AppRun.idleUntil(() -> cards.getChildCount() >= 1, 5000);
        for (int id : new int[] {R.id.titleText, R.id.contentText, R.id.countText}) {
            // Color.luminance below 0.2 means each of the title, content and count texts on the
            // first card is drawn in a dark colour.
            assertTrue(Color.luminance(((TextView) cards.getChildAt(0).findViewById(id)).getCurrentTextColor()) < 0.2f);
        }
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.actionButton)); // 短信通知
        AppRun.idleUntil(() -> "操作成功".equals(AppRun.toast()), 5000);
        AppRun.screenshot(screen, "notice_fail_resend");

        assertEquals("notice_success", first.get("noticeStatusCode").getAsString());
        assertEquals("notice_success", second.get("noticeStatusCode").getAsString());
        // Only the second row's noticeType is checked, and it must have changed from message to
        // sms&wx by the resend.
        assertEquals("sms&wx", second.get("noticeType").getAsString());
    }
}
