/*
 * Implements the cabinet list presenter by reading the model's shared list and pushing it to the
 * view. loadCabinets drives one server request. On success it re-shows the list, notifies the
 * adapter, sets the empty view with the footer shown and stops the spinners. On failure it shows a
 * toast and stops the spinners. Refresh simply reloads. A RESULT_OK coming back from another
 * screen calls autoRefresh, which fires the refresh layout's onRefresh and so reaches loadCabinets
 * again.
 */
package com.sf.business.module.personalCenter.device.cabinet.list;

import android.app.Activity;
import android.content.Intent;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.Logger;

import java.util.List;

public class CabinetListPresenterImpl extends CabinetListPresenter {
    @Override
    void showCabinets() {
        getView().showCabinets(getModel().getCabinets());
    }

    @Override
    protected CabinetListModel initModel() {
        return new CabinetListModel();
    }

    @Override
    void updateLoadMoreState() {
        // Passes true for the footer, which also switches load-more off in the view.
        getView().updateEmptyView(getModel().getCabinets().isEmpty(), true);
    }

    @Override
    void onRefresh() {
        loadCabinets();
    }

    @Override
    void loadCabinets() {
        Logger.info("BoundDeviceListPresenter", "请求快递柜设备绑定数据");
        getModel().requestCabinets(new ExecuteObserver<List<TerminalEquipmentEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity> entities) {
                // Uses the model's list rather than the callback argument. Both are the same
                // object, so the adapter keeps its reference.
                getView().showCabinets(getModel().getCabinets());
                getView().notifyDataChanged();
                // An empty reply shows the empty view.
                getView().updateEmptyView(getModel().getCabinets().isEmpty(), true);
                getView().finishLoading();
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                getView().showToastMessage(errMsg);
                getView().finishLoading();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //删除设备后更新列表
        if (resultCode == Activity.RESULT_OK) {
            Logger.info("BoundDeviceListPresenter", "删除后刷新数据");
            getView().autoRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the model to stop its tasks, then resets the refresh widget so it is not left
        // spinning while the screen is stopped.
        getModel().stopExecuteTask();
        getView().finishLoading();
    }
}
