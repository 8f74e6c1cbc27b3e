/*
 * Data layer for the collection charge screen. It wraps finance API calls in TaskExecutor.execute
 * and holds state the presenter reads back: the day-group list and the latest balance map.
 * queryAccountBalances both returns the map to its observer and stores it, so getAccountBalances
 * reflects the last successful query.
 */
package com.sf.business.module.personalCenter.finance.collection;

import androidx.annotation.NonNull;

import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.finance.CollectionChargeDayGroupBean;
import com.sf.api.bean.finance.CollectionChargeEntity;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class CollectionChargeModel extends TaskExecutor {
    /**
     * Final and never reassigned, so anyone holding the list from getDayGroups sees later changes;
     * Vector synchronizes each single call but not sequences of calls.
     */
    private final List<CollectionChargeDayGroupBean> dayGroups = new Vector<>();
    private HashMap<String, AccountBalanceBean> accountBalances = new HashMap<>();

    public void queryAccountStatus(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getFinanceApi().checkWithdrawEligibility(false), observer);
    }

    @NonNull
    public HashMap<String, AccountBalanceBean> toBalanceMap(List<AccountBalanceBean> list) {
        // Keeps only "YB" and "YB_CORP" items, and a later item of the same type replaces an
        // earlier one. For example, [YB a, OTHER b, YB c] gives {YB: c}, while a null or empty
        // list gives an empty map.
        HashMap<String, AccountBalanceBean> map = new HashMap<>(2);
        if (!CollectionUtils.isEmptyCollection(list)) {
            for (AccountBalanceBean item : list) {
                if ("YB".equals(item.type)) {
                    map.put(item.type, item);
                }
                if ("YB_CORP".equals(item.type)) {
                    map.put(item.type, item);
                }
            }
        }
        return map;
    }

    public HashMap<String, AccountBalanceBean> getAccountBalances() {
        return accountBalances;
    }

    public List<CollectionChargeDayGroupBean> getDayGroups() {
        return dayGroups;
    }

    public void queryChargeEntity(CollectionChargeRequestBean bean, ExecuteObserver<CollectionChargeEntity> observer) {
        execute(ApiManager.getInstance().getFinanceApi()
                .getCollectionCharge(bean)
                .map(result -> {
                    if ("200".equals(result.code)) {
                        // A "200" response without data still yields a non-null empty entity, so
                        // onSuccess never receives null from this path.
                        return result.data != null ? result.data : new CollectionChargeEntity();
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }

    public void queryAccountBalances(ExecuteObserver<HashMap<String, AccountBalanceBean>> observer) {
        execute(ApiManager.getInstance().getFinanceApi().getAccountBalances().map(result -> {
            // Success here is decided by result.success, while the charge query compares code with
            // "200".
            if (result.success) {
                HashMap<String, AccountBalanceBean> balanceMap = toBalanceMap(result.data);
                setAccountBalances(balanceMap);
                return balanceMap;
            }
            throw new ExecuteException(-10001, result.msg);
        }), observer);
    }

    public void fetchSignUrl(ExecuteObserver<String> observer) {
        execute(ApiManager.getInstance().getFinanceApi().signStation(), observer);
    }

    /**
     * Replaces the stored map reference rather than copying into the existing one.
     */
    public void setAccountBalances(HashMap<String, AccountBalanceBean> balanceList) {
        this.accountBalances = balanceList;
    }
}
