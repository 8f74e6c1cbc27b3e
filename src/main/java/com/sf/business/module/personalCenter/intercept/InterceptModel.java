/*
 * Wraps the intercept endpoints of the escrow warehouse API: batch import, clear all, delete one
 * and paged listing. It also keeps the local list shown on screen. Each call maps a result with
 * code 200 to a value and turns any other code into an ExecuteException with code -10001 and the
 * server message, which reaches the observer's onFail. Successful import, clear and delete also
 * update the local list, so the screen matches the server without reloading.
 */
package com.sf.business.module.personalCenter.intercept;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.InterceptImportBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class InterceptModel extends TaskExecutor {
    /**
     * The adapter shares this list through getItems. The presenter clears it and appends pages;
     * the local add and remove keep it in step with the server. Vector makes each single call
     * synchronized.
     */
    private List<InterceptImportBean> items = new Vector<>();

    public void submitBatch(List<String> billCodes, ExecuteObserver<String> observer) {
        InterceptImportBean.Batch request = new InterceptImportBean.Batch();
        StringBuilder builder = new StringBuilder();
        for (String billCode : billCodes) {
            builder.append(billCode).append(",");
        }
        // Removes the trailing comma: [A, B] gives A,B. Callers pass at least one code; with none,
        // the delete start would be -1 and StringBuilder would throw.
        builder.delete(builder.length() - 1, builder.length());
        request.billCodes = builder.toString().trim();

        execute(ApiManager.getInstance().getEscrowWarehouseApi().importInterceptBatch(request).map(result -> {
            if ("200".equals(result.code)) {
                // The local list is updated before the success message is returned, so the
                // observer already sees the new entries.
                addLocal(billCodes);
                // For example, three codes give 已成功添加3笔运单.
                return String.format("已成功添加%s笔运单", billCodes.size());
            }
            throw new ExecuteException(-10001, result.msg);
        }), observer);
    }

    public void clearAll(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().clearIntercept().map(result -> {
            if ("200".equals(result.code)) {
                items.clear();
                return true;
            }
            throw new ExecuteException(-10001, result.msg);
        }), observer);
    }

    public void deleteBill(InterceptImportBean importBean, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().deleteIntercept(importBean).map(result -> {
            if ("200".equals(result.code)) {
                removeLocal(importBean);
                return true;
            }
            throw new ExecuteException(-10001, result.msg);
        }), observer);
    }

    public void loadPage(Integer pageNo, Integer pageSize, ExecuteObserver<List<InterceptImportBean>> observer) {
        InterceptImportBean.Request request = new InterceptImportBean.Request();
        request.pageNumber = pageNo;
        request.pageSize = pageSize;

        execute(ApiManager.getInstance().getEscrowWarehouseApi().listIntercepts(request).map(result -> {
            if ("200".equals(result.code)) {
                BaseResultBean.ListResult<InterceptImportBean> data = result.data;
                // A missing data or list becomes an empty page, so the presenter treats it as the
                // last page.
                if (data == null || data.list == null) {
                    return new ArrayList<>();
                }
                return data.list;
            }
            throw new ExecuteException(-10001, result.msg);
        }), observer);
    }

    public List<InterceptImportBean> getItems() {
        return items;
    }

    /**
     * New entries get the server time and are put at the front in input order: items [X] with
     * codes [A, B] become [A, B, X].
     */
    public void addLocal(List<String> billCodes) {
        List<InterceptImportBean> newItems = new ArrayList<>();
        for (String billCode : billCodes) {
            InterceptImportBean importBean = new InterceptImportBean();
            importBean.billCode = billCode;
            importBean.createTime = DateUtils.getServerTimeMillis();
            newItems.add(importBean);
        }
        items.addAll(0, newItems);
    }

    public void removeLocal(InterceptImportBean importBean) {
        if (!CollectionUtils.isEmptyCollection(items)) {
            // Removal relies on InterceptImportBean equality, or on identity if equals is not
            // overridden; the item passed in comes from the adapter's list.
            items.remove(importBean);
        }
    }
}
