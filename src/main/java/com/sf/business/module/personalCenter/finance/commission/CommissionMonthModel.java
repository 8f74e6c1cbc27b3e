/*
 * Runs the finance requests for the monthly commission screen through the inherited execute, and
 * holds the months loaded so far. The balance and month-list responses are mapped, so the observer
 * gets either a ready value or an ExecuteException with code -10001 and the server message. The
 * signing and withdraw-check requests go straight to the observer without mapping. The presenter
 * decides when the cached list is cleared or appended; this class only hands it out.
 */
package com.sf.business.module.personalCenter.finance.commission;

import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.finance.CommissionListQueryBean;
import com.sf.api.bean.finance.CommissionMonthListBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CommissionMonthModel extends TaskExecutor {
    /**
     * The field is final, so the same Vector is returned every time. The list on screen changes
     * only by clearing and appending to it in place.
     */
    private final List<CommissionMonthListBean> commissionList = new Vector<>();


    public List<CommissionMonthListBean> getCommissionList() {
        return commissionList;
    }

    /**
     * This succeeds only when the success flag is set and the data holds an account of type CMS.
     * The first such account's balance is formatted with the pattern 0.00. Null, empty or CMS-free
     * data falls through to the exception even when success is set.
     */
    public void queryBalance(ExecuteObserver<String> observer) {
        execute(ApiManager.getInstance().getFinanceApi()
                .getAccountBalances().map(accountBalanceBeanBaseResultBean -> {
                    if (accountBalanceBeanBaseResultBean.success) {
                        if (!CollectionUtils.isEmptyCollection(accountBalanceBeanBaseResultBean.data)) {
                            for (AccountBalanceBean account : accountBalanceBeanBaseResultBean.data) {
                                if ("CMS".equals(account.type))
                                    return StringUtil2.formatDouble(account.balance, "0.00");
                            }
                        }

                    }
                    throw new ExecuteException(-10001, accountBalanceBeanBaseResultBean.msg);
                }), observer);
    }

    /**
     * Unlike queryBalance, success here is judged by the code "200", not by the success flag. Null
     * data becomes an empty list, so a successful observer never receives null.
     */
    public void queryCommissionMonths(CommissionListQueryBean query, ExecuteObserver<List<CommissionMonthListBean>> observer) {
        execute(ApiManager.getInstance().getFinanceApi()
                .getCommissionMonthList(query).map(commissionListBeanBaseResultBean -> {
                    if ("200".equals(commissionListBeanBaseResultBean.code)) {
                        return commissionListBeanBaseResultBean.data != null
                                ? commissionListBeanBaseResultBean.data : new ArrayList<>();
                    }
                    throw new ExecuteException(-10001, commissionListBeanBaseResultBean.msg);
                }), observer);
    }

    public void fetchSignUrl(ExecuteObserver<String> observer) {
        execute(ApiManager.getInstance().getFinanceApi()
                .signStation(), observer);
    }

    public void checkWithdrawable(ExecuteObserver<Boolean> observer) {
        // Passes Boolean.TRUE to the eligibility request. Its failure codes are matched to prompts
        // by the presenter.
        execute(ApiManager.getInstance().getFinanceApi().checkWithdrawEligibility(Boolean.TRUE), observer);
    }


}
