/*
 * Loads the shelves and the stock total on every start, so the list is reloaded after returning
 * from a stock check. When that check returns OK, it shows a completion toast.
 */
package com.sf.business.module.dispatch.checkStock;

import android.app.Activity;
import android.content.Intent;

import com.sf.frame.execute.ExecuteObserver;

import app.util2.StringUtil2;

public class ShelvesListPresenter extends CheckStockPresenter {
    @Override
    void handleIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        super.onStart();
        loadShelves();
    }

    @Override
    protected CheckStockModel initModel() {
        return new CheckStockModel();
    }

    protected void loadShelves() {
        getView().showLoading("加载数据...");
        getModel().loadStock(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                // Failure dismisses the loading indicator and shows the message; the
                // previous list stays.
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // Success hands the view the model's list and total, and the list is the same
                // object on every load.
                getView().dismissLoading();
                getView().showShelves(getModel().getItems());
                getView().showStockCount(getModel().getTotal());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 that carries an intoData extra produces the toast
        // naming the shelf code; a null code shows as empty.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                if (data.getExtras().containsKey("intoData")) {
                    String code = data.getStringExtra("intoData");
                    getView().showToastMessage("货架" + StringUtil2.nullToEmpty(code) + "盘库完成");
                }
            }
        }
    }
}
