/*
 * Holds the device and type taken from the intent and drives the query, rename and unbind
 * requests. loadDevice has to run first: renameDevice and onDialogConfirm read deviceInfo. A
 * rename success updates the cached name and closes the dialog. Failures of rename or unbind show
 * an error dialog, and a failed rename leaves the dialog open. Unbinding reuses the serial and
 * type string of the cached bean, and on success calls onDeleted, which closes the screen.
 */
package com.sf.business.module.personalCenter.device.detail;

import android.content.Intent;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.execute.ExecuteObserver;

public class DeviceDetailPresenterImpl extends DeviceDetailPresenter {
    /**
     * 设备信息
     */
    private DeviceInfoBean deviceInfo;

    /**
     * 设备类型
     */
    private DeviceType deviceType;

    /**
     * 加载设备信息
     */
    private void loadDeviceInfo() {
        // Queries by the serial from the intent's bean, not from any later server reply.
        getModel().queryDevice(deviceInfo.snCode, deviceType, new ExecuteObserver<DeviceInfoBean>() {
            @Override
            protected void onSuccess(DeviceInfoBean deviceInfoBean) throws Exception {
                // A null reply is ignored, so the screen keeps whatever it showed before.
                if (deviceInfoBean != null) {
                    getView().showDeviceInfo(deviceInfoBean, deviceType);
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
            }
        });
    }


    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    void renameDevice(String name) {
        getModel().updateDeviceName(name, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showErrorDialog(errMsg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // onSuccess always receives true, because the model's mapping throws instead of
                // returning false.
                if (result) {
                    getView().showToastMessage("修改成功");
                    // Keeps the cached bean in step with the server so later screens read the new
                    // name.
                    deviceInfo.name = name;
                    getView().showName(name);
                }
                // Closes the dialog on every successful reply, regardless of the result value.
                getView().hideRenameDialog();
            }
        }, deviceInfo);
    }

    @Override
    void loadDevice(Intent intent) {
        deviceInfo = (DeviceInfoBean) intent.getExtras().getSerializable("device_detail");
        this.deviceType = (DeviceType) intent.getExtras().getSerializable("device_type");
        // If either extra is missing, no request is made and the screen stays blank.
        if (deviceInfo != null && deviceType != null) {
            loadDeviceInfo();
        }
    }

    @Override
    protected DeviceDetailModel initModel() {
        return new DeviceDetailModel();
    }

    @Override
    public void onDialogConfirm(String tag, Object source) {
        super.onDialogConfirm(tag, source);
        // Only the delete prompt's tag triggers unbinding. Other confirmations are handled by the
        // base class alone.
        if ("delete_device".equals(tag)) {
            //解绑设备
            deleteDeviceRequest(deviceInfo.snCode, deviceInfo.deviceType);
        }
    }

    void deleteDeviceRequest(String sn, String deviceType) {
        getModel().deleteDevice(sn, deviceType, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showErrorDialog(errMsg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                if (result) {
                    getView().showToastMessage("删除成功");
                    getView().onDeleted();
                }
            }
        });
    }
}
