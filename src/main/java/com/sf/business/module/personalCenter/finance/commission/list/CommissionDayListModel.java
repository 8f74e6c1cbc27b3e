/*
 * Fetches the commission summary and pages of day records through the finance API, running each
 * request through the inherited execute with the caller's observer. A response code other than
 * "200" is turned into an ExecuteException with code -10001 and the server's message. The model
 * also owns the record list shared by the presenter and the list adapter.
 */
package com.sf.business.module.personalCenter.finance.commission.list;

import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.api.bean.finance.CommissionDaySummaryBean;
import com.sf.api.bean.finance.CommissionListQueryBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CommissionDayListModel extends TaskExecutor {
    public List<CommissionDayListBean> getRecords() {
        return records;
    }

    /**
     * This one instance is cleared and appended to by the presenter and shown by the adapter. A
     * Vector is used, whose methods are synchronized.
     */
    private final List<CommissionDayListBean> records = new Vector<>();

    public void loadSummary(CommissionListQueryBean request,ExecuteObserver<CommissionDaySummaryBean> observer) {
        execute(ApiManager.getInstance().getFinanceApi().getCommissionDaySummary(request).map(response -> {
            if (!"200".equals(response.code)){
                throw new ExecuteException(-10001,response.msg);
            }
            return response.data;
        }), observer);
    }

    public void loadList(CommissionListQueryBean request,ExecuteObserver<List<CommissionDayListBean>> observer) {
        execute(ApiManager.getInstance().getFinanceApi().getCommissionDayList(request).map(result -> {
            if (!"200".equals(result.code)){
                throw new ExecuteException(-10001,result.msg);
            }
            // A missing list becomes an empty list, so the observer never receives null for a
            // successful page.
            if (result.data.list != null) {
                return result.data.list;
            }
            return new ArrayList<>();
        }), observer);}
}
