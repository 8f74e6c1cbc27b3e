/*
 * Shows one month of collection charges for the YB_CORP account, grouped by day. initData and
 * onDateSelected both go through setMonth, which writes that month's bounds into the shared
 * requestBean, labels the month and asks the view to start refreshing. onRefresh then queries with
 * that bean and refills the model's day-group list in place. The view receives that list once, so
 * each later result only needs notifyDataChanged, and paging is a no-op because a month comes back
 * in one response.
 */
package com.sf.business.module.personalCenter.finance.collection.accounts.invoice;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.finance.CollectionChargeEntity;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.business.module.personalCenter.finance.collection.CollectionChargeModel;
import com.sf.business.module.personalCenter.finance.flow.FinanceFlowActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.Date;

/**
 * 发票结算（对公账户 YB_CORP）：所选月份的代收款，按日分组
 */
public class InvoiceSettleAccountsPresenter extends BaseInvoiceSettleAccountsPresenter {

    /**
     * Reused for every query; setMonth is the only code here that writes it, and it sets only
     * searchTimeStart and searchTimeEnd.
     */
    private final CollectionChargeRequestBean requestBean = new CollectionChargeRequestBean();

    @Override
    void initData(Bundle bundle) {
        setMonth(DateUtils.getMonthStart(0));
        // Hands over the model's own list once; onRefresh clears and refills this same instance
        // and never replaces it, so the view keeps a valid reference.
        getView().setListData(getModel().getDayGroups());
    }

    @Override
    void onRefresh() {
        getModel().queryChargeEntity(requestBean, new ExecuteObserver<CollectionChargeEntity>() {
            @Override
            protected void onSuccess(CollectionChargeEntity entity) throws Exception {
                // Clearing first lets a new month's result replace the old one; a null or empty
                // dayFeeVOList leaves the list empty.
                getModel().getDayGroups().clear();
                if (!CollectionUtils.isEmptyCollection(entity.dayFeeVOList)) {
                    getModel().getDayGroups().addAll(entity.dayFeeVOList);
                }
                getView().finishRefresh();
                getView().setTotalAmount(StringUtil2.formatDouble(entity.sumNumbers, "¥0.00"));
                getView().setSummary(String.format("收件 ¥%s，寄件 ¥%s",
                        StringUtil2.nullToEmpty(entity.receivingSumNumbers), StringUtil2.nullToEmpty(entity.deliverySumNumbers)));
                // Success always hides the placeholder, even with no groups. noMoreData is true
                // because the month arrives whole.
                getView().showEmptyState(false, true);
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().finishRefresh();
                getView().showToastMessage(message);
                // On failure the earlier rows stay visible; the placeholder shows only when
                // nothing was loaded before.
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
        // Done before the range changes so that a query still running for the previous month is
        // not left to deliver into the new month's list.
        getModel().stopExecuteTask();
        setMonth(DateUtils.parseDate(date, "yyyy-MM-dd"));
    }

    @Override
    void onFlowClick() {
        Intent intent = new Intent(getView().getViewContext(), FinanceFlowActivity.class);
        intent.putExtra("intoData", "钱包流水");
        // YB_CORP selects the corporate account in the flow screen; the online settlement
        // presenter passes YB here.
        intent.putExtra("intoType", "YB_CORP");
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    /**
     * 查询范围取该日所在整月，显示月份后自动刷新
     */
    private void setMonth(Date date) {
        // The range spans the whole month containing date: from the start of its first day to the
        // end of its last day. Any day in the month therefore gives the same bounds.
        requestBean.searchTimeStart = DateUtils.startOfDayMillis(DateUtils.getMonthStartOf(date, 0), 0);
        requestBean.searchTimeEnd = DateUtils.endOfDayMillis(DateUtils.getMonthEndOf(date, 0), 0);
        // The label is formatted from the end millis, so it always names the month that the range
        // covers.
        getView().setDate(DateUtils.formatMillis(requestBean.searchTimeEnd, "yyyy-MM"));
        getView().startRefreshing();
    }

    @Override
    protected CollectionChargeModel initModel() {
        return new CollectionChargeModel();
    }
}
