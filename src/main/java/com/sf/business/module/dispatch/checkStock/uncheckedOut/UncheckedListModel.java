/*
 * Fetches the stock left unscanned on a shelf from the escrow warehouse API and checks out every
 * fetched record in one batch request. fetchUncheckedList stores the response data, and
 * submitBatchOut later builds its command list from that stored list, so a fetch has to succeed
 * before a checkout. Both requests treat any response code other than "200" as a failure.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedOut;

import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.BatchOutReq;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.scrowWarehouse.UncheckedStockReq;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

public class UncheckedListModel extends TaskExecutor {

    /**
     * Holds the list last returned by listUncheckedStock. It is null until that request succeeds.
     */
    private List<CheckStockRes> checkedList;


    void submitBatchOut(String shelfCode, ExecuteObserver<Boolean> observer) {
        BatchOutReq req = new BatchOutReq();
        req.cmdList = buildCmdList();
        req.shelfCodeList = new String[]{shelfCode};
        execute(ApiManager.getInstance().getEscrowWarehouseApi().batchOut(req)
                .map(res -> {
                    // TextUtils.equals accepts null, so a missing code also fails. The
                    // ExecuteException with -10001 and the server message is thrown inside map,
                    // turning the response into an error for the observer.
                    if (!TextUtils.equals(res.code, "200")) {
                        throw new ExecuteException(-10001, res.msg);
                    }
                    return Boolean.TRUE;
                }), observer);
    }

    public List<BatchOutReq.BatchOutReqItem> buildCmdList() {
        List<BatchOutReq.BatchOutReqItem> list = new ArrayList<>();
        // One command per stored record, in list order, each carrying only billCode.
        for (CheckStockRes s : checkedList) {
            BatchOutReq.BatchOutReqItem item = new BatchOutReq.BatchOutReqItem();
            item.billCode = s.billCode;
            list.add(item);
        }

        return list;
    }

    public List<CheckStockRes> getCheckedList() {
        return checkedList;
    }

    public void setCheckedCodes(List<String> checkedCodes) {

    }

    void fetchUncheckedList(UncheckedStockReq req, ExecuteObserver<List<CheckStockRes>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listUncheckedStock(req)
                .map(res -> {
                    if (!TextUtils.equals(res.code, "200")) {
                        throw new ExecuteException(-10001, res.msg);
                    }
                    // Stored before returning, so buildCmdList and getCheckedList see the same
                    // list the observer receives.
                    checkedList = res.data;
                    return checkedList;
                }), observer);
    }

}
