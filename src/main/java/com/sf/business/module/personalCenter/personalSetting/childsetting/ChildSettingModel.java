/*
 * Reads and writes the forced-location-permission flag, which the server stores as JSON under the
 * station_setting config type. Each call reports its result to an observer through the inherited
 * execute.
 */
package com.sf.business.module.personalCenter.personalSetting.childsetting;

import android.text.TextUtils;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.util2.StringUtil2;

public class ChildSettingModel extends TaskExecutor {

    /**
     * A 200 reply with empty data means nothing is saved yet and yields false. Otherwise the JSON
     * is passed through removeNonAsciiAndWhitespace, parsed, and its flag is returned. A parse
     * that gives null, or any non-200 code, fails with -10001 and the server message.
     */
    public void queryLocationPermission(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().getConfigJson("station_setting").map(data -> {
            if ("200".equals(data.code)) {
                if (TextUtils.isEmpty(data.data)) {
                    return false;
                }
                SaveConfigBean.LocationPermissionBean bean = JsonUtils.fromJson(StringUtil2.removeNonAsciiAndWhitespace(data.data), SaveConfigBean.LocationPermissionBean.class);
                if (bean != null) {
                    return bean.forceLocationPermission;
                }
            }
            throw new ExecuteException(-10001, data.msg);
        }), observer);
    }

    /**
     * Sends the whole config object with only this one flag set; any 200 reply yields true.
     */
    public void saveLocationPermission(boolean enabled, ExecuteObserver<Boolean> observer) {
        SaveConfigBean bean = new SaveConfigBean();
        bean.configType = "station_setting";
        SaveConfigBean.LocationPermissionBean config = new SaveConfigBean.LocationPermissionBean();
        config.forceLocationPermission = enabled;
        bean.configs = config;

        execute(ApiManager.getInstance().getStationApi().saveConfig(bean).map(data -> {
            if ("200".equals(data.code)) {
                return true;
            }

            throw new ExecuteException(-10001, data.msg);
        }), observer);
    }

}
