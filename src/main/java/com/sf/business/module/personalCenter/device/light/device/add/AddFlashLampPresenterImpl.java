/*
 * Drives the add screen: it loads manufacturers through the model and pushes them to the view,
 * sends bind requests and routes their outcome, and turns scan results into either an SN in the
 * input field or a jump to search. Both requests show a loading indicator first and dismiss it in
 * both the success and the failure callback. After a load the first manufacturer is selected by
 * default, so with a single manufacturer the user never has to choose.
 */
package com.sf.business.module.personalCenter.device.light.device.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddFlashLampPresenterImpl extends AddFlashLampPresenter {
    /**
     * 请求厂商列表
     */
    private void requestManufacturers() {
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().fetchManufacturers(new ExecuteObserver<List<ManufacturerListEntity>>() {
            @Override
            protected void onSuccess(List<ManufacturerListEntity> manufacturerList) {
                getView().dismissLoading();

                // 通知View层控制界面显示
                getView().onManufacturerListLoaded(manufacturerList);

                // 展示第一个厂商名称
                if (CollectionUtils.isEmptyCollection(manufacturerList)) {
                    Logger.error("AddFlashLampPresenter", "check package device list is null");
                    return;
                }
                // Preselects the first entry; with several entries the user can still change it
                // through the picker.
                getView().setManufacturer(manufacturerList.get(0));
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * 处理扫描结果
     */
    private void handleScanResult(Bundle bundle) {
        String deviceSn;
        if (bundle.containsKey("intoData")) {
            deviceSn = bundle.getString("intoData");
            Logger.info("AddFlashLampPresenter", "scan device sn = " + deviceSn);
            // The scanned value is written to the input as it is; nothing here checks its format.
            getView().setSnCode(deviceSn);
        }

    }

    @Override
    void showManufacturerList() {
        // Passes the model's stored list, so the dialog shows what the last successful load left;
        // before any load the list is empty and the view shows an init-error toast instead.
        getView().showManufacturerDialog(getModel().getManufacturerList());
    }

    @Override
    protected AddFlashLampModel initModel() {
        return new AddFlashLampModel();
    }

    @Override
    void bindDevice(String deviceSn, String manufacturerName) {
        Logger.info("AddFlashLampPresenter", "bindDevice: deviceSn = " + deviceSn + " manufacturerName = " + manufacturerName);
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().bindDevice(deviceSn, manufacturerName, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) {
                Logger.error("AddFlashLampPresenter", "bindDevice fail : code = " + code + " msg = " + msg);
                getView().dismissLoading();
                // -100000 comes from the model for one specific server error code and gets a
                // dialog; every other failure code gets a toast.
                if (code == -100000) {
                    getView().showErrorDialog(msg);
                } else {
                    getView().showToastMessage(msg);
                }
            }

            @Override
            protected void onSuccess(Boolean result) {
                getView().dismissLoading();
                getView().goToBoundList();
            }
        });
    }

    @Override
    void loadManufacturers() {
        requestManufacturers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            Logger.error("AddFlashLampPresenter", "data is null");
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            Logger.error("AddFlashLampPresenter", "bundle is null");
            return;
        }
        // The request code is not checked, so any result with extras is handled as a scan result.
        // Example for a FlashLampBox code "A-B-C": split gives ["A", "B", "C"], and the search
        // screen opens with those three SN codes.
        if (bundle.containsKey("CodeType")) {
            String codeType = bundle.getString("CodeType");
            if (!TextUtils.isEmpty(codeType) && "FlashLamp".equals(codeType)) {
                handleScanResult(bundle);
                return;
            }
            // A box result without intoData skips this branch and falls through to
            // handleScanResult, which also finds no intoData and does nothing.
            if (!TextUtils.isEmpty(codeType) && "FlashLampBox".equals(codeType) && bundle.containsKey("intoData")) {
                String flashLampBoxCode = bundle.getString("intoData");
                if (TextUtils.isEmpty(flashLampBoxCode)) {
                    return;
                }
                String[] split = flashLampBoxCode.split("-");
                ArrayList<String> splitCodes = new ArrayList<>();
                Collections.addAll(splitCodes, split);
                getView().openSearch(splitCodes);
                return;
            }
        }
        // Reached when there is no CodeType, or when it is neither FlashLamp nor FlashLampBox; any
        // intoData value is then taken as a single SN.
        handleScanResult(bundle);
    }
}
