/*
 * Coordinates the add-cabinet screen. It loads manufacturers through the model, picks a default
 * and runs the bind request, turning each result into loading, toast, dialog or navigation calls
 * on the view.
 */
package com.sf.business.module.personalCenter.device.cabinet.add;

import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.List;

public class AddExpressCabinetPresenter extends AddExpressCabinetBasePresenter {

    /**
     * dismissLoading runs first in both callbacks, so the spinner closes on success and on failure
     * alike.
     */
    private void loadManufacturerList() {
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().loadManufacturers(new ExecuteObserver<List<ManufacturerListEntity>>() {
            @Override
            protected void onSuccess(List<ManufacturerListEntity> manufacturers) {
                getView().dismissLoading();
                // The view learns about the list before any default is chosen, so the arrow state
                // is set even when the list is empty.
                getView().onManufacturersLoaded(manufacturers);
                if (CollectionUtils.isEmptyCollection(manufacturers)) {
                    Logger.error("AddExpressCabinetPresenter", "check package device list is null");
                    return;
                }
                // The first entry becomes the default: for a list [a, b], manufacturerKey becomes
                // a's key and the arrow shows. With an empty list nothing is selected and confirm
                // stays blocked.
                getView().showSelectedManufacturer(manufacturers.get(0));
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void bindDevice(String snCode, String manufacturer) {
        Logger.info("AddExpressCabinetPresenter", "bindDevice: deviceSn = " + snCode + " manufacturerName = " + manufacturer);
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().bindDevice(snCode, manufacturer, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) {
                Logger.error("AddExpressCabinetPresenter", "bindDevice fail : code = " + code + " msg = " + msg);
                getView().dismissLoading();
                // -100000 is the code the model raises for its one special server code. Every
                // other code, including 0, becomes a toast.
                if (code == -100000) {
                    getView().showErrorDialog(msg);
                } else {
                    getView().showToastMessage(msg);
                }
            }

            @Override
            protected void onSuccess(Boolean result) {
                getView().dismissLoading();
                getView().navigateToBoundList();
            }
        });
    }

    @Override
    void loadInitialData() {
        loadManufacturerList();
    }

    @Override
    void showManufacturerPicker() {
        // Passes the model's cached list, which stays empty until a load succeeds; in that case
        // the view shows an init error instead of a picker.
        getView().showManufacturers(getModel().getManufacturers());
    }

    @Override
    protected AddExpressCabinetModel initModel() {
        return new AddExpressCabinetModel();
    }

}
