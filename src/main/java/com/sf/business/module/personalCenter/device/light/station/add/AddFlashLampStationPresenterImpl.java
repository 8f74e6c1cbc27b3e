/*
 * Sits between the base-station screen and its model. It loads manufacturers and preselects the
 * first, hands the cached list to the picker, binds a device, and fills in scanned SNs from the
 * scan screen's result. Each network call shows a loading indicator that both outcomes dismiss.
 * Failures show the message as a toast, except the one bind failure the model maps to -100000,
 * which gets an error dialog.
 */
package com.sf.business.module.personalCenter.device.light.station.add;

import android.content.Intent;
import android.os.Bundle;

import app.shared.CollectionUtils;
import app.shared.Logger;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import java.util.List;

public class AddFlashLampStationPresenterImpl extends AddFlashLampStationPresenter {



    private void requestManufacturers() {
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().fetchManufacturers(new ExecuteObserver<List<ManufacturerListEntity>>() {
            @Override
            protected void onSuccess(List<ManufacturerListEntity> data) {
                getView().dismissLoading();

                // Called before the empty check, so the activity updates its row state even when
                // the list is empty.
                getView().onManufacturersLoaded(data);
                if (CollectionUtils.isEmptyCollection(data)) {
                    Logger.error("AddFlashLampStationPresenter", "check package device list is null");
                    return;
                }
                // Preselects the first entry so a single-manufacturer list needs no dialog.
                getView().onManufacturerSelected(data.get(0));
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void bindDevice(String deviceSn, String manufacturerName) {
        Logger.info("AddFlashLampStationPresenter", "bindDevice: deviceSn = " + deviceSn + " manufacturerName = " + manufacturerName);
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().bindDevice(deviceSn, manufacturerName, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) {
                Logger.error("AddFlashLampStationPresenter", "bindDevice fail : code = " + code + " msg = " + msg);
                getView().dismissLoading();
                // Matches the code AddFlashLampStationModel assigns to one specific server error.
                if (code == -100000) {
                    getView().showErrorDialog(msg);
                } else {
                    getView().showToastMessage(msg);
                }
            }

            @Override
            protected void onSuccess(Boolean data) {
                getView().dismissLoading();

                getView().openBoundList();
            }
        });
    }

    @Override
    void loadManufacturers() {
        requestManufacturers();
    }

    @Override
    void requestManufacturerDialog() {
        // Passes the model's cached list, which stays empty until a fetch succeeds.
        getView().showManufacturerDialog(getModel().getManufacturers());
    }

    @Override
    protected AddFlashLampStationModel initModel() {
        return new AddFlashLampStationModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked; any result whose extras contain intoData fills
        // in the SN.
        if (data == null) {
            Logger.error("AddFlashLampStationPresenter", "data is null");
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            Logger.error("AddFlashLampStationPresenter", "bundle is null");
            return;
        }

        // Same key the scan screen was launched with, but on return it carries the scanned code.
        if (bundle.containsKey("intoData")) {
            String snCode = bundle.getString("intoData");
            Logger.info("AddFlashLampStationPresenter", "scan device sn = " + snCode);
            getView().showSnCode(snCode);
        }
    }
}
