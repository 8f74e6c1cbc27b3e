/*
 * Runs the detail screen's logic. parseIntent stores the entity and the type from the intent and
 * pushes the entity to the view. A confirmed dialog records an analytics event and asks the model
 * to unbind the device. On success it sets an empty result intent and finishes the screen.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.detail;

import android.content.Intent;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.analytics.EventTracker;
import app.shared.Logger;

public class AccessControlEquipmentDetailPresenterImpl extends AccessControlEquipmentDetailPresenter {
    private TerminalEquipmentEntity terminalEquipment;
    private String deviceType = "";
    /**
     * Chooses the analytics label recorded when a delete is confirmed.
     */
    private boolean isCheckPackage;

    @Override
    void parseIntent(Intent intent) {
        terminalEquipment = (TerminalEquipmentEntity) intent.getSerializableExtra("AccessControlEquipmentEntity");
        deviceType = intent.getStringExtra("deviceType");
        isCheckPackage = "DEVICE_CHECK_PACKAGE".equals(deviceType);
        getView().showEquipmentDetail(terminalEquipment);
    }

    void deleteDevice() {
        Logger.info("AccessControlEquipmentDetailPresenter", "deleteDevice mDeviceType = " + deviceType);
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().deleteDevice(terminalEquipment,deviceType, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) {
                getView().dismissLoading();
                // The result intent has no extras, so the calling screen learns only that the
                // delete finished, not which device was removed.
                getView().setResult(new Intent());
                getView().onFinish();
            }
        });
    }

    @Override
    protected AccessControlEquipmentDetailModel initModel() {
        return new AccessControlEquipmentDetailModel();
    }

    @Override
    public void onDialogConfirm(String tag, Object ext) {
        // The tag is not checked, so any confirmed dialog routed to this presenter deletes the
        // device.
        super.onDialogConfirm(tag, ext);
        String eventName = isCheckPackage ? "查件设备-删除" : "门禁设备-删除";
        EventTracker.trackMenuClick(eventName);
        deleteDevice();
    }
}
