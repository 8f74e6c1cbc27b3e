/*
 * Holds the unscanned stock fetched for a shelf and the user's selection among it, and turns that
 * selection into one batch checkout request. Selection is kept twice, as each record's selected
 * flag and as selectedList; selectItem and selectAll set both. Records tagged freight_collect are
 * skipped by selectAll. Any response code other than "200" becomes an ExecuteException.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedfragment;

import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.BatchOutReq;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.scrowWarehouse.UncheckedStockReq;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UnCheckedModel extends TaskExecutor {

    /**
     * Set only by fetchUncheckedList and null before its first success; getStockCount counts null
     * and empty as 0.
     */
    private List<CheckStockRes> stockList;
    private List<CheckStockRes> selectedList = new ArrayList<>();
    private List<String> checkedCodes;

    private void ensureSelectedList() {
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
    }


    void submitBatchOut(String shelfCode, ExecuteObserver<Boolean> observer) {
        BatchOutReq req = new BatchOutReq();
        // Commands come from selectedList, so only chosen records are sent; the shelf code goes as
        // a one-element array.
        req.cmdList = buildCmdList();
        req.shelfCodeList = new String[]{shelfCode};
        execute(ApiManager.getInstance().getEscrowWarehouseApi().batchOut(req)
                .map(res -> {
                    if (!TextUtils.equals(res.code, "200")) {
                        throw new ExecuteException(-10001, res.msg);
                    }
                    return Boolean.TRUE;
                }), observer);
    }

    public void clearSelected() {
        selectedList.clear();
    }

    public List<BatchOutReq.BatchOutReqItem> buildCmdList() {
        List<BatchOutReq.BatchOutReqItem> list = new ArrayList<>();
        for (CheckStockRes s : selectedList) {
            BatchOutReq.BatchOutReqItem item = new BatchOutReq.BatchOutReqItem();
            item.billCode = s.billCode;
            list.add(item);
        }

        return list;
    }

    public int getStockCount() {
        return CollectionUtils.isEmptyCollection(stockList) ? 0 : stockList.size();
    }

    public List<CheckStockRes> getStockList() {
        return stockList;
    }

    public List<String> getCheckedCodes() {
        return checkedCodes;
    }

    public List<CheckStockRes> getSelectedList() {
        return selectedList;
    }

    public int getSelectedCount() {
        return CollectionUtils.isEmptyCollection(getSelectedList()) ? 0 : getSelectedList().size();
    }

    public void selectItem(int position, boolean checked) {
        // position indexes stockList, so it must come from an adapter built on that same list.
        CheckStockRes s = stockList.get(position);

        ensureSelectedList();
        s.selected = checked;
        stockList.set(position, s);

        if (checked) {
            // The contains checks keep a record from being added twice to selectedList.
            if (!selectedList.contains(s)) {
                selectedList.add(s);
            }
        } else {
            if (selectedList.contains(s)) {
                selectedList.remove(s);
            }
        }

    }

    public void setCheckedCodes(List<String> checkedCodes) {
        this.checkedCodes = checkedCodes;
    }

    public boolean selectAll(boolean checked) {
        ensureSelectedList();
        selectedList.clear();

        boolean isAll = true;
        if (!CollectionUtils.isEmptyCollection(stockList)) {
            // all selected when every item is either already selected or a freight-collect item
            for (int i = 0; i < stockList.size(); i++) {
                CheckStockRes item = stockList.get(i);
                // && binds tighter than ||, so an item passes if it is freight-collect or already
                // selected. An empty stockList keeps isAll true.
                if (!CollectionUtils.isEmptyCollection(item.specialTags) && item.specialTags.contains("freight_collect") || stockList.get(i).selected) {
                    continue;
                }
                isAll = false;
                break;
            }

            // If every selectable item was already selected, all are deselected; otherwise all are
            // selected. Freight-collect items keep their flag and are never added. Example: A
            // selected, B not, C freight-collect gives isAll false, so A and B become selected,
            // selectedList is [A, B] and true is returned.
            for (int i = 0; i < stockList.size(); i++) {
                CheckStockRes s = stockList.get(i);

                if (!CollectionUtils.isEmptyCollection(s.specialTags) && s.specialTags.contains("freight_collect")) {
                    continue;
                }

                s.selected = !isAll;
                stockList.set(i, s);

                if (s.selected) {
                    selectedList.add(s);
                }
            }
        }

        // The new select-all state: false when all were cleared or the list is empty.
        return !isAll;
    }

    void fetchUncheckedList(UncheckedStockReq req, ExecuteObserver<List<CheckStockRes>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listUncheckedStock(req)
                .map(res -> {
                    if (!TextUtils.equals(res.code, "200")) {
                        throw new ExecuteException(-10001, res.msg);
                    }
                    // Replaces the list without clearing selectedList, so earlier selections stay
                    // until cleared.
                    stockList = res.data;
                    return stockList;
                }), observer);
    }

    public void removeItems(List<CheckStockRes> items) {
        if (CollectionUtils.isEmptyCollection(items)) {
            return;
        }

        // Matches are collected first and removed after the loops, so no list changes while it is
        // iterated. This also lets items be selectedList itself, as in a checkout.
        List<CheckStockRes> deleteItems = new ArrayList<>();
        List<CheckStockRes> deleteSelectedItems = new ArrayList<>();

        for (CheckStockRes item : items) {
            for (CheckStockRes i : stockList) {
                // Matching uses compareTo, while removeAll then goes by equals on the very objects
                // found here.
                if (i.compareTo(item) == 0) {
                    deleteItems.add(i);
                }
            }

            if (!CollectionUtils.isEmptyCollection(selectedList)) {
                for (CheckStockRes i : selectedList) {
                    if (i.compareTo(item) == 0) {
                        deleteSelectedItems.add(i);
                    }
                }
            }
        }

        if (!CollectionUtils.isEmptyCollection(stockList)) {
            stockList.removeAll(deleteItems);
        }

        if (!CollectionUtils.isEmptyCollection(selectedList)) {
            selectedList.removeAll(deleteSelectedItems);
        }
    }
}
