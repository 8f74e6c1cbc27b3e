/*
 * Saves the home-delivery reservation flag as a "station_setting" config through the station API.
 * A response code of "200" becomes true; any other code becomes an ExecuteException.
 * TaskExecutor.execute then delivers either result to the caller's observer.
 */
package com.sf.business.module.personalCenter.personalSetting.openhomedeliver;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.Observable;

public class OpenHomeDeliverModel extends TaskExecutor {
    public void saveHomeDeliverConfig(boolean miniHomeDeliveryReservation, ExecuteObserver<Boolean> observer) {
        SaveConfigBean saveConfigBean = new SaveConfigBean();
        saveConfigBean.configType = "station_setting";
        SaveConfigBean.HomeDeliverBean configs = new SaveConfigBean.HomeDeliverBean();
        configs.miniHomeDeliveryReservation = miniHomeDeliveryReservation;
        saveConfigBean.configs = configs;

        Observable<Boolean> observable = ApiManager.getInstance().getStationApi().saveConfig(saveConfigBean).map(r -> {
            if ("200".equals(r.code)) {
                return true;
            }
            // A null code or any code other than "200" lands here, so the observer gets -10001
            // with the server's msg.
            throw new ExecuteException(-10001, r.msg);
        });

        execute(observable, observer);
    }
}
