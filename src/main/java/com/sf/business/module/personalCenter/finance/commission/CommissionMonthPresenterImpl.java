/*
 * Drives the monthly commission screen. It keeps the month window being viewed, loads pages of
 * months into the model's cached list, and tells the view when to redraw, stop its animations or
 * toggle load-more. initData sets the window to the current month up to today and loads page 1. A
 * picked date switches to that whole month and reloads through the view's refresh. The loading
 * flag lets only one list load run at a time, and cancelLoad resets it.
 */
package com.sf.business.module.personalCenter.finance.commission;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.finance.CommissionListQueryBean;
import com.sf.api.bean.finance.CommissionMonthListBean;
import com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.personalCenter.finance.bankCard.BankCardListActivity;
import com.sf.business.module.personalCenter.finance.commission.list.CommissionDayListActivity;
import com.sf.business.module.personalCenter.finance.flow.FinanceFlowActivity;
import com.sf.business.module.personalCenter.finance.withdrawal.WithdrawalActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.SystemUtil;
import app.shared.CollectionUtils;

import java.util.Date;
import java.util.List;

public class CommissionMonthPresenterImpl extends CommissionMonthPresenter {
    /**
     * The last page loaded successfully; load-more asks for the page after it.
     */
    private int currentPage = 1;
    /**
     * Holds only the month window; each request copies it into a fresh bean.
     */
    private CommissionListQueryBean query = new CommissionListQueryBean();
    private boolean loading;

