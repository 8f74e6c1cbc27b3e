/*
 * Shows the YB account balance together with one month of collection charges grouped by day.
 * initData and onDateSelected both go through setMonth, which sets the month bounds on the shared
 * requestBean, labels the month and starts the view's refresh. onRefresh sends two independent
 * queries. The balance query only updates the amount, while the charge query refills the model's
 * day-group list in place and ends the refresh state. The navigation methods open the flow, bank
 * card and withdrawal screens, tagging the account as YB where an extra is passed.
 */
package com.sf.business.module.personalCenter.finance.collection.accounts.online;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.finance.CollectionChargeEntity;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.business.module.personalCenter.finance.bankCard.BankCardListActivity;
import com.sf.business.module.personalCenter.finance.collection.CollectionChargeModel;
import com.sf.business.module.personalCenter.finance.flow.FinanceFlowActivity;
import com.sf.business.module.personalCenter.finance.withdrawal.WithdrawalActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.Date;
import java.util.HashMap;

/**
 * 在线结算（一般账户 YB）：账户余额与所选月份的代收款，按日分组
 */
public class OnlineSettleAccountsPresenter extends BaseOnlineSettleAccountsPresenter {

    /**
     * Shared request for every charge query; setMonth is the only code that writes it, and it sets
     * only the time range.
     */
    private final CollectionChargeRequestBean requestBean = new CollectionChargeRequestBean();

    @Override
    void initData(Bundle bundle) {
        // The range must be set before setListData so the first refresh queries the current month.
        setMonth(DateUtils.getMonthStart(0));
        // The view keeps this exact list; onRefresh mutates it in place, so it must never be
        // reassigned.
        getView().setListData(getModel().getDayGroups());
    }

    @Override
    void onRefresh() {
        // The balance and charge queries run side by side without waiting for each other; only the
        // charge query calls finishRefresh.
        getModel().queryAccountBalances(new ExecuteObserver<HashMap<String, AccountBalanceBean>>() {
            @Override
            protected void onSuccess(HashMap<String, AccountBalanceBean> map) throws Exception {
                AccountBalanceBean bean = map.get("YB");
                // A map without a YB entry shows a balance of 0 instead of throwing.
                getView().setAmount(StringUtil2.formatDouble(bean == null ? 0 : bean.balance, "0.00"));
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
            }
        });
        getModel().queryChargeEntity(requestBean, new ExecuteObserver<CollectionChargeEntity>() {
            @Override
            protected void onSuccess(CollectionChargeEntity entity) throws Exception {
                // Clearing first makes each result replace the previous month's rows; an empty
                // dayFeeVOList leaves the list empty.
                getModel().getDayGroups().clear();
                if (!CollectionUtils.isEmptyCollection(entity.dayFeeVOList)) {
                    getModel().getDayGroups().addAll(entity.dayFeeVOList);
                }
                getView().finishRefresh();
                // The prefix is part of the format pattern itself, whereas the invoice screen
                // builds its summary with String.format.
                getView().setSummary(StringUtil2.formatDouble(entity.sumNumbers, "共收入 ¥0.00"));
                // The placeholder is hidden even when no groups arrive, and noMoreData is true
                // because the whole month comes back in one response.
                getView().showEmptyState(false, true);
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().finishRefresh();
                getView().showToastMessage(message);
                // Rows already loaded stay visible after a failure; the placeholder shows only if
                // the list is empty.
                getView().showEmptyState(getModel().getDayGroups().isEmpty(), true);
            }
        });
    }

    @Override
    void onLoadMore() {
        // 一个月的数据一次返回，没有下一页
        getView().finishRefresh();
    }

    @Override
    void onDateSelected(String date) {
        // Stops the model's work before the range changes, so a query for the old month is not
        // left running against the new one.
        getModel().stopExecuteTask();
        setMonth(DateUtils.parseDate(date, "yyyy-MM-dd"));
    }

    @Override
    void onFlowClick() {
        Intent intent = new Intent(getView().getViewContext(), FinanceFlowActivity.class);
        intent.putExtra("intoData", "钱包流水");
        // YB selects the general account; the invoice presenter passes YB_CORP for the same
        // screen.
        intent.putExtra("intoType", "YB");
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void onBankCardClick() {
        ActivityRouter.startRoutedActivity(getView().getViewContext(), new Intent(getView().getViewContext(), BankCardListActivity.class));
    }

    @Override
    void onWithdrawClick() {
        Intent intent = new Intent(getView().getViewContext(), WithdrawalActivity.class);
        // The withdrawal screen is told which account to withdraw from through the intoType extra.
        intent.putExtra("intoType", "YB");
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    /**
     * 查询范围取该日所在整月，显示月份后自动刷新
     */
    private void setMonth(Date date) {
        // For any day, the range covers that whole month, from the start of its first day to the
        // end of its last day.
        requestBean.searchTimeStart = DateUtils.startOfDayMillis(DateUtils.getMonthStartOf(date, 0), 0);
        requestBean.searchTimeEnd = DateUtils.endOfDayMillis(DateUtils.getMonthEndOf(date, 0), 0);
        // Formatted from the end millis, so the label always matches the queried month.
        getView().setDate(DateUtils.formatMillis(requestBean.searchTimeEnd, "yyyy-MM"));
        getView().startRefreshing();
    }

    @Override
    protected CollectionChargeModel initModel() {
        return new CollectionChargeModel();
    }
}
