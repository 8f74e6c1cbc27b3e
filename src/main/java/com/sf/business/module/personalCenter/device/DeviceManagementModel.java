/*
 * Wraps the network calls behind the device management screen in TaskExecutor.execute, turning
 * each API envelope into either its payload or an ExecuteException whose code the presenter reacts
 * to. A code of "200" is the only success value in every method; any other code becomes an
 * exception, so observers get onFail. Three URL getters read the same "common_url" dictionary,
 * each picking one label and caching the found value in a field so later calls on the same model
 * skip the request. Token refresh writes the new tokens into the shared user session.
 */
package com.sf.business.module.personalCenter.device;

import android.text.TextUtils;
import android.util.Log;

import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.api.bean.euc.RefreshToken;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.WebLoadData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.shared.CollectionUtils;

public class DeviceManagementModel extends TaskExecutor {

    /**
     * Replaced on each successful loadNvrInfo.
     */
    private NVRInfoBean nvrInfo;

    /**
     * Each URL stays null until its getter finds its label, so a failed lookup is retried on the
     * next call.
     */
    private String supportUrl;
    private String onlineServiceUrl;
    private String shopUrl;

    /**
     * A 200 returns the data; the code ant-station_120_B_100 becomes 104501, which the presenter
     * answers by opening the add page; any other code becomes 0 with the server message, shown as
     * a toast.
     */
    public void loadNvrInfo(ExecuteObserver<NVRInfoBean> observer) {

        execute(ApiManager.getInstance().getStationApi()
                .getNvrInfo()
                .map(nvrResult -> {
                    if ("200".equals(nvrResult.code)) {
                        nvrInfo = nvrResult.data;
                        return nvrInfo;
                    } else if ("ant-station_120_B_100".equals(nvrResult.code)) {
                        throw new ExecuteException(104501, nvrResult.msg);
                    } else {
                        throw new ExecuteException(0, nvrResult.msg);
                    }
                }), observer);
    }

    /**
     * Exchanges the stored refresh token for a new pair. With no user info in the session no
     * request starts, and the observer gets no callback at all.
     */
    public void refreshToken(ExecuteObserver<Boolean> observer) {
        Log.e("aaaaa", "刷新token");
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        RefreshToken refreshToken = new RefreshToken();
        refreshToken.refresh_token = userInfo.refreshToken;
        execute(ApiManager.getInstance().getEUcApi()
                .refreshToken(refreshToken)
                .map(tokenResult -> {
                    if ("200".equals(tokenResult.code)) {
                        // On 200 both tokens are replaced on the session's user info and
                        // saveUserInfo is called; any other code fails with -10104.
                        UserSession.getInstance().getUserInfo().token = tokenResult.data.accessToken;
                        UserSession.getInstance().getUserInfo().refreshToken = tokenResult.data.refreshToken;
                        UserSession.getInstance().saveUserInfo();
                        return true;
                    } else {
                        throw new ExecuteException(-10104, "登录失效");
                    }
                }), observer);
    }


    /**
     * Prefers the URL from WebLoadData.getDeviceFixUrl(), and because that call overwrites
     * supportUrl every time, a dictionary result is only reused within this call. Example:
     * getDeviceFixUrl() returns "", so the common_url dictionary is queried and the entry labelled
     * support_device_url supplies the URL.
     */
    public void getSupportUrl(ExecuteObserver<String> observer) {
        supportUrl = WebLoadData.getDeviceFixUrl();
        io.reactivex.Observable<String> observable = !TextUtils.isEmpty(supportUrl) ?
                io.reactivex.Observable.just(supportUrl) : // 判断是否存在缓存配置
                ApiManager.getInstance().getSystemApi()
                        .queryDictTypes("common_url")
                        .map(dictTypesResult -> {
                            if ("200".equals(dictTypesResult.code)) {  // 请求成功
                                // 查找配置项
                                if (!CollectionUtils.isEmptyCollection(dictTypesResult.data)) {
                                    for (DictTypeBean item : dictTypesResult.data) {
                                        if ("support_device_url".equals(item.dictLabel)) {
                                            supportUrl = item.dictValue;
                                            return supportUrl;
                                        }
                                    }
                                }
                            }
                            // A non-200 code, an empty list and a missing label all end here as
                            // -10001 with the server message, so the caller cannot tell them apart
                            // by code.
                            throw new ExecuteException(-10001, dictTypesResult.msg);
                        });
        execute(observable, observer);
    }

    /**
     * Same lookup as getSupportUrl but for online_service_url, with no preset source: only a value
     * found earlier skips the request.
     */
    public void getOnlineServiceUrl(ExecuteObserver<String> observer) {
        io.reactivex.Observable<String> observable = !TextUtils.isEmpty(onlineServiceUrl) ?
                io.reactivex.Observable.just(onlineServiceUrl) :
                ApiManager.getInstance().getSystemApi().queryDictTypes("common_url")
                        .map(dictTypesResult -> {
                            if ("200".equals(dictTypesResult.code)) {  // 请求成功
                                // 查找配置项
                                if (!CollectionUtils.isEmptyCollection(dictTypesResult.data)) {
                                    for (DictTypeBean item : dictTypesResult.data) {
                                        if ("online_service_url".equals(item.dictLabel)) {
                                            onlineServiceUrl = item.dictValue;
                                            return onlineServiceUrl;
                                        }
                                    }
                                }
                            }
                            throw new ExecuteException(-10001, dictTypesResult.msg);
                        });
        execute(observable, observer);
    }

    public void getShopUrl(ExecuteObserver<String> observer) {
        io.reactivex.Observable<String> observable = !TextUtils.isEmpty(shopUrl) ?
                io.reactivex.Observable.just(shopUrl) :
                ApiManager.getInstance().getSystemApi()
                        .queryDictTypes("common_url")
                        .map(dictTypesResult -> {
                            if ("200".equals(dictTypesResult.code)) {  // 请求成功
                                // 查找配置项
                                if (!CollectionUtils.isEmptyCollection(dictTypesResult.data)) {
                                    for (DictTypeBean item : dictTypesResult.data) {
                                        // The first entry with this label wins if the dictionary
                                        // repeats it.
                                        if ("shop_url".equals(item.dictLabel)) {
                                            shopUrl = item.dictValue;
                                            return shopUrl;
                                        }
                                    }
                                }
                            }
                            throw new ExecuteException(-10001, dictTypesResult.msg);
                        });
        execute(observable, observer);
    }

    /**
     * Loads the DevicePnpBean flags that openMonitorManage branches on; non-200 fails with the
     * server's own code and message.
     */
    public void loadDevicePnp(ExecuteObserver<DevicePnpBean> observer) {
        execute(ApiManager.getInstance().getEMonitorApi().checkBindPageProp()
                        .map(bean -> {
                            if ("200".equals(bean.code)) {
                                return bean.data;
                            } else {
                                throw new ExecuteException(bean.code, bean.msg);
                            }
                        })
                , observer);
    }
}
