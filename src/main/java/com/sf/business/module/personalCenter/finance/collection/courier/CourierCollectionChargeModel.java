/*
 * Runs the courier-charge network requests through the inherited execute, mapping each response to
 * its data. A code other than "200" becomes an ExecuteException with -10001 and the server
 * message, so observers get it on their failure path. It also keeps the last courier list it
 * loaded and the charge list the screen shares.
 */
package com.sf.business.module.personalCenter.finance.collection.courier;

import com.sf.api.bean.BasePageQueryBean;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.api.bean.finance.CommissionDaySummaryBean;
import com.sf.api.bean.finance.CommissionListQueryBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CourierCollectionChargeModel extends TaskExecutor {

    /**
     * Null until loadCouriers succeeds; then it holds that call's page of couriers.
     */
    private List<CourierInfoBean> courierList;
    /**
     * A synchronized Vector, final so one instance can be shared and changed in place.
     */
    private final List<CollectionChargeListBean> chargeList = new Vector<>();

    /**
     * Sets selected on each cached courier whose id equals the argument and clears it on all
     * others; returns null if no couriers were loaded yet.
     */
    public List<CourierInfoBean> markSelectedCourier(String courierUserId) {
        if(!CollectionUtils.isEmptyCollection(courierList)) {
            for(CourierInfoBean bean : courierList) {
                bean.setSelected(bean.courierUserId.equals(courierUserId));
            }
        }
        return courierList;
    }

    public List<CollectionChargeListBean> getChargeList() {
        return chargeList;
    }

    public void loadDaySummary(CommissionListQueryBean condition, ExecuteObserver<CommissionDaySummaryBean> observer) {
        execute(ApiManager.getInstance().getFinanceApi().getCommissionSummary(condition)
                .map(commissionDaySummaryBeanResponse -> {
                    if(!"200".equals(commissionDaySummaryBeanResponse.code)) {
                        throw new ExecuteException(-10001, commissionDaySummaryBeanResponse.msg);
                    }
                    return commissionDaySummaryBeanResponse.data;
                }), observer);

    }

    public void loadCouriers(ExecuteObserver<List<CourierInfoBean>> executeObserver) {
        BasePageQueryBean bean = new BasePageQueryBean();
        // Only the first page of up to 100 couriers is fetched.
        bean.pageNumber = 1;
        bean.pageSize = 100;
        execute(ApiManager.getInstance().getStationApi().queryCourierPage(bean)
                .map(result -> {
                    if(!"200".equals(result.code)) {
                        throw new ExecuteException(-10001, result.msg);
                    }
                    // Caches the list as a side effect of the mapping before passing it on.
                    return courierList = result.data.list;
                }), executeObserver);
    }

    public void loadCharges(CollectionChargeRequestBean bean, ExecuteObserver<List<CollectionChargeListBean>> observer) {
        execute(ApiManager.getInstance().getFinanceApi().getCollectionChargeList(bean)
                .map(result -> {
                    if(!"200".equals(result.code)) {
                        throw new ExecuteException(-10001, result.msg);
                    }
                    // A null list is turned into an empty one, so observers never get null here.
                    return result.data.list != null ? result.data.list : new ArrayList<>();
                }), observer);
    }
}
