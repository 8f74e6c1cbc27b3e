/*
 * Reads the launch intent for the scanned bill codes, the shelf code and an entry type, titles the
 * screen, and asks UncheckedListModel for the shelf's unscanned stock. The result fills the list
 * and the scan counts. submitCheckout then sends every fetched record for checkout and, on
 * success, sets a result and finishes the view. Shelf code and entry type stay in fields between
 * the two steps.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedOut;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.scrowWarehouse.UncheckedStockReq;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.StringUtil2;

import java.util.List;

public class UncheckedListPresenterImpl extends UncheckedListPresenter {

    private String shelfCode;
    private String intoType;


    @Override
    void submitCheckout() {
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
                // The result Intent carries no extras.
                getView().setResult(new Intent());
                getView().onFinish();
            }
        });
    }

    @Override
    void handleIntent(Intent intent) {
        // intoData must hold a list, since loadUncheckedList calls size() on it.
        List<String> checkedList = (List<String>) intent.getSerializableExtra("intoData");
        shelfCode = intent.getStringExtra("intoData2");
        intoType = intent.getStringExtra("intoType");

        getView().showTitle("货架" + StringUtil2.nullToEmpty(shelfCode) + "未扫描包裹");

        getModel().setCheckedCodes(checkedList);
        loadUncheckedList(shelfCode, checkedList);
    }

    @Override
    protected UncheckedListModel initModel() {
        return new UncheckedListModel();
    }

    void loadUncheckedList(String shelfCode, List<String> checkedList) {
        UncheckedStockReq req = new UncheckedStockReq();
        req.checkedList = checkedList;

        // When intoType is "1" the request leaves shelfCode unset; any other value, null included,
        // sends it.
        if (!"1".equals(intoType)) {
            req.shelfCode = shelfCode;
        }


        // checkedList.size() is handed to the observer and read back in onSuccess through
        // getData() as the scanned count. The unscanned count is the size of the list the model
        // stored.
        getModel().fetchUncheckedList(req, new ExecuteObserver<List<CheckStockRes>>(checkedList.size()) {
            @Override
            protected void onSuccess(List<CheckStockRes> list) throws Exception {
                getView().dismissLoading();
                getView().showList(getModel().getCheckedList());
                int scan = (Integer) getData();
                getView().showScanCount(scan, getModel().getCheckedList().size());
            }

            @Override
            protected void onFail(int code, String content) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(content);
            }
        });
    }


}
