/*
 * Drives the bind screen. bindDevice and navigateToSnPage call the model and turn the results into
 * toasts or navigation. handleArguments pushes extras from launch, or from a returning activity,
 * into the view. The SN help flow passes the model's cached URL for the type, so the dictionary is
 * queried only until a value is stored.
 */
package com.sf.business.module.personalCenter.device.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util.ActivityRouter;

public class DeviceBindPresenterImpl extends DeviceBindPresenter {
    /**
     * The last scanned or passed-in SN; only written here.
     */
    private String scanData;

    private void navigateToSnPage(DeviceType deviceType) {
        // Stays empty for types without a cached field, so the model fetches the dictionary and
        // then reports its own error.
        String configUrl = "";
        switch (deviceType) {
            case BAGUN:
                configUrl = getModel().getBarSnUrl();
                break;
            case OUTBOUND_SCANNER:
                configUrl = getModel().getOutboundSnUrl();
                break;
            case BLUETOOTH_PRINTER:
                configUrl = getModel().getBluetoothSnUrl();
                break;
        }

        getModel().fetchSnUrl(configUrl, deviceType, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                // The dictionary value itself may be blank, so an empty URL is checked before
                // opening anything.
                if (TextUtils.isEmpty(url)) {
                    getView().showToastMessage("跳转地址配置异常");
                } else {
                    Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                    String title = "";
                    // Only two types get a page title; for the printer the title stays empty.
                    switch (deviceType) {
                        case BAGUN:
                            title = "获取巴枪SN码";
                            break;
                        case OUTBOUND_SCANNER:
                            title = "获取高拍仪SN码";
                            break;
                    }
                    intent.putExtra("intoData", new WebLoadData(title, url));
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }
    @Override
    void bindDevice(String deviceSn, String deviceName, DeviceType deviceType) {
        getModel().addDevice(deviceSn, deviceType, deviceName, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                // The model only emits true; failures arrive through onFail instead.
                if(data) {
                    getView().showToastMessage("添加成功");
                    // The toast is shown before onBindSuccess finishes the activity.
                    getView().onBindSuccess();
                }
            }
        });

    }

    @Override
    public void openSnCodePage(DeviceType deviceType) {
        navigateToSnPage(deviceType);
    }

    @Override
    void handleArguments(Bundle bundle) {
        if (bundle != null) {
            // Written by the scanner result or by a caller; the value goes straight into the SN
            // field.
            if (bundle.containsKey("intoData")) {
                scanData = bundle.getString("intoData");
                getView().showSnCode(scanData);
            }

            if (bundle.containsKey("device_detail")) {
                // startActivity always puts this key, even with a null detail; showDeviceDetail
                // ignores null.
                BluetoothDeviceEntity detail = (BluetoothDeviceEntity) bundle.getSerializable("device_detail");
                getView().showDeviceDetail(detail);
            }
        }
    }

    @Override
    protected DeviceBindModel initModel() {
        return new DeviceBindModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent leaves the form unchanged.
        if (data != null) {
            // Runs for any request code and any result code, so extras with these keys from any
            // returning activity update the form.
            handleArguments(data.getExtras());
        }
    }

}
