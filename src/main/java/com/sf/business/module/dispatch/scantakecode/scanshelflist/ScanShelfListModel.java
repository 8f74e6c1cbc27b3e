/*
 * Calls the escrow warehouse API for shelf stocktaking: it loads the shelf list into a list kept
 * for the presenter, and submits a check for one shelf. Both calls turn a response code other than
 * "200" into an ExecuteException carrying the server message. Both run through the inherited
 * execute with the caller's observer.
 */
package com.sf.business.module.dispatch.scantakecode.scanshelflist;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.data.takestock.WayBillCheckBean;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanShelfListModel extends TaskExecutor {
    /**
     * Never reassigned: each load clears and refills it, so getShelfList returns the same object
     * every time.
     */
    private List<TakeStockShelfBean> shelfList = new ArrayList<>();

    private io.reactivex.Observable<Boolean> fetchShelfList() {
        return ApiManager.getInstance().getEscrowWarehouseApi().queryTakeStockShelves()
                .map(body -> {
                    // 状态判断
                    if (!"200".equals(body.code)) {
                        // A failed code throws before the clear, so the shelves from the previous
                        // load stay in place.
                        throw new ExecuteException(-10001, body.msg);
                    }
                    shelfList.clear();
                    // A null data or an empty list leaves the list empty, so a "200" response with
                    // no shelves empties the screen.
                    if (body.data != null && !CollectionUtils.isEmptyCollection(body.data.list)) {
                        shelfList.addAll(body.data.list);
                    }
                    return true;
                });
    }

    public List<TakeStockShelfBean> getShelfList() {
        return shelfList;
    }

    public void submitShelfCheck(TakeStockShelfBean shelf, ExecuteObserver<Boolean> callback) {
        WayBillCheckBean.RequestBody body = new WayBillCheckBean.RequestBody();
        body.shelfCode = shelf.shelfCode;
        // Only the shelf code is sent; no waybill is given. Success does not touch shelfList, so
        // the caller reloads to see the new state.
        body.billCode = null;

        execute(ApiManager.getInstance().getEscrowWarehouseApi().checkWaybill(
                body).map(remoteBean -> {
            // 状态判断
            if (!"200".equals(remoteBean.code)) {
                throw new ExecuteException(-10001, remoteBean.msg);
            }
            return true;
        }), callback);
    }


    public void requestShelfList(ExecuteObserver<Boolean> observer) {
        io.reactivex.Observable<Boolean> queryHttp = fetchShelfList();
        // zipArray over a single source, with delayError true and buffer size 1, passes each load
        // result through as true. The zipper ignores the values because fetchShelfList has already
        // stored the data.
        execute(io.reactivex.Observable.zipArray(results -> {
            return true;
        }, true, 1, queryHttp), observer);
    }
}