    /**
     * On success this opens withdrawal with intoType CMS. Three failure codes each show a dialog
     * whose last argument is a tag that onDialogConfirm acts on. Any other code shows the message
     * as a toast. Loading is dismissed on both paths.
     */
    private void checkWithdrawPermission() {
        getView().showLoading("获取数据...");
        getModel().checkWithdrawable(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                if (code == -300109) {
                    getView().showPromptDialog("提示", msg, null, -1
                            , "去认证", R.color.auto_sky_blue, "经营认证", null);
                } else if (code == -300110) {
                    getView().showPromptDialog("尊敬的用户", msg, null, -1
                            , "去签约", R.color.auto_sky_blue, "签约", null);
                } else if (code == -300111) {
                    getView().showPromptDialog("提示", msg, null, -1
                            , "去绑定", R.color.auto_sky_blue, "绑定银行卡", null);
                } else {
                    getView().showToastMessage(msg);
                }
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                Intent intent = new Intent(getView().getViewContext(), WithdrawalActivity.class);
                intent.putExtra("intoType", "CMS");
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            }
        });
    }

    private void loadCommissions(int page, boolean isRefresh) {
        loading = true;
        // A new bean on each call keeps the page number and size off the shared query, so a date
        // change made in the meantime affects only later requests.
        CommissionListQueryBean queryBean = new CommissionListQueryBean();
        queryBean.searchTimeEnd = query.searchTimeEnd;
        queryBean.searchTimeStart = query.searchTimeStart;
        queryBean.pageNumber = page;
        queryBean.pageSize = 50;
        getModel().queryCommissionMonths(queryBean, new ExecuteObserver<List<CommissionMonthListBean>>() {
            @Override
            protected void onSuccess(List<CommissionMonthListBean> result) throws Exception {
                loading = false;
                List<CommissionMonthListBean> cacheList = getModel().getCommissionList();
                // A refresh clears the cache only once the new page has arrived, so the old rows
                // stay on screen during the request.
                if (isRefresh) {
                    cacheList.clear();
                }
                if (!CollectionUtils.isEmptyCollection(result)) {
                    cacheList.addAll(result);
                }
                // currentPage moves only on success, so a failed load-more asks for the same page
                // again next time.
                currentPage = page;
                getView().stopRefreshing();
                // isLoadAll is true when this page returned fewer than 50 rows. For example, 30
                // returned gives true and 50 returned gives false.
                getView().updateLoadState(CollectionUtils.isEmptyCollection(cacheList), CollectionUtils.isEmptyCollection(result) || result.size() < queryBean.pageSize);
                getView().notifyDataChanged();
                updateSummary();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // On failure the cached list and the page counter are left unchanged.
                getView().stopRefreshing();
                getView().showToastMessage(msg);
                loading = false;
            }
        });
    }

    /**
     * Clears the guard first, so the next refresh or load-more is not skipped. When updateView is
     * set, it also ends the view's animations.
     */
    private void cancelLoad(boolean updateView) {
        loading = false;
        getModel().stopExecuteTask();
        if (updateView)
            getView().stopRefreshing();
    }

    /**
     * Failures are ignored, so the balance keeps its last text, which is first set from the launch
     * extra.
     */
    private void loadBalance() {
        getModel().queryBalance(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String result) throws Exception {
                getView().setBalanceText(result);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }

    private void openSignPage() {
        getView().showLoading("获取数据...");
        getModel().fetchSignUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                getView().dismissLoading();
                SystemUtil.openInBrowser(getView().getViewContext(), url);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }


    /**
     * Totals are recomputed over the whole cached list, not just the last page. For example,
     * months with dispatch and send counts of 3/1 and 5/2 give 8 dispatched and 3 sent. An empty
     * list gives zeros. Dispatch fills the first placeholder.
     */
    private void updateSummary() {
        List<CommissionMonthListBean> list = getModel().getCommissionList();
        int sendCount = 0, dispatchCount = 0;
        if (!CollectionUtils.isEmptyCollection(list)) {
            for (CommissionMonthListBean bean : list) {
                dispatchCount += bean.dispatchCount;
                sendCount += bean.sendCount;
            }

        }
        getView().setSummaryText(String.format("共派%s票，收%s票", dispatchCount, sendCount));
    }

    @Override
    void onItemClick(String date, CommissionMonthListBean bean) {
        Intent intent = new Intent(getView().getViewContext(), CommissionDayListActivity.class);
        intent.putExtra("intoData", bean);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void onBankCardClick() {
        // Opening bank cards needs a station with stationCertification set. Otherwise a prompt is
        // shown whose tag leads to personal verification through onDialogConfirm.
        StationInfoBean stationBean = UserSession.getInstance().getStationInfoBean();
        if (stationBean == null || stationBean.stationCertification == null) {
            getView().showPromptDialog("温馨提示", "未实名，请先实名认证!", null, -1, "去认证", R.color.auto_sky_blue, "实名认证", null);
            return;
        }
        Intent intent = new Intent(getView().getViewContext(), BankCardListActivity.class);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void onDateSelected(String date) {
        Date dateNew = DateUtils.parseDate(date, "yyyy-MM-dd");
        query.searchTimeStart = DateUtils.startOfDayMillis(DateUtils.getMonthStartOf(dateNew, 0), 0);
        query.searchTimeEnd = DateUtils.endOfDayMillis(DateUtils.getMonthEndOf(dateNew, 0), 0);
        getView().setDateText(DateUtils.formatMillis(query.searchTimeEnd, "yyyy-MM"));
        cancelLoad(false);
        getView().startRefreshing();
    }

    @Override
    void initData(Bundle data) {
        // The intoData string from the bundle is shown as the balance until a refresh loads the
        // balance.
        getView().setBalanceText(data.getString("intoData"));
        // The first window runs from the start of the current month's first day to the end of
        // today.
        query.searchTimeStart = DateUtils.startOfDayMillis(DateUtils.getMonthStart(0), 0);
        query.searchTimeEnd = DateUtils.endOfDayMillis(new Date(), 0);
        getView().setDateText(DateUtils.formatMillis(query.searchTimeEnd, "yyyy-MM"));
        // The model's list is passed once here; later loads change it in place and ask for
        // redraws.
        getView().showList(getModel().getCommissionList());
        // The first page loads without clearing, since a new model's cache starts empty; the
        // balance is not requested here.
        loadCommissions(1, false);
    }

    @Override
    void onLoadMore() {
        if (loading)
            return;
        loadCommissions(currentPage + 1, false);
    }

    @Override
    void onFlowClick() {
        Intent intent = new Intent(getView().getViewContext(), FinanceFlowActivity.class);
        intent.putExtra("intoData", "佣金流水");
        intent.putExtra("intoType", "CMS");
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void onRefresh() {
        // Refresh is ignored while any load is running, as is onLoadMore.
        if (loading)
            return;
        // The balance and page 1 reload together, and the list is replaced only after the new page
        // arrives.
        loadBalance();
        loadCommissions(1, true);
    }

    @Override
    void onWithdrawClick() {
        checkWithdrawPermission();
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        super.onDialogConfirm(tag, data);
        if ("经营认证".equals(tag)) {
            Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
            getView().intoActivity(1000, intent);
        } else if ("签约".equals(tag)) {
            openSignPage();
        } else if ("绑定银行卡".equals(tag)) {
            Intent intent = new Intent(getView().getViewContext(), BankCardListActivity.class);
            getView().intoActivity(1000, intent);
        } else if ("实名认证".equals(tag)) {
            Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedNewActivity.class);
            getView().intoActivity(1001, intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelLoad(true);
    }


    @Override
    protected CommissionMonthModel initModel() {
        return new CommissionMonthModel();
    }
}
