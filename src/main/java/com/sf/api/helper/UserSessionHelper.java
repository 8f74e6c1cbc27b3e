/*
 * Static helpers that drive the logged-in session over the network: loading global dictionary
 * settings into local storage, refreshing the cached user profile, logging in again from stored
 * credentials, and logging out to the login screen. Each request goes through
 * RxHelper.subscribeIoToMain with an ExecuteObserver. Its map step either returns true or throws
 * ExecuteException(-10001, msg), so a rejected response reaches onFail. Auto login runs two steps
 * in order: LoginModel.login, then loadStationInfo on that same model, and only after both does
 * the LoginCallback hear the outcome. UserSession is the shared state these methods read and
 * write.
 */
package com.sf.api.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.euc.UserInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.ElectronicCommerceTypeEntity;
import com.sf.business.module.data.PhotoReplaceOcrRecognizeEntity;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.module.user.login.LoginModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.RxHelper;
import app.shared.SystemUtils2;
import app.location.LocationHelper2;
import app.util.ActivityRouter;
import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.push.PushHelper;

import java.util.HashMap;

/**
 * 用户session管理
 */
public class UserSessionHelper {
    /**
     * 获取字典配置
     */
    public static void loadDictConfig() {
        // Each label and value pair goes into a map that is stored as JSON under
        // app_global_config. Afterwards, two flags can turn off push and call
        // LocationHelper2.stopBd.
        RxHelper.subscribeIoToMain(
                ApiManager.getInstance()
                        .getSystemApi()
                        .queryGlobalConfigs()
                        .map(baseResultBean -> {
                            // Only code "200" with a non-empty list is accepted. Any other code,
                            // or an empty list, becomes an ExecuteException carrying the server
                            // message.
                            if ("200".equals(baseResultBean.code) && baseResultBean.data != null && !CollectionUtils.isEmptyCollection(baseResultBean.data)) {
                                // A new map is built for each response, so the stored config is
                                // replaced, not merged; a repeated label keeps its last value.
                                HashMap<String, String> map = new HashMap<>();
                                for (DictTypeBean dictTypeBean : baseResultBean.data) {
                                    map.put(dictTypeBean.dictLabel, dictTypeBean.dictValue);

                                    // Besides their plain map entry, these two labels also have
                                    // their values handed to entity caches that handle the nested
                                    // data.
                                    if ("photo_replace_ocr_recognize".equals(dictTypeBean.dictLabel)) { //特殊保存含有子集的数据结构
                                        PhotoReplaceOcrRecognizeEntity.handlePhotoReplaceOcrRecognizeEntityCache(dictTypeBean.dictValue);
                                    }

                                    if ("return_order_platform".equals(dictTypeBean.dictLabel)) { //特殊保存含有子集的电商平台数据结构
                                        ElectronicCommerceTypeEntity.handleElectronicCommerceTypeEntityCache(dictTypeBean.dictValue);
                                    }
                                }
                                // Written in the map step, which finishes before onSuccess is
                                // called.
                                KvSettings.getInstance().setProtractString(ActivityStack.getInstance().getApplication(), "app_global_config", JsonUtils.serialize(map));
                                return true;
                            } else {
                                throw new ExecuteException(-10001, baseResultBean.msg);
                            }
                        }), new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        // Only a value of exactly "1" turns the feature off; any other value,
                        // including null, leaves push and location running.
                        if ("1".equals(KvSettings.getInstance().getGlobalConfig("unregister_notifications"))) {
                            PushHelper.disablePush();
                        }
                        if ("1".equals(KvSettings.getInstance().getGlobalConfig("android_close_bd_location"))) {
                            LocationHelper2.stopBd();
                        }
                    }

                    // Failures are ignored; since the map step threw before storing, the earlier
                    // saved config stays in place.
                    @Override
                    protected void onFail(int code, String msg) throws Exception {

                    }
                });
    }

    /**
     * 刷新用户基础编码信息
     */
    public static void refreshUserInfo() {
        // The user id is read when the request is built. On success, the response fields are
        // copied onto the session's UserInfo and saveUserInfo persists it.
        String userId = UserSession.getInstance().getUserId();
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi()
                        .getUserInfo(userId)
                        .map(resultBean -> {
                            if (resultBean.success) {
                                // Only these profile fields are overwritten; other fields, such as
                                // the account and password that autoLogin reads, keep their
                                // values.
                                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                                userInfo.employeeId = resultBean.data.employeeId;
                                userInfo.employeeCode = resultBean.data.employeeCode;
                                userInfo.nickName = resultBean.data.nickName;
                                userInfo.realName = resultBean.data.realName;
                                userInfo.mobile = resultBean.data.mobile;
                                userInfo.employeeTypeName = resultBean.data.employeeTypeName;
                                userInfo.employeeTypeCode = resultBean.data.employeeTypeCode;
                                userInfo.stationId = resultBean.data.stationId;
                                userInfo.stationName = resultBean.data.stationName;
                                userInfo.stationCode = resultBean.data.stationCode;
                                // Admin status is worked out here, not sent: it is true only when
                                // employeeTypeCode is exactly "admin", so "Admin" or null gives
                                // false.
                                userInfo.isAdmin = "admin".equals(resultBean.data.employeeTypeCode);
                                UserSession.getInstance().saveUserInfo();
                                return true;
                            } else {
                                throw new ExecuteException(-10001, resultBean.msg);
                            }
                        }),
                new ExecuteObserver<Boolean>() {
                    // Both outcomes are ignored, so callers get no signal about whether the
                    // refresh happened.
                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {

                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {

                    }
                });
    }

    /**
     * 自动登录处理
     *
     * @param activity 当前activity
     */
    public static void autoLogin(Activity activity, LoginCallback loginCallback) {
        // Does nothing, and never calls loginCallback, when no user is stored or the saved account
        // or password is empty. The activity is used only to read the device version.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.account) && !TextUtils.isEmpty(userInfo.password)) {
            loginWithAccount(userInfo.account, userInfo.password, activity, loginCallback);
        }
    }

    /**
     * 执行登陆
     */
    private static void performLogin(LoginModel loginModel, Activity activity, LoginCallback callback) {
        // Runs after a successful account login and loads station info on the same LoginModel
        // instance; the auto-login flag is set only once this load succeeds.
        loginModel.loadStationInfo(new ExecuteObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                // 设置自动登录成功
                UserSession.getInstance().setAutoLogin(true);
                // The callback is optional: a null one only skips the notice, and the auto-login
                // flag is still set.
                if (callback != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // A station info failure shows the server message as a toast before reporting
                // failure.
                ToastUtil.getInstance().showToast(msg);

                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 退出登录
     *
     * @param activity 当前activity
     */
    public static void logout(Activity activity) {
        // Success and failure both clear the kept account and open the login screen, so logout
        // finishes on the device even when the server call fails.
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEUcApi().logout(),
                new ExecuteObserver<BaseResultBean<Object>>() {
                    @Override
                    protected void onSuccess(BaseResultBean<Object> objectBaseResultBean) throws Exception {
                        UserSession.getInstance().resetKeepAccount();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        ActivityRouter.startRoutedActivity(activity, intent);
                        // Finishing the calling activity takes it off the back stack, so pressing
                        // back from the login screen does not return to it.
                        activity.finish();
                    }

                    @Override
                    protected void onFail(int code, String message) throws Exception {
                        // Same steps as onSuccess, so a change to one branch should be made to
                        // both.
                        UserSession.getInstance().resetKeepAccount();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        ActivityRouter.startRoutedActivity(activity, intent);
                        activity.finish();
                    }
                });
    }

    /**
     * 账号登录
     */
    private static void loginWithAccount(final String phone, final String password, final Activity activity, LoginCallback callback) {
        // The device version string from SystemUtils2 is sent to login along with the stored
        // account and password.
        final String deviceNum = SystemUtils2.getDeviceVersionInfo(activity);

        final LoginModel loginModel = new LoginModel();
        // On success the chain moves on to performLogin; the Boolean value itself is not checked.
        loginModel.login(phone, password, deviceNum, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                performLogin(loginModel, activity, callback);
            }

            // No toast is shown on this path; the caller is told about the failure.
            @Override
            protected void onFail(int code, String msg) throws Exception {
                if (callback != null) {
                    callback.onFailure();
                }
            }

        });
    }

    /**
     * onSuccess receives the result passed on by loadStationInfo.
     */
    public interface LoginCallback {
        /**
         * Runs only after UserSession's auto-login flag has been set to true.
         */
        void onSuccess(Object o);

        /**
         * Called when either the account login or the station info load fails; no code or message
         * is passed on.
         */
        void onFailure();
    }
}
