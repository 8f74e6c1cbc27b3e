/*
 * Presenter contract for the return-order screen, working on SendOrderViewModel. The activity
 * forwards user events here (refresh, paging, status key, tab and item choices, batch and menu
 * actions) and reads getCurrentTabKey when redrawing rows.
 */
package com.sf.business.module.send.ec;

import android.content.Intent;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.frame.base.BasePresenter;

public abstract class ElectronicCommerceReturnPresenter extends BasePresenter<ElectronicCommerceReturnView, SendOrderViewModel> {
    abstract void onRefresh();

    abstract void onLoadMore();

    abstract void onTabKeySelected(String tabKey);

    public abstract void onPrintTabSelected(int index);

    public abstract void onPaymentTabSelected(int index);

    abstract void onMainTabSelected(int position);

    abstract void onItemClick(String tabState, SendOrderBean data);

    abstract void handleIntent(Intent intent);

    public abstract void onBatchAction();

    abstract void loadFeeInfo();

    abstract void loadReturnAcknowledgement();

    public abstract String getCurrentTabKey();
}
