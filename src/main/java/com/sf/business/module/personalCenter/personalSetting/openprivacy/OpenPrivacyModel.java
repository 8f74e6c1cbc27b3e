/*
 * Saves the privacy-waybill config, which holds the on/off flag and the pick-code mode value, as a
 * "privacy_waybill" config through the station API. Only code "200" maps to true; any other code
 * becomes an ExecuteException. TaskExecutor.execute passes the result to the observer.
 */
package com.sf.business.module.personalCenter.personalSetting.openprivacy;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.Observable;

public class OpenPrivacyModel extends TaskExecutor {
    /**
     * privacyPickCodeSwitch is sent unchanged, so the caller decides which value means which mode.
     */
    public void savePrivacyConfig(boolean privacyWaybillSwitch, int privacyPickCodeSwitch, ExecuteObserver<Boolean> observer) {
        SaveConfigBean saveConfigBean = new SaveConfigBean();
        saveConfigBean.configType = "privacy_waybill";
        SaveConfigBean.PrivacyWayBillBean configs = new SaveConfigBean.PrivacyWayBillBean();
        configs.privacyWaybillSwitch = privacyWaybillSwitch;
        configs.privacyPickCodeSwitch = privacyPickCodeSwitch;
        saveConfigBean.configs = configs;

        Observable<Boolean> observable = ApiManager.getInstance().getStationApi().saveConfig(saveConfigBean).map(r -> {
            if ("200".equals(r.code)) {
                return true;
            }
            // The error carries -10001 and the server's msg, and that msg is what the presenter
            // shows as a toast.
            throw new ExecuteException(-10001, r.msg);
        });

        execute(observable, observer);
    }
}
