/*
 * Holds the entries of one brand's quotation while they are edited and turns the edits into one
 * batch save. Each entry is tagged through operateType: new entries get "create", edited saved
 * ones get "update", and removed saved ones are moved to deletedQuotations with "delete".
 * saveQuotations sends the live entries and the deleted ones together in one list. An entry counts
 * as the same one when its non-empty localQuotationId or quotationId matches. fetchDetail replaces
 * the live list with the server's entries.
 */
package com.sf.business.module.send.quotation.detail;

import android.text.TextUtils;

import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.api.bean.order.quotation.QuotationDetailBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.billcode.cache.BillCodeSourceManager;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

public class QuotationDetailModel extends TaskExecutor {

    /**
     * The list instance is never replaced, because the detail adapter holds this reference.
     */
    private List<OrderQuotationBean> quotations = new Vector<>();
    /**
     * Stays null until the first saved entry is removed.
     */
    public List<OrderQuotationBean> deletedQuotations;

    /**
     * New entries always go to the end of the list and are tagged for creation.
     */
    public void addQuotation(OrderQuotationBean quotation) {
        quotation.operateType = "create";
        this.quotations.add(quotation);
    }

    public void removeQuotation(OrderQuotationBean quotation) {
        // Removal uses the bean's equals. An entry with an empty quotationId is simply dropped,
        // since the save request needs no record of it.
        this.quotations.remove(quotation);
        // Already saved entries are kept so that their deletion is sent on save
        if (!TextUtils.isEmpty(quotation.quotationId)) {
            if (this.deletedQuotations == null) this.deletedQuotations = new ArrayList<>();
            quotation.operateType = "delete";
            this.deletedQuotations.add(quotation);
        }
    }

    void deleteQuotation(String quotationId, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().deleteQuotationByExpressBrand(quotationId).map(response -> {
            if (!"200".equals(response.code)) throw new ExecuteException(response.code, response.msg);
            return Boolean.TRUE;
        }), observer);
    }

    public List<OrderQuotationBean> getQuotations() {
        return this.quotations;
    }

    /**
     * Collects the provinces of every entry except the one given, matched by either id. For
     * example, with entry A (local id L1, provinces X and Y) and entry B (saved id 7, province Z),
     * excluding A returns only Z. An entry whose two ids are both empty never matches, so its
     * provinces are always included.
     */
    public ArrayList<String> getProvincesExcluding(OrderQuotationBean quotation) {
        ArrayList<String> list = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(this.quotations)) {
            for (OrderQuotationBean q : this.quotations) {
                if ((!TextUtils.isEmpty(q.localQuotationId) && q.localQuotationId.equals(quotation.localQuotationId))
                        || (!TextUtils.isEmpty(q.quotationId) && q.quotationId.equals(quotation.quotationId)))
                    continue;
                list.addAll(q.provinces);
            }
        }
        return list;
    }

    public void fetchData(ExecuteObserver<Boolean> observer) {
        execute(BillCodeSourceManager.getInstance().loadAllBrandSources(false), observer);
    }

    public void fetchDetail(String expressBrandCode, ExecuteObserver<QuotationDetailBean> observer) {
        // The request carries only the brand code.
        OrderQuotationBean bean = new OrderQuotationBean();
        bean.expressBrandCode = expressBrandCode;
        execute(ApiManager.getInstance().getStationApi().getQuotationDetail(bean).map(response -> {
            if (!"200".equals(response.code)) throw new ExecuteException(response.code, response.msg);

            // The server's entries replace the whole live list, including any local edits not yet
            // saved.
            this.quotations.clear();
            if (!CollectionUtils.isEmptyCollection(response.data.orderQuotations)) this.quotations.addAll(response.data.orderQuotations);
            return response.data;
        }), observer);
    }

    public void saveQuotations(ExecuteObserver<Boolean> observer) {
        // A new list is built so the live entries come first, then the deleted ones. Each entry is
        // sent with whatever operateType it carries.
        List<OrderQuotationBean> list = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(this.quotations)) list.addAll(this.quotations);
        if (!CollectionUtils.isEmptyCollection(this.deletedQuotations)) list.addAll(this.deletedQuotations);
        execute(ApiManager.getInstance().getStationApi().saveOrderQuotations(list).map(response -> {
            if (!"200".equals(response.code)) throw new ExecuteException(response.code, response.msg);
            return Boolean.TRUE;
        }), observer);
    }

    public void updateQuotation(OrderQuotationBean data) {
        List<OrderQuotationBean> list = this.getQuotations();
        // The list size acts as a "not found" marker. For a list of three with a match at position
        // 1, that entry is replaced; with no match the index stays at 3 and nothing is set, so an
        // unmatched bean is never added.
        int index = list.size();
        if (index > 0) {
            // Find the entry by local id or by saved id
            for (int i = 0; i < list.size(); i++) {
                OrderQuotationBean d = list.get(i);
                if ((!TextUtils.isEmpty(d.localQuotationId) && d.localQuotationId.equals(data.localQuotationId))
                        || (!TextUtils.isEmpty(d.quotationId) && d.quotationId.equals(data.quotationId))) {
                    index = i;
                    break;
                }
            }

            // Only beans with a saved id become "update", even when no match is found. Unsaved
            // beans keep the operateType they already have.
            if (!TextUtils.isEmpty(data.quotationId)) data.operateType = "update";
            if (index < list.size()) list.set(index, data);
        }
    }
}
