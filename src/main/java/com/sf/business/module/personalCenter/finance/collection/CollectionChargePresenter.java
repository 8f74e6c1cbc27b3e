/*
 * Drives the collection-charge screen by loading account balances and one month of per-day charge
 * groups, and by routing taps to the withdrawal, bank card, recharge, flow and verification
 * screens. initData first stores the balances from the bundle in the model, selects the "YB"
 * account, sets the current month and hands the model's dayGroups list to the view before asking
 * it to start refreshing. refresh reloads balances and replaces dayGroups in place, so the view
 * sees new rows through that shared list. The loading flag keeps refreshes from overlapping.
 * setSearchDate and onStop cancel model tasks through stopLoading, which also clears the flag.
 */
package com.sf.business.module.personalCenter.finance.collection;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.finance.CollectionChargeEntity;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.personalCenter.finance.bankCard.BankCardListActivity;
import com.sf.business.module.personalCenter.finance.collection.rechargePay.CollectionRechargeActivity;
import com.sf.business.module.personalCenter.finance.flow.FinanceFlowActivity;
import com.sf.business.module.personalCenter.finance.withdrawal.WithdrawalActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.shared.CollectionUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CollectionChargePresenter extends CollectionChargeBasePresenter {

    /**
     * Filled only from the bundle in initData; stays null when no bundle is passed, and that null
     * is still handed to toBalanceMap.
     */
    private List<AccountBalanceBean> accountBalanceList;
    /**
     * Holds the selected month as start and end millis; loadChargeList copies only these two
     * fields into a fresh bean per request, so later edits here do not change a request already
     * sent.
     */
    private CollectionChargeRequestBean requestBean = new CollectionChargeRequestBean();
    /**
     * True from the start of a charge-list request until it succeeds, fails or is cancelled by
     * stopLoading; refresh does nothing while it is set.
     */
    private boolean loading;

    /**
     * 查询提现账户的状态
     */
    private void checkWithdrawal() {
        getView().showLoading("获取数据...");
        // Any success, whatever the Boolean value, opens the withdrawal screen for the same "YB"
        // account that initData selects.
        getModel().queryAccountStatus(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                Intent intent = new Intent(getView().getViewContext(), WithdrawalActivity.class);
                intent.putExtra("intoType", "YB");
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                // Each of the three known codes shows a prompt whose last title string is one that
                // onDialogConfirm matches, so confirming it opens the matching follow-up screen;
                // any other code only shows the server message.
                if (code == -300109) {
                    // 未认证
                    getView().showPromptDialog("提示", message, null, -1,
                            "去认证", R.color.auto_sky_blue, "经营认证", null
                    );
                } else if (code == -300110) {
                    // 未签约
                    getView().showPromptDialog("尊敬的用户", message, null, -1,
                            "去签约", R.color.auto_sky_blue, "签约", null
                    );
                } else if (code == -300111) {
                    // 未绑卡
                    getView().showPromptDialog("提示", message, null, -1,
                            "去绑定", R.color.auto_sky_blue, "绑定银行卡", null
                    );
                } else {
                    getView().showToastMessage(message);
                }
            }
        });
    }

    /**
     * The only caller passes reset as true, so every refresh clears and rebuilds the day list
     * rather than appending to it.
     */
    private void loadChargeList(final boolean reset) {
        loading = true;
        CollectionChargeRequestBean bean = new CollectionChargeRequestBean();
        bean.searchTimeEnd = requestBean.searchTimeEnd;
        bean.searchTimeStart = requestBean.searchTimeStart;
        getModel().queryChargeEntity(bean, new ExecuteObserver<CollectionChargeEntity>() {
            @Override
            protected void onSuccess(CollectionChargeEntity listResult) throws Exception {
                loading = false;
                // The same list instance the view received in initData, so it is mutated in place
                // and notifyListChanged is enough to redraw it.
                List dayGroups = getModel().getDayGroups();
                if (reset) {
                    dayGroups.clear();
                }
                if (!CollectionUtils.isEmptyCollection(listResult.dayFeeVOList)) {
                    dayGroups.addAll(listResult.dayFeeVOList);
                }
                getView().finishRefreshing();
                // Emptiness is judged after the merge, so an empty response with reset cleared
                // still shows the empty state.
                getView().showDayList(CollectionUtils.isEmptyCollection(dayGroups), true);
                getView().notifyListChanged();
                if (listResult.pendingSumNumbers == 0) {
                    getView().setTotalAmount(StringUtil2.formatDouble(listResult.sumNumbers, "共收入 ¥0.00"));
                } else {
                    // %S upper-cases each formatted part; digits, the currency sign and Chinese
                    // text are unchanged by that.
                    getView().setTotalAmount(String.format(
                            "%S，%S",
                            StringUtil2.formatDouble(listResult.sumNumbers, "共收入 ¥0.00"),
                            StringUtil2.formatDouble(listResult.pendingSumNumbers, "未生效 ¥0.00")
                            ));
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                // The existing day list is left as it was; only the indicator is stopped and the
                // flag cleared so a later refresh can run.
                getView().showToastMessage(message);
                getView().finishRefreshing();
                loading = false;
            }
        });

    }

    /**
     * Clearing the flag and cancelling model tasks together lets the next refresh start at once;
     * viewFinish is false from setSearchDate because it restarts refreshing right away.
     */
    private void stopLoading(boolean viewFinish) {
        loading = false;
        getModel().stopExecuteTask();
        if (viewFinish) {
            getView().finishRefreshing();
        }
    }

    /**
     * 加载所有账户的余额
     */
    private void loadAccountBalance() {
        // Failures are dropped, so the balances on screen stay as they were.
        getModel().queryAccountBalances(new ExecuteObserver<HashMap<String, AccountBalanceBean>>() {
            @Override
            protected void onSuccess(HashMap<String, AccountBalanceBean> hashMap) throws Exception {
                getView().showBalances(hashMap);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });

    }

    /**
     * 跳转到签约界面
     */
    private void openSignContract() {
        getView().showLoading("获取数据...");
        getModel().fetchSignUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                getView().dismissLoading();
                // The sign URL from the server is opened in an external browser, not inside the
                // app.
                SystemUtil.openInBrowser(getView().getViewContext(), url);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    void openBankCardList() {
        StationInfoBean stationInfoBean = UserSession.getInstance().getStationInfoBean();
        // Opening the card list needs a station with a certification object in the session;
        // otherwise the prompt's title routes to personal verification in onDialogConfirm.
        if (stationInfoBean != null && stationInfoBean.stationCertification != null) {
            Intent intent = new Intent(getView().getViewContext(), BankCardListActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else {
            getView().showPromptDialog("温馨提示",
                    "未实名，请先实名认证!", null, -1,
                    "去认证", R.color.auto_sky_blue, "实名认证", null);
        }
    }

    @Override
    void setSearchDate(String date) {
        // Any day in a month expands to that whole month, from the start of its first day to the
        // end of its last day.
        Date searchDate = DateUtils.parseDate(date, "yyyy-MM-dd");
        requestBean.searchTimeStart = DateUtils.startOfDayMillis(DateUtils.getMonthStartOf(searchDate, 0), 0);
        requestBean.searchTimeEnd = DateUtils.endOfDayMillis(DateUtils.getMonthEndOf(searchDate, 0), 0);
        // The month label comes from the end millis, which always falls in the chosen month.
        getView().setDate(DateUtils.formatMillis(requestBean.searchTimeEnd, "yyyy-MM"));
        // Cancelling here clears the loading flag so the refresh that follows is not skipped while
        // an older month's request is still pending.
        stopLoading(false);
        getView().startRefreshing();
    }


    @Override
    void loadMore() {

    }

    @Override
    void initData(Bundle bundle) {
        if (bundle != null) {
            accountBalanceList = (List<AccountBalanceBean>) bundle.getSerializable("accountBalanceBeanList");
        }

        // The model keeps this map, and switchAccount reads selection and balances back from it.
        HashMap<String, AccountBalanceBean> accountBalanceByType = getModel().toBalanceMap(accountBalanceList);
        getModel().setAccountBalances(accountBalanceByType);
        // Must come after setAccountBalances, because switchAccount reads the balances
        // back from the model.
        switchAccount("YB");
        // The default range is the current month, built the same way as in setSearchDate.
        requestBean.searchTimeStart = DateUtils.startOfDayMillis(DateUtils.getMonthStart(0), 0);
        requestBean.searchTimeEnd = DateUtils.endOfDayMillis(DateUtils.getMonthEnd(0), 0);
        getView().setDate(DateUtils.formatMillis(requestBean.searchTimeEnd, "yyyy-MM"));
        // Handed over once; later loads only change this list's contents.
        getView().setDayGroups(getModel().getDayGroups());
        getView().startRefreshing();
    }

    @Override
    void openFinanceFlow() {
        Intent intent = new Intent(getView().getViewContext(), FinanceFlowActivity.class);
        intent.putExtra("intoData", "钱包流水");
        // The account type comes from what the view currently has selected, not the fixed "YB"
        // used for withdrawal.
        intent.putExtra("intoType", getView().getPayType());
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void openRecharge() {
        CollectionRechargeActivity.startActivity(getView().getViewContext());
    }

    @Override
    void refresh() {
        // While a charge-list load is pending, the balance reload is skipped as well.
        if (!loading) {
            loadAccountBalance();
            loadChargeList(true);
        }
    }

    @Override
    void openWithdrawal() {
        checkWithdrawal();
    }

    @Override
    void switchAccount(String payType) {
        getView().selectAccount(getModel().getAccountBalances(), payType);
        getView().showBalances(getModel().getAccountBalances());
    }


    @Override
    protected CollectionChargeModel initModel() {
        return new CollectionChargeModel();
    }

    @Override
    public void onDialogConfirm(String positiveTitle, Object tag) {
        // Branches on the confirm title set by the prompts above; station verification and bank
        // card share request code 1000, personal verification uses 1001.
        super.onDialogConfirm(positiveTitle, tag);
        // 经营认证
        if ("经营认证".equals(positiveTitle)) {
            Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
            getView().intoActivity(1000, intent);
        }
        // 签约
        else if ("签约".equals(positiveTitle)) {
            openSignContract();
        }
        // 绑定银行卡
        else if ("绑定银行卡".equals(positiveTitle)) {
            Intent intent = new Intent(getView().getViewContext(), BankCardListActivity.class);
            getView().intoActivity(1000, intent);
        }
        // 实名认证
        else if ("实名认证".equals(positiveTitle)) {
            Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedNewActivity.class);
            getView().intoActivity(1001, intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing true also stops the refresh indicator, and the cleared flag lets a refresh run
        // when the screen comes back.
        stopLoading(true);
    }
}
