/*
 * Opens the wallet from the "我的" tab and follows its finance-flow entry. It waits until the flow
 * list has at least three items, then opens the first row's detail and checks its amount and type.
 * Activities are chained through AppRun.awaitStarted and AppRun.open, and the expected values come
 * from the server's seed data.
 */
package com.sf.business.module.personalCenter.finance;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCollectionChargeBinding;
import com.sf.mylibrary.databinding.ActivityFinanceFlowBinding;
import com.sf.mylibrary.databinding.ActivityFlowDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppRun;

/** The wallet's flow of settled money, newest first, and one flow's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class FinanceFlowJobTest {

    @Test
    public void walletFlowListsTheSettledFlowsAndOpensOne() throws Exception {
        AppRun.server();
        Activity wallet = WalletJobTest.openFromMine(true);
        ActivityCollectionChargeBinding walletBinding = binding(wallet);
        AppRun.tap(walletBinding.tvFinanceFlow);
        Activity flow = AppRun.open(AppRun.awaitStarted(wallet, 15000));
        ActivityFinanceFlowBinding flowBinding = binding(flow);
        // The adapter is checked for null first, because the list may not have one before its
        // first answer arrives.
        AppRun.idleUntil(() -> flowBinding.refreshListLayout.recyclerView.getAdapter() != null
                && flowBinding.refreshListLayout.recyclerView.getAdapter().getItemCount() >= 3, 15000);
        // The wait ends as soon as the items are counted, so one more second lets pending posts
        // and animations finish before the screenshot.
        idle(1000);
        AppRun.screenshot(flow, "finance-flow");

        // The first row is expected to be the "+5.00" 派件收入 flow asserted on the detail screen.
        AppRun.tap(flowBinding.refreshListLayout.recyclerView.getChildAt(0).findViewById(R.id.itemLayout));
        Activity detail = AppRun.open(AppRun.awaitStarted(flow, 15000));
        ActivityFlowDetailBinding detailBinding = binding(detail);
        AppRun.screenshot(detail, "finance-flow-detail");
        assertEquals("+5.00", detailBinding.tvNumbers.getText().toString());
        assertEquals("派件收入", detailBinding.tvTypeName.getText().toString());
    }
}
