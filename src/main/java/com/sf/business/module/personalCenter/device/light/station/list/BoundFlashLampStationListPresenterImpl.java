/*
 * Ties the list screen to its model. Cached data is shown first, then loadDevices reloads. On
 * success the view redraws, updates the empty state and stops refreshing. On failure it toasts and
 * stops refreshing. A RESULT_OK from a child screen triggers an automatic refresh. onStop cancels
 * running tasks.
 */
package com.sf.business.module.personalCenter.device.light.station.list;

import android.app.Activity;
import android.content.Intent;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.Logger;

import java.util.List;

public class BoundFlashLampStationListPresenterImpl extends BoundFlashLampStationListPresenter {


    @Override
    void showCachedList() {
        // 展示缓存数据
        getView().showDevices(getModel().getDevices());
    }

    @Override
    void refreshEmptyState() {
        // Passes true for the end flag because the whole list comes in one request.
        getView().updateEmptyState(getModel().getDevices().isEmpty(), true);
    }

    @Override
    void onRefresh() {
        // A pull-to-refresh runs the same full reload as the first load.
        loadDevices();
    }

    @Override
    void loadDevices() {
        Logger.info("BoundDeviceListPresenter", "请求灯条基站设备绑定数据");
        getModel().requestDevices(new ExecuteObserver<List<TerminalEquipmentEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity> data) {
                // Calls showDevices and then notifyAdapterChanged, so the adapter can be notified
                // twice after one load.
                getView().showDevices(getModel().getDevices());
                // 刷新适配器
                getView().notifyAdapterChanged();
                // 更新空白界面的状态
                getView().updateEmptyState(getModel().getDevices().isEmpty(), true);
                getView().finishRefreshing();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                // On failure the cached rows and the empty state are left as they were.
                getView().showToastMessage(message);
                getView().finishRefreshing();
            }
        });
    }

    @Override
    protected BoundFlashLampStationListModel initModel() {
        return new BoundFlashLampStationListModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to any returning screen that set RESULT_OK, not only to request code 100.
        if (resultCode == Activity.RESULT_OK) {
            Logger.info("BoundDeviceListPresenter", "删除后刷新数据");
            // 删除后刷新数据
            getView().autoRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the request in flight and stops any spinner, because a cancelled task may never
        // call finishRefreshing.
        getModel().stopExecuteTask();
        getView().finishRefreshing();
    }
}
