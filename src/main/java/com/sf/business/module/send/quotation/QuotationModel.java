/*
 * Loads and deletes quotations through the station API and keeps the loaded entries in one list.
 * That list is shared by reference with the list screen's adapter.
 */
package com.sf.business.module.send.quotation;

import com.sf.api.bean.order.quotation.QuotationBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;
import java.util.Vector;

public class QuotationModel extends TaskExecutor {
    /**
     * The list instance is never replaced, only cleared and refilled, so holders of the reference
     * see every reload.
     */
    private List<QuotationBean> quotations = new Vector<>();

    void deleteQuotation(String expressBrandCode, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().deleteQuotationByExpressBrand(expressBrandCode).map(response -> {
            // Any response code other than "200" becomes an ExecuteException, so the observer gets
            // a failure with the server's code and message instead of a result.
            if (!"200".equals(response.code)) throw new ExecuteException(response.code, response.msg);
            return Boolean.TRUE;
        }), observer);
    }

    public List<QuotationBean> getQuotations() {
        return this.quotations;
    }

    public void fetchQuotations(ExecuteObserver<List<QuotationBean>> observer) {
        execute(ApiManager.getInstance().getStationApi().queryQuotations().map(response -> {
            if (!"200".equals(response.code)) throw new ExecuteException(response.code, response.msg);

            // The list is cleared before filling, so when the response data is empty the list
            // stays empty and no stale entries remain.
            this.quotations.clear();
            if (!CollectionUtils.isEmptyCollection(response.data)) this.quotations.addAll(response.data);

            return this.quotations;
        }), observer);
    }
}
