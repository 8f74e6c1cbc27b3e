/*
 * Loads the day's business summary rows for a date and keeps them in one list that the screen's
 * adapter also reads. fetchBusinessList sends searchDate. On code "200" it refills the list in
 * place and passes the rows to the observer. On any other code it throws an ExecuteException with
 * code -10001 and the server message, so the request fails with that message.
 */
package com.sf.business.module.home.businessgraph.daybusiness;

import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BusinessDayModel extends TaskExecutor {

    /**
     * This is a thread-safe Vector that is never reassigned, so the adapter that received it in
     * showList sees every refill once notified.
     */
    private List<BusinessExpListBean> dataList = new Vector<>();

    public List<BusinessExpListBean> getDataList() {
        return dataList;
    }


    public void fetchBusinessList(long searchDate, ExecuteObserver<List<BusinessExpListBean>> observer) {
        BusinessExpListBean.Body body = new BusinessExpListBean.Body();
        body.searchDate = searchDate;
        execute(ApiManager.getInstance().getEBeaconApi().getOutRateSummary(body).map(listBaseResultBean -> {
            if ("200".equals(listBaseResultBean.code)) {
                // The list is cleared before the data check, so an empty or missing result also
                // empties the screen.
                dataList.clear();
                if (!CollectionUtils.isEmptyCollection(listBaseResultBean.data)) {
                    dataList.addAll(listBaseResultBean.data);
                    return listBaseResultBean.data;
                } else {
                    return new ArrayList<>();
                }
            } else {
                throw new ExecuteException(-10001, listBaseResultBean.msg);
            }
        }), observer);
    }
}
