package com.sf.business.module.personalCenter.finance;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCommissionBinding;
import com.sf.mylibrary.databinding.ActivityCommissionDayListBinding;
import com.sf.mylibrary.databinding.ActivityCommissionDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppRun;

/** J77: commission by month, a day's commissions filtered by status, one commission's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class CommissionJobTest {

    @Test
    public void commissionByMonthThenByDayFilteredThenOne() throws Exception {
        AppRun.server();
        Activity month = WalletJobTest.openFromMine(false);
        ActivityCommissionBinding monthBinding = binding(month);
        RecyclerView days = monthBinding.listLayout.recyclerView;
        AppRun.idleUntil(() -> monthBinding.summaryText.length() > 0 && days.getChildCount() > 0, 15000);
        AppRun.screenshot(month, "J77-month");
        assertEquals("6.50", monthBinding.balanceText.getText().toString());
        assertEquals("共派3票，收2票", monthBinding.summaryText.getText().toString());

        AppRun.tap(days.getChildAt(0).findViewById(R.id.itemLayout));
        Activity day = AppRun.open(AppRun.awaitStarted(month, 15000));
        ActivityCommissionDayListBinding dayBinding = binding(day);
        AppRun.idleUntil(() -> dayBinding.tvSummary.length() > 0 && dayBinding.refreshList.recyclerView.getChildCount() >= 5, 15000);
        assertEquals("共5票 未生效¥1.30， 已生效¥6.50", dayBinding.tvSummary.getText().toString());

        AppRun.tap(dayBinding.tvStatus);
        PopupWindow statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = statuses.getContentView().findViewById(R.id.rlvItemList);
        AppRun.idleUntil(() -> options.getChildCount() > 3, 5000);
        String allSummary = dayBinding.tvSummary.getText().toString();
        AppRun.tap(options.getChildAt(3));
        // the list and its summary are two answers: wait for both
        AppRun.idleUntil(() -> dayBinding.refreshList.recyclerView.getAdapter().getItemCount() <= 2
                && !allSummary.equals(dayBinding.tvSummary.getText().toString()), 15000);
        AppRun.screenshot(day, "J77-day");
        assertEquals("异常单", dayBinding.tvStatus.getText().toString());
        assertEquals("共1票 未生效¥0.50， 已生效¥0.00", dayBinding.tvSummary.getText().toString());

        AppRun.tap(dayBinding.refreshList.recyclerView.getChildAt(0).findViewById(R.id.itemLayout));
        Activity detail = AppRun.open(AppRun.awaitStarted(day, 15000));
        ActivityCommissionDetailBinding detailBinding = binding(detail);
        AppRun.screenshot(detail, "J77-detail");
        assertEquals("顺丰速运 SF1000000000204", detailBinding.tvWaybill.getText().toString());
    }
}
