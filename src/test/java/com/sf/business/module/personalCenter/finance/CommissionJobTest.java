/*
 * Drives the commission screens end to end under Robolectric, against the server that
 * AppRun.server() starts. It opens the commission screen through WalletJobTest.openFromMine(false)
 * and moves a month back and forward with the wheel picker. It then opens the first day's list,
 * filters that list by the fourth status in a popup, and opens the first remaining commission.
 * Each step taps a view and waits with AppRun.idleUntil for the asynchronous answers. The next
 * activity is then launched from the intent the previous one started and read through
 * WalletJobTest.binding.
 */
package com.sf.business.module.personalCenter.finance;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.scwang.smart.refresh.layout.constant.RefreshState;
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
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

/** Commission by month, a day's commissions filtered by status, one commission's detail. */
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
        // The summary and the day rows arrive separately, so the wait holds until both are
        // present, for up to 15000 ms.
        AppRun.idleUntil(() -> monthBinding.summaryText.length() > 0 && days.getChildCount() > 0, 15000);
        AppRun.screenshot(month, "commission-month");
        assertEquals("6.50", monthBinding.balanceText.getText().toString());
        assertEquals("共派3票，收2票", monthBinding.summaryText.getText().toString());

        // the month opens its wheel alone, on the month shown: a row down is the month before (no
        // commissions), a row up this month again; 确定 shows each with its list
        String thisMonth = monthBinding.dateText.getText().toString();
        // YearMonth.parse needs the date text in ISO year-month form; minusMonths(1) also rolls
        // January back to December of the year before.
        String lastMonth = java.time.YearMonth.parse(thisMonth).minusMonths(1).toString();
        // Step 1 moves a row down and step -1 moves a row back up, so the loop ends on the month
        // it started from and the day list below belongs to that month.
        for (int step : new int[]{1, -1}) {
            String shown = monthBinding.dateText.getText().toString();
            AppRun.tap(monthBinding.dateText);
            Dialog picker = ShadowDialog.getLatestDialog();
            WheelView months = picker.findViewById(R.id.day);
            // Until the dialog's decor view has been laid out, the wheel's width and height are 0,
            // and the touch coordinates computed below would all land at the origin.
            AppRun.idleUntil(() -> !picker.getWindow().getDecorView().isLayoutRequested(), 5000);
            assertTrue(months.getWidth() > 0 && !picker.findViewById(R.id.hour).isShown());
            // The wheel labels months with "-" replaced by "年" and "月" appended, so a shown
            // "yyyy-MM" must match the item "yyyy年MM月".
            assertEquals(shown.replace("-", "年") + "月", months.getAdapter().getItem(months.getCurrentItem()));
            long t = SystemClock.uptimeMillis();
            // y is height × (0.5 + step/5): step 1 gives 0.7 of the height, below the centre row,
            // and step -1 gives 0.3, above it.
            float x = months.getWidth() / 2f, y = months.getHeight() * (0.5f + step / 5f);
            // A down and an up at the same point 50 ms apart make a tap rather than a drag.
            months.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            months.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            AppRun.tap(picker.findViewById(R.id.btnAutoConfirm));
            String want = step > 0 ? lastMonth : thisMonth, summary = step > 0 ? "共派0票，收0票" : "共派3票，收2票";
            // The wait also requires the refresh layout to be back at RefreshState.None, so the
            // next round does not tap while the list is still refreshing.
            AppRun.idleUntil(() -> !picker.isShowing() && want.equals(monthBinding.dateText.getText().toString())
                    && summary.equals(monthBinding.summaryText.getText().toString())
                    && monthBinding.listLayout.refreshLayout.getState() == RefreshState.None, 15000);
        }
        // After the last month switch the rows may have been rebuilt, so they are awaited again
        // before the first one is tapped.
        AppRun.idleUntil(() -> days.getChildCount() > 0, 15000);

        AppRun.tap(days.getChildAt(0).findViewById(R.id.itemLayout));
        // awaitStarted returns the intent that month started, and AppRun.open launches it as an
        // activity.
        Activity day = AppRun.open(AppRun.awaitStarted(month, 15000));
        ActivityCommissionDayListBinding dayBinding = binding(day);
        AppRun.idleUntil(() -> dayBinding.tvSummary.length() > 0 && dayBinding.refreshList.recyclerView.getChildCount() >= 5, 15000);
        assertEquals("共5票 未生效¥1.30， 已生效¥6.50", dayBinding.tvSummary.getText().toString());

        AppRun.tap(dayBinding.tvStatus);
        PopupWindow statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = statuses.getContentView().findViewById(R.id.rlvItemList);
        // Row index 3 is tapped below, so at least four option rows must exist.
        AppRun.idleUntil(() -> options.getChildCount() > 3, 5000);
        // The unfiltered summary is kept so the wait below can tell when the filtered summary has
        // replaced it.
        String allSummary = dayBinding.tvSummary.getText().toString();
        // The fourth option; the status text asserted below shows it is "异常单", which leaves one
        // commission.
        AppRun.tap(options.getChildAt(3));
        // the list and its summary are two answers: wait for both
        AppRun.idleUntil(() -> dayBinding.refreshList.recyclerView.getAdapter().getItemCount() <= 2
                && !allSummary.equals(dayBinding.tvSummary.getText().toString()), 15000);
        AppRun.screenshot(day, "commission-day");
        assertEquals("异常单", dayBinding.tvStatus.getText().toString());
        assertEquals("共1票 未生效¥0.50， 已生效¥0.00", dayBinding.tvSummary.getText().toString());

        // The first row of the filtered list is the single 异常单 commission, whose detail shows the
        // waybill asserted below.
        AppRun.tap(dayBinding.refreshList.recyclerView.getChildAt(0).findViewById(R.id.itemLayout));
        Activity detail = AppRun.open(AppRun.awaitStarted(day, 15000));
        ActivityCommissionDetailBinding detailBinding = binding(detail);
        AppRun.screenshot(detail, "commission-detail");
        assertEquals("顺丰速运 SF1000000000204", detailBinding.tvWaybill.getText().toString());
    }
}
