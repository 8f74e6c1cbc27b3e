/*
 * Loads and saves the station's door opening conditions through the shared StationSettingManager
 * and keeps the view's switches in step with what was saved. Each switch setter builds a one-field
 * body and calls saveSetting with a type code from 1 to 4. On success, applySwitchStatus writes
 * the value into the manager's cached entity and sets the matching switch; on failure, the
 * previous value is applied again. saveInitialSettings runs when leaving the screen and posts all
 * four values at most once per user, and only while the three main fields are still unset.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote.setting;

import android.content.Intent;

import com.sf.business.module.data.StationSettingBody;
import com.sf.business.module.data.StationSettingEntity;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.shared.KvSettings;
import app.shared.Logger;

/**
 * 远程开门
 */
public class RemoteSettingPresenterImpl extends RemoteSettingPresenter {


    @Override
    void loadSettings(Intent intent) {
        getView().showLoading("加载中");
        StationSettingManager.getInstance().requestStationSetting(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String s) throws Exception {
                getView().dismissLoading();
                // The observer's string is ignored; the view reads the entity that the manager
                // cached during the request.
                getView().showSettings(StationSettingManager.getInstance().getStationSettingEntity());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * The key is built per user, so each signed-in user gets a separate first-save flag.
     */
    private String getInitFlagKey() {
        return UserSession.getInstance().getUserId() + "_initRemoteDoorOpeningSetting";
    }

    @Override
    void saveInitialSettings(boolean isCheckedPhoneNum, boolean isCheckedWaybill, boolean isCheckedTakeCode, boolean isCheckedAllPhoneNum) {
        // Once the flag is set, the initial save never runs again for this user.
        if (KvSettings.getInstance().getBooleanValue(getInitFlagKey(), false)) {
            getView().onFinish();
            return;
        }

        StationSettingEntity stationSettingEntity = StationSettingManager.getInstance().getStationSettingEntity();
        // When all three fields are null, the current switch states become the initial values.
        if (stationSettingEntity != null && stationSettingEntity.gateMachineOpenByMobileSuffix == null
                && stationSettingEntity.gateMachineOpenByWaybillSuffix5 == null
                && stationSettingEntity.gateMachineOpenByPickCode == null) {
            StationSettingBody.InitRemoteDoorOpeningSettingBody body = new StationSettingBody.InitRemoteDoorOpeningSettingBody();
            body.gateMachineOpenByMobileSuffix = isCheckedPhoneNum;
            body.gateMachineOpenByWaybillSuffix5 = isCheckedWaybill;
            body.gateMachineOpenByPickCode = isCheckedTakeCode;
            body.gateMachineOpenByMobile = isCheckedAllPhoneNum;

            // Type 0 reaches the default branch of applySwitchStatus on success, which sets the
            // flag; isOpen has no effect for it.
            saveSetting(body, 0, false);
        }

        // The view finishes without waiting for the save; the result arrives in the observer
        // afterwards.
        getView().onFinish();
    }

    private void saveSetting(StationSettingBody.BaseRemoteDoorOpeningBody body, final int type, final boolean isOpen) {
        StationSettingManager.getInstance().saveStationSetting(body, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                applySwitchStatus(type, isOpen);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                // On failure the server message is shown and the switch goes back to its previous
                // value. A failed initial save leaves the init flag unset.
                if (type != 0) {
                    applySwitchStatus(type, !isOpen);
                }
            }
        });
    }

    /**
     * Type codes: 1 is mobile suffix, 2 is waybill suffix, 3 is pick code, 4 is full mobile, and
     * any other value marks the initial setup as done. Types 1 to 4 require the manager to hold a
     * non-null entity. Example: turning the waybill switch off calls saveSetting with type 2 and
     * false. On success this stores false and unchecks the switch; on failure it is called with
     * true and checks the switch again.
     */
    private void applySwitchStatus(int type, boolean isOpen) {
        Logger.info("RemoteSettingPresenter", "updateSwitchStatusWithType type = " + type + " isOpen = " + isOpen);
        switch (type) {
            case 1: {//手机尾号
                StationSettingManager.getInstance().getStationSettingEntity().gateMachineOpenByMobileSuffix = isOpen;
                getView().setMobileSuffixChecked(isOpen);
                break;
            }
            case 2: {//运单尾号
                StationSettingManager.getInstance().getStationSettingEntity().gateMachineOpenByWaybillSuffix5 = isOpen;
                getView().setWaybillSuffixChecked(isOpen);
                break;
            }
            case 3: {//取件码
                StationSettingManager.getInstance().getStationSettingEntity().gateMachineOpenByPickCode = isOpen;
                getView().setPickCodeChecked(isOpen);
                break;
            }
            case 4: {//全手机号
                StationSettingManager.getInstance().getStationSettingEntity().gateMachineOpenByMobile = isOpen;
                getView().setMobileChecked(isOpen);
                break;
            }
            default: {
                KvSettings.getInstance().setBooleanValue(getInitFlagKey(), true);
                break;
            }
        }
    }

    @Override
    void setAllPhoneNumSwitch(boolean isChecked) {
        StationSettingBody.AllPhoneNumSwitchStatusBody body = new StationSettingBody.AllPhoneNumSwitchStatusBody();
        body.gateMachineOpenByMobile = isChecked;
        saveSetting(body, 4, isChecked);
    }

    @Override
    void setMobileSuffixSwitch(boolean isChecked) {
        StationSettingBody.PhoneNumSwitchStatusBody body = new StationSettingBody.PhoneNumSwitchStatusBody();
        body.gateMachineOpenByMobileSuffix = isChecked;
        saveSetting(body, 1, isChecked);
    }

    @Override
    void setPickCodeSwitch(boolean isChecked) {
        StationSettingBody.TakeCodeSwitchStatusBody body = new StationSettingBody.TakeCodeSwitchStatusBody();
        body.gateMachineOpenByPickCode = isChecked;
        saveSetting(body, 3, isChecked);
    }

    @Override
    void setWaybillSuffixSwitch(boolean isChecked) {
        StationSettingBody.WaybillSwitchStatusBody body = new StationSettingBody.WaybillSwitchStatusBody();
        body.gateMachineOpenByWaybillSuffix5 = isChecked;
        saveSetting(body, 2, isChecked);
    }

    @Override
    protected RemoteSettingModel initModel() {
        return new RemoteSettingModel();
    }
}
