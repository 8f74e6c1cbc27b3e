/*
 * Builds a one-day query from the row passed in the intent, shows the header at once, then loads
 * the amounts and bills. Each call to refresh reuses the same requestBean, and the bill list shown
 * is the model's own list, which the load refills.
 */
package com.sf.business.module.personalCenter.finance.collection.town;

import android.os.Bundle;

import com.sf.api.bean.finance.CollectionChargeDayListBean;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.api.bean.finance.TownAgencyInfoEntity;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.execute.ExecuteObserver;

import java.util.Date;

import app.util2.DateUtils;
import app.util2.StringUtil2;

public class TownAgencyDetailPresenter extends BasePresenter<TownAgencyDetailView, TownAgencyDetailModel> {

    /**
     * Filled once in initData; refresh reuses it unchanged.
     */
    private final CollectionChargeRequestBean requestBean = new CollectionChargeRequestBean();

    /**
     * Expects the row's CollectionChargeDayListBean under "intoData", its queryDate set to the day.
     */
    void initData(Bundle bundle) {
        // The bundle and its "intoData" entry must be present; otherwise item is null and the next
        // line throws.
        CollectionChargeDayListBean item = (CollectionChargeDayListBean) bundle.getSerializable("intoData");
        requestBean.courierUserId = item.courierUserId;
        requestBean.cooperativeEmpNo = item.cooperativeEmpNo;
        // queryDate is taken as epoch millis. Only its day is used: a value anywhere in a day
        // gives that day's bounds below.
        Date day = new Date(item.queryDate);
        requestBean.searchTimeStart = DateUtils.startOfDayMillis(day, 0);
        requestBean.searchTimeEnd = DateUtils.endOfDayMillis(day, 0);
        getView().showHeader(StringUtil2.nullToEmpty(item.courierName), DateUtils.formatMillis(item.queryDate, "yyyy-MM-dd"));
        // The model's list is handed over before loading so the adapter is bound to it. refresh's
        // onSuccess only repeats the call to notify the adapter.
        getView().showBills(getModel().getBills());
        refresh();
    }

    void refresh() {
        getModel().loadTownAgencyInfo(requestBean, new ExecuteObserver<TownAgencyInfoEntity>() {
            @Override
            protected void onSuccess(TownAgencyInfoEntity info) throws Exception {
                getView().finishRefresh();
                // Null amounts are turned into empty strings, which the view then shows as 0.00 or
                // hides.
                getView().showAmounts(StringUtil2.nullToEmpty(info.sumNumbers), StringUtil2.nullToEmpty(info.pendingSumNumbers));
                getView().showBills(getModel().getBills());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().finishRefresh();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    protected TownAgencyDetailModel initModel() {
        return new TownAgencyDetailModel();
    }
}
