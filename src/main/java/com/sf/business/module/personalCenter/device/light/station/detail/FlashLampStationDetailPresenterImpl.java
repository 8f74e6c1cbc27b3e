/*
 * Holds the device taken from the launch intent and drives its deletion. handleIntent stores the
 * entity and pushes it to the view. A dialog confirm starts deleteDevice, which shows a loader and
 * calls the model. On success it sets a result and closes the screen, and on failure it toasts the
 * message.
 */
package com.sf.business.module.personalCenter.device.light.station.detail;

import android.content.Intent;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.analytics.EventTracker;

/**
 * 描述	  ： 灯条基站设备详情Presenter实现
 */

public class FlashLampStationDetailPresenterImpl extends FlashLampStationDetailPresenter {

    /**
     * Set in handleIntent and read again by deleteDevice, so deleting depends on handleIntent
     * having run first.
     */
    private TerminalEquipmentEntity entity;

    @Override
    void handleIntent(Intent intent) {
        // 接收参数
        entity = (TerminalEquipmentEntity) intent.getSerializableExtra("TerminalEquipmentEntity");
        // 显示设备信息
        getView().showDeviceInfo(entity);
    }

    /**
     * 请求删除灯条基站设备
     */
    void deleteDevice(){
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().requestDelete(entity, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String message) {
                getView().dismissLoading();
                // The loader is dismissed on both paths before anything else is shown.
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) {
                getView().dismissLoading();
                // 更新数据
                getView().setResult(new Intent());
                // Sets the result before closing, which lets the list screen react in its
                // onActivityResult.
                getView().onFinish();
            }
        });
    }

    @Override
    protected FlashLampStationDetailModel initModel() {
        return new FlashLampStationDetailModel();
    }

    @Override
    public void onDialogConfirm(String flag, Object data) {
        super.onDialogConfirm(flag, data);
        // 埋点
        EventTracker.trackMenuClick("灯条基站设备-删除");
        // Runs for any confirm, whatever flag the dialog carries.
        deleteDevice();
    }
}
