/*
 * Decides between opening a door directly and asking the user to choose. loadDevices reuses the
 * model's cached device list when it is not empty and otherwise fetches it behind a loading
 * indicator. Either way, openOrSelectDevice then opens the single device or hands the list to the
 * view. openDoor wraps its request with loading and forwards the server's boolean to the view, or
 * shows the failure message.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote;

import android.content.Intent;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.List;

/**
 * 远程开门
 */
public class RemoteDoorOpeningPresenterImpl extends RemoteDoorOpeningPresenter {
    @Override
    void handleIntent(Intent intent) {
    }

    private void openOrSelectDevice() {
        // Exactly one device skips the chooser; zero or several go to showDeviceList, which
        // handles an empty list itself.
        if (getModel().getDevices().size() == 1) {
            Logger.info("RemoteDoorOpeningPresenter", "only one device，start openDoor");
            openDoor(getModel().getDevices().get(0).snCode);
        } else {
            getView().showDeviceList(getModel().getDevices());
        }
    }

    private void fetchDevices() {
        getView().showLoading("正在获取数据");
        getModel().fetchDevices(new ExecuteObserver<List<TerminalEquipmentEntity>>() {
            @Override
            protected void onSuccess(List<TerminalEquipmentEntity> terminalEquipmentEntities) {
                getView().dismissLoading();
                // The fetched list is not used directly because the model has already stored it in
                // its cache.
                openOrSelectDevice();
            }

            @Override
            protected void onFail(int code, String message) {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    void loadDevices() {
        Logger.info("RemoteDoorOpeningPresenter", "远程开门列表数据 = " + getModel().getDevices().size());
        // A cached list means later taps need no network request; the list is fetched again only
        // while it is empty.
        if (!CollectionUtils.isEmptyCollection(getModel().getDevices())) {
            openOrSelectDevice();
        } else {
            fetchDevices();
        }
    }

    @Override
    public void openDoor(String snCode) {
        getView().showLoading("正在开门");
        getModel().openDoor(snCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) {
                getView().dismissLoading();
                getView().onOpenDoorResult(aBoolean);
            }
        });
    }

    @Override
    protected RemoteDoorOpeningModel initModel() {
        return new RemoteDoorOpeningModel();
    }


}
