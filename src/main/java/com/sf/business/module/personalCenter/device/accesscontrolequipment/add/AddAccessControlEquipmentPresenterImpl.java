/*
 * Runs the bind screen's logic between its view and model. initData uses the stored device type to
 * load one of two manufacturer lists into the model's cache. For check-package devices it also
 * preselects the first entry. openManufacturerDialog hands that cache to the view, bindDevice
 * posts the serial and key and turns failures into a dialog or a toast, and onActivityResult
 * copies a scanned serial into the input.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.add;

import android.content.Intent;
import android.os.Bundle;

import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.List;

public class AddAccessControlEquipmentPresenterImpl extends AddAccessControlEquipmentPresenter {
    /**
     * Set by setDeviceType. It decides both which manufacturer request initData makes and which
     * device type the model sends when binding.
     */
    private String deviceType = "";

    /**
     * On success this only dismisses the loading indicator. The list is kept in the model's cache
     * for the dialog, and nothing is preselected, so the user must pick a manufacturer before
     * confirm accepts the input.
     */
    private void loadAccessControlManufacturers() {
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().fetchAccessControlManufacturers(new ExecuteObserver<List<ManufacturerListEntity>>() {

            @Override
            protected void onSuccess(List<ManufacturerListEntity> entities) {
                getView().dismissLoading();
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void loadCheckPackageManufacturers() {
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().fetchCheckPackageManufacturers(new ExecuteObserver<List<ManufacturerListEntity>>() {
            @Override
            protected void onSuccess(List<ManufacturerListEntity> entities) {
                getView().dismissLoading();
                // When the list is empty nothing is preselected and the activity's manufacturerKey
                // stays unset. On the check-package screen the manufacturer row is not clickable,
                // so confirm keeps failing.
                if (CollectionUtils.isEmptyCollection(entities)) {
                    Logger.error("check package device list is null");
                    return;
                }
                //赋值第一个厂商
                getView().showManufacturer(entities.get(0));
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
        // The activity passes its manufacturerKey as the second argument.
        Logger.info("AddAccessControlEquipmentPresenter", "bindDevice: deviceSn = " + deviceSn + " manufacturerName = " + manufacturerName);
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().bindDevice(deviceSn, manufacturerName, deviceType, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) {
                Logger.error("AddAccessControlEquipmentPresenter", "bindDevice fail : code = " + code + " msg = " + msg);

                getView().dismissLoading();
                // The model uses -100000 for one specific backend failure, so only that case opens
                // an error dialog; every other code shows a toast.
                if (code == -100000) {
                    getView().showErrorDialog(msg);
                    return;
                }
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) {
                getView().dismissLoading();
                // navigateToBoundDeviceList also finishes the activity, so a successful bind
                // leaves this screen.
                getView().navigateToBoundDeviceList();
            }
        });
    }

    @Override
    void initData() {
        Logger.info("AddAccessControlEquipmentPresenter", "init mDeviceType = " + deviceType);
        // "DEVICE_CHECK_PACKAGE" loads the check-package list and preselects its first entry.
        // "DEVICE_ACCESS_CONTROL_EQUIPMENT" loads the full list. Any other value loads nothing, so
        // the picker later reports an empty list.
        switch (deviceType) {
            case "DEVICE_CHECK_PACKAGE":
                loadCheckPackageManufacturers();
                break;
            case "DEVICE_ACCESS_CONTROL_EQUIPMENT":
                loadAccessControlManufacturers();
            default:
                break;
        }
    }

    @Override
    void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    void openManufacturerDialog() {
        // The model's cache is passed as is and is empty if no fetch has succeeded.
        getView().showManufacturerList(getModel().getManufacturerList());
    }

    @Override
    protected AddAccessControlEquipmentModel initModel() {
        return new AddAccessControlEquipmentModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any result that has extras containing "intoData" fills
        // the serial field, and results without extras or without that key are ignored.
        if (data == null) {
            Logger.error("AddAccessControlEquipmentPresenter", "data is null");
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            Logger.error("AddAccessControlEquipmentPresenter", "bundle is null");
            return;
        }
        if(bundle.containsKey("intoData")) {
            String result = bundle.getString("intoData");
            Logger.info("AddAccessControlEquipmentPresenter", "scan device sn = " + result);
            getView().fillSnCode(result);
        }
    }
}
