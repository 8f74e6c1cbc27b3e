/*
 * Holds the equipment read from the intent and deletes it when the prompt is confirmed, closing
 * the screen with a result on success.
 */
package com.sf.business.module.personalCenter.device.cabinet.detail;

import android.content.Intent;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.analytics.EventTracker;

public class ExpressCabinetDetailPresenter extends ExpressCabinetDetailBasePresenter {
    /**
     * Set by handleIntent and reused by deleteEquipment, so handleIntent must run first.
     */
    private TerminalEquipmentEntity equipment;

    @Override
    void handleIntent(Intent intent) {
        equipment = (TerminalEquipmentEntity) intent.getSerializableExtra("AccessControlEquipmentEntity");
        getView().showEquipmentDetail(equipment);
    }

    void deleteEquipment() {
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().deleteDevice(equipment, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean deleted) {
                getView().dismissLoading();
                // An empty Intent is set as the result before the screen finishes.
                getView().setResult(new Intent());
                getView().onFinish();
            }

            @Override
            protected void onFail(int code, String msg) {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    protected ExpressCabinetDetailModel initModel() {
        return new ExpressCabinetDetailModel();
    }

    @Override
    public void onDialogConfirm(String tag, Object intentData) {
        super.onDialogConfirm(tag, intentData);
        EventTracker.trackMenuClick("快递柜设备-删除");
        deleteEquipment();
    }
}
