/*
 * Drives the unscanned tab. initData reads the fragment arguments, records the scanned count and
 * fetches the shelf's unscanned stock into UnCheckedModel. Selection events update the model, then
 * the rows, the selected count and the select-all icon. confirmOut sends the selected records for
 * checkout and, on success, removes them and refreshes the counts. onDataRefreshed takes newly
 * scanned records, resets scannedCount to their number and drops them from the stock list.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedfragment;

import android.os.Bundle;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.scrowWarehouse.UncheckedStockReq;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UnCheckedPresenterImpl extends UnCheckedPresenter {

    private String shelfCode;
    private String intoType;

    /**
     * Scanned total shown beside the remaining count; set in initData and onDataRefreshed.
     */
    private int scannedCount;
    private List<String> checkedCodes;

    @Override
    void confirmOut() {
        // With nothing selected there is no request and no loading dialog.
        if (CollectionUtils.isEmptyCollection(getModel().getSelectedList())) {
            return;
        }

        getView().showLoading("出库中...");
        getModel().submitBatchOut(shelfCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String content) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(content);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("盘点出库成功");
                // Removes the checked-out records from stockList and selectedList; clearSelected
                // then empties whatever is left.
                getModel().removeItems(getModel().getSelectedList());
                getModel().clearSelected();
                getView().refreshAdapter();
                // The unscanned count is the remaining stock, 0 when that list is null or empty.
                getView().showScanCount(scannedCount, CollectionUtils.isEmptyCollection(getModel().getStockList()) ? 0 : getModel().getStockList().size());
                getView().showSelectedCount(0);
            }
        });
    }

    @Override
    void onItemChecked(int position, boolean checked) {
        getModel().selectItem(position, checked);
        getView().refreshItem(position);
        getView().showSelectedCount(getModel().getSelectedList().size());
        // The icon shows selected only when the selected count equals the stock count: with 2
        // items, 2 selected gives true and 1 gives false.
        if (getModel().getSelectedCount() == 0) {
            getView().setSelectAllState(false);
        } else {
            if (getModel().getSelectedCount() != 0 && getModel().getSelectedCount() == getModel().getStockCount()) {
                getView().setSelectAllState(true);
            } else {
                getView().setSelectAllState(false);
            }
        }
    }

    @Override
    void initData(Bundle args) {
        this.checkedCodes = (List<String>) args.getSerializable("intoData");
        this.shelfCode = args.getString("intoData2");
        this.intoType = args.getString("intoType");
        // A missing intoData becomes an empty list, so scannedCount is 0 and loadUncheckedList can
        // take its size.
        if (checkedCodes == null) {
            checkedCodes = new ArrayList<>();
        }

        getModel().setCheckedCodes(checkedCodes);

        scannedCount = CollectionUtils.isEmptyCollection(getModel().getCheckedCodes()) ? 0 : getModel().getCheckedCodes().size();
        loadUncheckedList(shelfCode, checkedCodes);
    }

    @Override
    void onSelectAll(boolean selectAll) {
        boolean allSelected = getModel().selectAll(selectAll);
        getView().refreshAdapter();
        getView().setSelectAllState(allSelected);
        getView().showSelectedCount(getModel().getSelectedList().size());

    }

    @Override
    public void onDataRefreshed(List<CheckStockRes> list) {
        // scannedCount becomes the size of this batch, not a running total, and the counts on
        // screen are not redrawn here.
        scannedCount = CollectionUtils.isEmptyCollection(list) ? 0 : list.size();
        getModel().removeItems(list);
        getView().refreshAdapter();
    }

    @Override
    protected UnCheckedModel initModel() {
        return new UnCheckedModel();
    }

    void loadUncheckedList(String shelfCode, List<String> checkedList) {
        UncheckedStockReq req = new UncheckedStockReq();
        req.checkedList = checkedList;
        // intoType "1" leaves shelfCode out of the request; any other value, null included, sends
        // it.
        if (!"1".equals(intoType)) {
            req.shelfCode = shelfCode;
        }

        // checkedList.size() goes to the observer and is read back through getData() in onSuccess
        // as the scanned count.
        getModel().fetchUncheckedList(req, new ExecuteObserver<List<CheckStockRes>>(checkedList.size()) {
            @Override
            protected void onSuccess(List<CheckStockRes> list) throws Exception {
                getView().dismissLoading();
                getView().showList(getModel().getStockList());
                int scan = (Integer) getData();
                getView().showScanCount(scan, getModel().getStockList().size());
            }

            @Override
            protected void onFail(int code, String content) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(content);
            }
        });
    }


}
