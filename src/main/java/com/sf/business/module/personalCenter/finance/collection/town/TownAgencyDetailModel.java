/*
 * Loads a courier's town agency income for a time range and keeps its bill rows in a list that the
 * presenter and view share.
 */
package com.sf.business.module.personalCenter.finance.collection.town;

import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.api.bean.finance.TownAgencyInfoEntity;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

public class TownAgencyDetailModel extends TaskExecutor {

    /**
     * Owned here and handed to the view by reference; it is cleared and refilled in place, never
     * replaced.
     */
    private final List<CollectionChargeListBean> bills = new ArrayList<>();

    public List<CollectionChargeListBean> getBills() {
        return bills;
    }

    public void loadTownAgencyInfo(CollectionChargeRequestBean request, ExecuteObserver<TownAgencyInfoEntity> observer) {
        // A non-200 code fails the call before the list is touched, so a failed load keeps the
        // previous bills.
        execute(ApiManager.getInstance().getFinanceApi().getTownAgencyInfo(request).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            // Missing data becomes an empty entity, so the observer never gets null and the bill
            // list ends up cleared.
            TownAgencyInfoEntity info = result.data != null ? result.data : new TownAgencyInfoEntity();
            // Refilled inside map, before the observer sees the result, so showBills in onSuccess
            // already reads the new rows.
            bills.clear();
            if (info.detailsVOList != null) {
                bills.addAll(info.detailsVOList);
            }
            return info;
        }), observer);
    }
}
