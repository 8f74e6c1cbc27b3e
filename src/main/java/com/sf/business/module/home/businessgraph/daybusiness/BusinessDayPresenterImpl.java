/*
 * Drives the day-business screen. handleIntent reads the date, binds the view to the model's list
 * and starts the first load. loadIfNeeded uses the loading flag so that only one request runs at a
 * time. The request callbacks clear the flag and update the view. openDetail opens the statistics
 * detail screen for a row and the same date.
 */
package com.sf.business.module.home.businessgraph.daybusiness;

import android.content.Intent;

import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.business.module.dispatch.statisticsData.detail.StatisticsDetailActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class BusinessDayPresenterImpl extends BusinessDayPresenter {

    /**
     * The date in milliseconds from the intent, or 0 when the extra is missing. It is reused for
     * every reload and for the detail screen.
     */
    private long searchDate;
    /**
     * Gates loadIfNeeded; onSuccess, onFail and onStop set it back to false.
     */
    private boolean loading;

    @Override
    protected BusinessDayModel initModel() {
        return new BusinessDayModel();
    }

    private void loadList() {
        this.getModel().fetchBusinessList(searchDate, new ExecuteObserver<List<BusinessExpListBean>>() {
            @Override
            protected void onSuccess(List<BusinessExpListBean> businessExpListBeans) throws Exception {
                loading = false;
                getView().finishRefresh();
                getView().notifyDataChanged();
                // The empty view follows the returned rows; for example, an empty response shows
                // it. The second argument is ignored by the activity.
                getView().setEmptyVisible(CollectionUtils.isEmptyCollection(businessExpListBeans), false);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // On failure the list is left as it was, so earlier rows stay visible under the
                // toast.
                loading = false;
                getView().showToastMessage(msg);
                getView().finishRefresh();
            }
        });
    }

    @Override
    public void openDetail(BusinessExpListBean bean) {
        StatisticsDetailActivity.onStart(getView().getViewContext(), bean, searchDate);
    }

    @Override
    void handleIntent(Intent intent) {
        searchDate = intent.getLongExtra("intoData", 0);
        getView().showTitleDate(searchDate);
        // The view is given the model's list before any load, so the adapter and the model share
        // one object from the start.
        getView().showList(this.getModel().getDataList());
        loadIfNeeded();
    }

    @Override
    void loadIfNeeded() {
        // A second refresh while a request is running returns here without starting another
        // request.
        if (!loading) {
            loading = true;
            loadList();
        }
    }

    /**
     * Stopping drops the running request, so a later pull-to-refresh must not be skipped.
     */
    @Override
    public void onStop() {
        super.onStop();
        loading = false;
    }
}
