/*
 * Network side of the settings screen. Each method wraps an API call in execute, maps the response
 * to a result or throws ExecuteException, and delivers it to the caller's observer. In the config
 * methods, a response code other than "200" becomes an error carrying the server's message. The
 * privacy waybill fetch also caches the parsed bean and its pick-code mode;
 * setPrivacyPickCodeSwitch updates them locally, and the activity reads the mode back to select
 * its buttons. Each save builds a SaveConfigBean from a config type string and a type-specific
 * configs object.
 */
package com.sf.business.module.personalCenter.personalSetting;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.util2.StringUtil2;

public class PersonalSettingModel extends TaskExecutor {
    /**
     * Last fetched privacy waybill config. It stays null until a fetch returns parsed data or
     * setPrivacyPickCodeSwitch creates an empty one.
     */
    private SaveConfigBean.PrivacyWayBillBean privacyWayBillConfig;
    /**
     * Pick-code mode mirrored from privacyWayBillConfig. It is 0 before any fetch, which the
     * activity shows as the first mode selected.
     */
    int privacyPickCodeSwitch;

    public SaveConfigBean.PrivacyWayBillBean getPrivacyWayBillConfig() {
        return privacyWayBillConfig;
    }

    public int getPrivacyPickCodeSwitch() {
        return privacyPickCodeSwitch;
    }

    /**
     * 调用退出登录接口
     */
    public void requestLogout( ExecuteObserver<BaseResultBean<Object>> onResultCallback) {
        // The observer receives the raw BaseResultBean; unlike the config methods, no response
        // code is checked here.
        execute(ApiManager.getInstance().getEUcApi().logout(), onResultCallback);
    }

    /**
     * 获取网点隐私设置
     */
    public void requestPrivacyWaybillConfig(ExecuteObserver<Boolean> onResultCallback) {
        // Loads the "privacy_waybill" config as a JSON string. Code "200" with empty data yields
        // false and leaves the cache untouched. With data, non-ASCII characters and whitespace are
        // stripped, the JSON is parsed, the result is cached, and its privacyWaybillSwitch becomes
        // the result. A non-200 code or a null parse falls through to the throw.
        execute(ApiManager.getInstance().getStationApi().getConfigJson("privacy_waybill").map(result -> {
                if ("200".equals(result.code)) {
                    if (TextUtils.isEmpty(result.data)) {
                        return false;
                    } else {
                        SaveConfigBean.PrivacyWayBillBean bean =
                                  JsonUtils.fromJson(StringUtil2.removeNonAsciiAndWhitespace(result.data),
                                            SaveConfigBean.PrivacyWayBillBean.class);
                        if (bean != null){
                            privacyWayBillConfig = bean;
                            privacyPickCodeSwitch = bean.privacyPickCodeSwitch;
                            return bean.privacyWaybillSwitch;
                        }
                    }
                }
                throw new ExecuteException(-10001, result.msg);
        }), onResultCallback);
    }

    /**
     * 获取 aoi 配置中的识别码开关
     */
    public void requestAoiConfig(ExecuteObserver<Boolean> onResultCallback) {
        // Same flow for the "aoi" config, returning isIdentityCodeOpen, but nothing is cached.
        execute(ApiManager.getInstance().getStationApi().getConfigJson("aoi").map(result -> {
                    if ("200".equals(result.code)) {
                        if (TextUtils.isEmpty(result.data)) {
                            return false;
                        } else {
                            SaveConfigBean.AOIBean bean =
                                      JsonUtils.fromJson(StringUtil2.removeNonAsciiAndWhitespace(result.data),
                                                SaveConfigBean.AOIBean.class);
                            if (bean != null) {
                                return bean.isIdentityCodeOpen;
                            }
                        }
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), onResultCallback);
    }

    /**
     * 获取网点通知开关
     */
    public void requestNoticeSwitch(ExecuteObserver<Boolean> onResultCallback) {
        // Here a non-200 code throws with error code 0, and result.data is passed on as the
        // Boolean result without further checks.
        execute(ApiManager.getInstance().getPersonalApi().queryOrderSwitch().map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(0, result.msg);
            }
            return result.data;
        }), onResultCallback);
    }

    /**
     * 获取网点设置
     */
    public void requestStationSetting(ExecuteObserver<String> onResultCallback) {
        // Delegates to the shared StationSettingManager singleton; this model adds no mapping.
        StationSettingManager.getInstance().requestStationSetting(onResultCallback);
    }


    /**
     * Sends only the identity-code flag under the "aoi" type; any "200" response is reported as
     * true.
     */
    public void saveAoiConfig(boolean isIdentityCodeOpen, ExecuteObserver<Boolean> observer) {
        SaveConfigBean req = new SaveConfigBean();
        req.configType = "aoi";
        SaveConfigBean.AOIBean aoiBeanReq = new SaveConfigBean.AOIBean();
        aoiBeanReq.isIdentityCodeOpen = isIdentityCodeOpen;
        req.configs = aoiBeanReq;
        execute(ApiManager.getInstance().getStationApi().saveConfig(req).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            return true;
        }), observer);
    }

    /**
     * The home delivery flag is saved under the "station_setting" type.
     */
    public void saveHomeDeliveryConfig(boolean miniHomeDeliveryReservation, ExecuteObserver<Boolean> observer) {
        SaveConfigBean req = new SaveConfigBean();
        req.configType = "station_setting";
        SaveConfigBean.HomeDeliverBean homeDeliverBeanReq = new SaveConfigBean.HomeDeliverBean();
        homeDeliverBeanReq.miniHomeDeliveryReservation = miniHomeDeliveryReservation;
        req.configs = homeDeliverBeanReq;
        execute(ApiManager.getInstance().getStationApi().saveConfig(req).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            return true;
        }), observer);
    }

    /**
     * 保存隐私面单
     */
    public void savePrivacyWaybillConfig(boolean privacyWaybillSwitch, int privacyPickCodeSwitch, ExecuteObserver<Boolean> observer) {
        SaveConfigBean req = new SaveConfigBean();
        req.configType = "privacy_waybill";
        SaveConfigBean.PrivacyWayBillBean privacyWayBillBeanReq = new SaveConfigBean.PrivacyWayBillBean();
        privacyWayBillBeanReq.privacyWaybillSwitch = privacyWaybillSwitch;
        // A negative value means leave the pick-code mode unset. With -1, only
        // privacyWaybillSwitch is sent and the pick-code field stays as the new bean had it; 0 or
        // 1 is sent as given. The cached fields are not changed by this save.
        if (privacyPickCodeSwitch >= 0) {
            privacyWayBillBeanReq.privacyPickCodeSwitch = privacyPickCodeSwitch;
        }
        req.configs = privacyWayBillBeanReq;
        execute(ApiManager.getInstance().getStationApi().saveConfig(req).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            return true;
        }), observer);
    }

    /**
     * Changes the local mode without a request, creating an empty config bean first if none was
     * fetched, so the int field and the bean stay in step.
     */
    public void setPrivacyPickCodeSwitch(int switchId) {
        this.privacyPickCodeSwitch = switchId;
        if (this.privacyWayBillConfig == null) {
            this.privacyWayBillConfig = new SaveConfigBean.PrivacyWayBillBean();
        }
        this.privacyWayBillConfig.privacyPickCodeSwitch = switchId;
    }
}
