/*
 * Holds the data for the stock-take screen and makes the network calls that fill it. A shelf code
 * query replaces the one-element shelf list, the count request stores the latest totals bean, and
 * a check request confirms a whole shelf. Each response whose code is not "200" throws an
 * ExecuteException carrying the server message, failing the stream passed to execute with the
 * caller's observer.
 */
package com.sf.business.module.dispatch.scantakecode;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.data.takestock.TakeStockShelfNumBean;
import com.sf.business.module.data.takestock.WayBillCheckBean;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

public class TakeStockModel extends TaskExecutor {
    /**
     * One list instance for the model's lifetime; queries clear and refill it, so views holding it
     * see updates.
     */
    private List<TakeStockShelfBean> shelfList = new ArrayList<>();

    /**
     * Keeps the previous totals when a response carries no data.
     */
    private TakeStockShelfNumBean shelfNumBean;

    private io.reactivex.Observable<Boolean> requestShelfNum() {
        return ApiManager.getInstance().getEscrowWarehouseApi().getTakeStockShelfNum().map(bean -> {
            if (!"200".equals(bean.code)) {
                throw new ExecuteException(-10001, bean.msg);
            }
            if (bean.data != null) {
                shelfNumBean = bean.data;
            }
            return Boolean.TRUE;
        });
    }


    public List<TakeStockShelfBean> getShelfList() {
        return shelfList;
    }
    public TakeStockShelfNumBean getShelfNumBean() {
        return shelfNumBean;
    }

    public void checkShelfBill(TakeStockShelfBean bean, ExecuteObserver<Boolean> observer) {
        WayBillCheckBean.RequestBody checkWaybillRequest = new WayBillCheckBean.RequestBody();
        checkWaybillRequest.shelfCode = bean.shelfCode;
        // Only the shelf code is sent; a null bill code makes this a whole-shelf check.
        checkWaybillRequest.billCode = null;
        io.reactivex.Observable<Boolean> shelfCheckRequest = ApiManager.getInstance().getEscrowWarehouseApi().checkWaybill(checkWaybillRequest).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            return Boolean.TRUE;
        });

        execute(shelfCheckRequest, observer);
    }

    public void loadShelfNum(ExecuteObserver<Boolean> observer) {
        io.reactivex.Observable<Boolean> shelfRequest = requestShelfNum();
        // zipArray over a single source with error delay and buffer size 1 emits one TRUE once the
        // count request succeeds.
        execute(io.reactivex.Observable.zipArray(objects -> Boolean.TRUE, true, 1, shelfRequest), observer);
    }

    public void queryShelfByCode(String promptContent, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getTakeStockShelf(promptContent).map(bean -> {
            // Cleared before the code check, so a failed query also leaves the list empty and the
            // screen shows the empty state.
            shelfList.clear();
            if (!"200".equals(bean.code)) {
                throw new ExecuteException(-10001, bean.msg);
            }
            if (bean.data != null) {
                shelfList.add(bean.data);
            }
            return Boolean.TRUE;
        }), observer);
    }
}
