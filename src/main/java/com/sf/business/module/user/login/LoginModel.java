/*
 * Network layer of the login flow. Each method builds a request, hands it to TaskExecutor.execute
 * and passes the outcome to the caller's ExecuteObserver. login sends the credentials with device
 * identifiers. loadStationInfo turns the station response into UserSession state, or into coded
 * ExecuteExceptions that the presenter tells apart. The push token binding, time sync and device
 * info upload run as side calls after a successful login.
 */
package com.sf.business.module.user.login;

import android.text.TextUtils;
import android.util.Log;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.eNotice.BindDeviceToken;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.api.bean.userSystem.LoginBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.scan.infrared.InfraredScanManager;
import app.util2.StringUtil2;
import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.SystemUtils2;

public class LoginModel extends TaskExecutor {


    /**
     * 绑定推送token
     */
    public void bindPushToken() {
        // Reads the push device token stored in KvSettings under "uPushDeviceToken", not a token
        // passed in. With no stored token nothing is sent.
        String deviceToken = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "uPushDeviceToken", "");
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        BindDeviceToken bindDeviceToken = new BindDeviceToken();
        bindDeviceToken.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        bindDeviceToken.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        bindDeviceToken.deviceToken = deviceToken;
        bindDeviceToken.deviceType = "android";
        // The station id comes from UserSession, so this is meaningful only after loadStationInfo
        // has stored the station.
        bindDeviceToken.stationId = UserSession.getInstance().getStationId();

        // Success and failure are only logged, so a failed binding never blocks login.
        execute(ApiManager.getInstance().getENoticeApi().bindDeviceToken(bindDeviceToken), new ExecuteObserver<BaseResultBean<Object>>() {
            @Override
            protected void onSuccess(BaseResultBean<Object> result) throws Exception {
                Logger.error("推送绑定成功");
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                Logger.error("推送绑定失败");
            }
        });
    }

    /**
     * 账号密码登录
     *
     * @param account        用户输入的账号
     * @param password       用户输入的密码
     * @param deviceVersions 设备版本号
     */
    public void login(String account, String password, String deviceVersions, ExecuteObserver<Boolean> loginCallback) {
        LoginBean loginBean = new LoginBean();
        loginBean.userName = account;
        // The password field of the bean carries the StringUtil2.encrypt output. The plain
        // password is still passed separately to the API call below.
        loginBean.password = StringUtil2.encrypt(password);
        loginBean.grant_type = "password";
        loginBean.scope = "all";
        loginBean.deviceNum = deviceVersions;
        loginBean.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        // The serial number goes as sqm only on infrared-scanner or HHT devices. On other devices
        // sqm is null.
        loginBean.sqm = InfraredScanManager.getInstance().isAvailable() || InfraredScanManager.getInstance().isHhtDevice() ? SystemUtils2.getSerialNumber() : null;

        execute(ApiManager.getInstance().getEUcApi().login(loginBean, password), loginCallback);
    }

    /**
     * 加载站点和登录相关数据
     */
    public void loadStationInfo(ExecuteObserver<Object> loadStationCallback) {
        // The map step decides the outcome before the observer sees it. Code "200" fills the
        // session and emits the data. "ant-station_100_B_101" becomes error -10007, which the
        // presenter routes to adding a station. Any other code becomes -10001 with the server
        // message.
        execute(ApiManager.getInstance().getStationApi().getLoginStationInfo()
                .map(responseBean -> {
                    if (TextUtils.equals(responseBean.code, "200")) {
                        // These setters copy each station flag from the response into the
                        // UserSession singleton, so the rest of the app reads them from there.
                        UserSession.getInstance().updateStationInfo(responseBean.data.stationInfoVO);
                        UserSession.getInstance().setCanSignOut(responseBean.data.canSignOut);
                        UserSession.getInstance().setCanQueryAddress(responseBean.data.canQueryAddress);
                        UserSession.getInstance().setStationAddTemplate(responseBean.data.stationAddTemplate);
                        UserSession.getInstance().setPermissionItems(responseBean.data.disabledPermissions);
                        UserSession.getInstance().setCheckPhoneNumber(responseBean.data.checkPhoneNumber);
                        UserSession.getInstance().setCanCheck130(responseBean.data.canCheck130);
                        UserSession.getInstance().setSpecialHomeDelivery(responseBean.data.specialHomeDeliveryFlag);
                        UserSession.getInstance().setNeedCheckLocationPermission(responseBean.data.needCheckLocationPermission);
                        UserSession.getInstance().setForceLocationPermission(responseBean.data.forceLocationPermission);
                        UserSession.getInstance().setCabinetStation(responseBean.data.cabinetStationFlag);
                        UserSession.getInstance().setLightStation(responseBean.data.lightStationFlag);
                        // Runs after setPermissionItems, so it sees this response's disabled
                        // permissions.
                        UserSession.getInstance().checkScanSignPermission();
                        // Emitted as the station info bean. The presenter casts the Object result
                        // back to LoginStationInfoBean.
                        return responseBean.data;
                    } else if (TextUtils.equals(responseBean.code, "ant-station_100_B_101")) {
                        //没有添加站点
                        throw new ExecuteException(-10007, responseBean.msg);
                    } else {
                        throw new ExecuteException(-10001, responseBean.msg);
                    }
                }), loadStationCallback);
    }

    /**
     * 同步网络时间截
     */
    public void syncNetTime(ExecuteObserver<Boolean> syncTimeCallback) {
        Log.e("aaaaa", "刷新系统时间");
        // The result reaches the caller unchanged. The presenter reads the stored offset under
        // "local_net_time" afterwards, instead of using the Boolean.
        execute(InWarehousingManager.getDefault().getNetTime(), syncTimeCallback);
    }

    /**
     * Sends the device description to the station API. Any code other than "200" is raised as
     * error -10001 with the server message.
     */
    public void uploadDeviceInfo(UploadDeviceInfoBean.Body body, ExecuteObserver<UploadDeviceInfoBean> uploadDeviceInfoCall) {
        execute(ApiManager.getInstance().getStationApi().uploadDeviceInfo(body)
                .map(responseBean -> {
                    if (TextUtils.equals(responseBean.code, "200")) {
                        return responseBean.data;
                    } else {
                        throw new ExecuteException(-10001, responseBean.msg);
                    }
                }), uploadDeviceInfoCall);
    }
}
