/*
 * Holds the flow list that the presenter fills and the list screen shows, and fetches one page of
 * flows. A "200" response yields its list, or an empty list when the list is null. Any other code
 * throws an ExecuteException with code -10001 and the server's message.
 */
package com.sf.business.module.personalCenter.finance.flow;

import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FinanceFlowModel extends TaskExecutor {
    /**
     * The same list object is kept for the model's whole life and is only cleared or added to.
     * References handed out by getFlows therefore keep pointing at the current rows.
     */
    private final List<FinanceFlowBean> flows = new Vector<>();

    public List<FinanceFlowBean> getFlows() {
        return flows;
    }

    //获取账单流水记录
    public void requestFlows(FinanceFlowBean.Request requestData, ExecuteObserver<List<FinanceFlowBean>> observer) {
        execute(
                ApiManager.getInstance()
                        .getFinanceApi()
                        .getFinanceFlows(requestData)
                        .map(r -> {
                            if ("200".equals(r.code)) {
                                // A null list becomes an empty one, so the observer's onSuccess
                                // never gets null from this mapping.
                                return r.data.list != null ? r.data.list : new ArrayList<>();
                            }
                            throw new ExecuteException(-10001, r.msg);
                        }),
                observer
        );
    }
}
