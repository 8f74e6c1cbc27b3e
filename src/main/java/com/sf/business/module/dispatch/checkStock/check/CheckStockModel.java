/*
 * Sends a stock-check request for each scanned waybill and a finish request for a shelf, and keeps
 * the accepted results in memory. Both requests turn any response code other than "200" into an
 * ExecuteException with code -10001 and the server message, so the observer sees a failure.
 * checkResults holds the newest result first and one entry per bill code. The presenter reads it
 * for counts and hands it to the view.
 */
package com.sf.business.module.dispatch.checkStock.check;

import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.CheckFinishReq;
import com.sf.api.bean.scrowWarehouse.CheckStockReq;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CheckStockModel extends TaskExecutor {
    /**
     * Each call on a Vector is synchronized. New entries are inserted at index 0.
     */
    private List<CheckStockRes> checkResults = new Vector<>();
    void uploadFinish(int checkCount, String shelfCode, ExecuteObserver<Object> observer) {
        CheckFinishReq req = new CheckFinishReq();
        req.checkCount = checkCount;
        req.shelfCode = shelfCode;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().finishCheck(req).map(bean -> {
            if (!TextUtils.equals(bean.code, "200")) {
                throw new ExecuteException(-10001, bean.msg);
            }
            return new Object();
        }), observer);
    }
    public List<String> getBillCodes() {
        ArrayList<String> billCodes = new ArrayList<>();
        for (CheckStockRes item : checkResults) {
            billCodes.add(item.billCode);
        }
        return billCodes;
    }
    public List<CheckStockRes> getCheckResults() {
        return checkResults;
    }

    /**
     * Searches the list in order by billCode. code must be non-null, because equals is called on
     * it.
     */
    public boolean containsBillCode(String code) {
        for (CheckStockRes item : checkResults) {
            if (code.equals(item.billCode)) {
                return true;
            }
        }
        return false;
    }

    void checkBill(String shelfCode,String intoType,String billCode, ExecuteObserver<CheckStockRes> observer) {
        final CheckStockReq req = new CheckStockReq();
        req.billCode = billCode;
        // When intoType is "1" this code sets only the bill code. For any other value it also
        // sends the shelf code.
        if (!"1".equals(intoType)) {
            req.shelfCode = shelfCode;
        }
        execute(ApiManager.getInstance().getEscrowWarehouseApi().checkStock(req).map(bean -> {
            if (!TextUtils.equals(bean.code, "200")) {
                throw new ExecuteException(-10001, bean.msg);
            }
            // A repeated bill code is still passed to the observer as a success but is not stored
            // again, so the counts do not grow.
            if (!containsBillCode(bean.data.billCode)) {
                checkResults.add(0, bean.data);
            }
            return bean.data;
        }), observer);
    }
}
