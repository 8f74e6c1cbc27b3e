/*
 * Drives the shelf list screen. Each load goes through ScanShelfListModel and ends with
 * finishRefreshing, plus showShelfList with the model's list on success. A row action either opens
 * the single-shelf scan screen or asks for confirmation. A confirmed check is submitted, then the
 * list is shown and reloaded. The first reload starts in onStart through the view's auto refresh.
 */
package com.sf.business.module.dispatch.scantakecode.scanshelflist;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.dispatch.scantakecode.scansingle.ScanSingleStockActivity;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.ToastUtil;

public class ScanShelfListPresenterImpl extends ScanShelfListPresenter {

    private boolean hasStarted;
    private WarehouseBean.Request switchWarehouse = new WarehouseBean.Request();

    @Override
    void initData(Bundle extras) {
        // Extras are ignored. Before any load this shows the model's still-empty list, so the
        // adapter exists for later updates.
        getView().showShelfList(getModel().getShelfList());
    }

    @Override
    void refreshList() {
        loadShelfList();
    }

    @Override
    public void handleTakeAction(String actionType, TakeStockShelfBean shelfBean) {
        // actionType must not be null, because a switch on a null String throws
        // NullPointerException. Unknown types do nothing.
        switch (actionType) {
            case "单点":
                ScanSingleStockActivity.onStart(getView().getViewContext(), shelfBean);
                break;
            case "一键盘点":
                // The fourth string is the same value that onDialogConfirm switches on, and the
                // shelf travels with it as the bean.
                getView().showPromptDialog("温馨提示", "确认此货架实际包裹货量与库存一致？确认后将直接完成盘点", "确认", "确认盘点", shelfBean);
                break;
            default:
                break;
        }
    }

    private void loadShelfList() {
        getModel().requestShelfList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // The indicator is stopped on both paths, so a failed pull does not keep spinning.
                getView().finishRefreshing();
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().finishRefreshing();
                getView().showShelfList(getModel().getShelfList());
            }
        });
    }

    @Override
    protected ScanShelfListModel initModel() {
        return new ScanShelfListModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying an "intoData" string is handled; that string is passed unchanged
        // to the dispatch order search screen.
        if (requestCode == 110) {
            if (data != null && data.hasExtra("intoData")) {
                String orderCode = data.getStringExtra("intoData");
                Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
                intent.putExtra("intoData", orderCode);
                getView().intoActivity(intent);
            }
        }
    }

    @Override
    public void onDialogConfirm(String type, Object bean) {
        super.onDialogConfirm(type, bean);

        switch (type) {
            case "确认盘点":

                // The loading dialog is dismissed in both callbacks.
                getView().showLoading("");
                getModel().submitShelfCheck((TakeStockShelfBean) bean, new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int errCode, String errMsg) throws Exception {
                        getView().dismissLoading();
                        ToastUtil.getInstance().showToast(errMsg);
                    }

                    @Override
                    protected void onSuccess(Boolean data) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage("盘点成功");
                        // First redraws the cached list, then refreshList fetches again from the
                        // server and redraws when that load ends.
                        getView().showShelfList(getModel().getShelfList());
                        refreshList();
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // startRefreshing leads through the activity's refresh listener to loadShelfList.
        if (!hasStarted) {
            getView().startRefreshing();
        }
    }
}
