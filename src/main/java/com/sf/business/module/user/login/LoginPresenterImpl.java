/*
 * Presenter behind LoginActivity. It validates input to gate the login button and prefills or
 * auto-logs in from the saved UserSession user. It runs the login chain through LoginModel: login,
 * then station info, device upload and dictionary loading together, then the home screen. homeFlag
 * is read from the starting intent and forwarded to the home and register screens. It also starts
 * a server-time check when it handles the intent, and offers a hot-fix restart when a
 * "hot_fix_patch" event arrives.
 */
package com.sf.business.module.user.login;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.api.bean.upgrade.UpgradeInfo;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.helper.UserSessionHelper;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.addSite.AddSiteActivity;
import com.sf.business.module.user.codeLogin.CodeLoginActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.TracerClickManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import app.user.session.UserSession;
import app.scan.infrared.InfraredScanManager;
import app.util.ActivityRouter;
import app.util.DeviceInfo;
import app.util2.StringUtil2;
import app.util2.Validator;
import app.core.ActivityStack;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.SystemUtils2;
import app.push.PushHelper;
import app.upgrade.PatchManager;

public class LoginPresenterImpl extends LoginPresenter {
    /**
     * Compared with the "intoType" extra. Only this value allows a login without user action.
     */
    public static String AUTO_LOGIN_TYPE = "AUTO_LOGIN";
    /**
     * Read from the "intoData2" extra, default false. It is passed to HomeActivity and exposed to
     * the register screen through getHomeFlag.
     */
    private boolean homeFlag;

    private void loadStationInfo() {
        // Replaces the "登录中..." text with station-loading text. The loading view is dismissed only
        // in this observer.
        getView().showLoading("加载站点数据...");
        getModel().loadStationInfo(new ExecuteObserver<Object>() {
            @Override
            protected void onSuccess(Object result) throws Exception {
                getView().dismissLoading();
                // Push registration starts only after the station loads, because bindPushToken
                // needs the station id from UserSession. A registration failure is ignored.
                PushHelper.registerPushWithCallback(PushAgent.getInstance(ActivityStack.getInstance().getApplication()), new UPushRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {
                        getModel().bindPushToken();
                    }

                    @Override
                    public void onFailure(String errCode, String errDesc) {

                    }
                });

                UserSession.getInstance().setAutoLogin(true);
                LoginStationInfoBean loginStationInfoBean = (LoginStationInfoBean) result;
                MobclickAgent.onProfileSignIn(loginStationInfoBean.mobile);
                HomeActivity.startActivity(getView().getViewContext(),
                        loginStationInfoBean != null && loginStationInfoBean.remindSF, homeFlag);
                // Closes the login screen after the home screen has been started.
                getView().onFinish();
                InWarehousingManager.getDefault().onMyRefreshScanSetting();
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                // -10007 comes from LoginModel when the account has no station yet. The user is
                // sent to AddSiteActivity with intoType "1" instead of seeing a toast.
                if(errorCode == -10007){
                    Intent intent = new Intent(getView().getViewContext(), AddSiteActivity.class);
                    intent.putExtra("intoType","1");
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                } else  {
                    getView().showToastMessage(errorMsg);
                }
            }
        });
    }

    private void uploadDeviceInfo() {
        UploadDeviceInfoBean.Body body = new UploadDeviceInfoBean.Body();
        // The device id is sent as the asset number only on HHT7A or HHT8 hardware. Other devices
        // send an empty string.
        if (DeviceInfo.isHht7aDevice() || DeviceInfo.isHht8Device()) {
            body.articleAssets = DeviceInfo.getDeviceId();
        } else {
            body.articleAssets = "";
        }
        body.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        body.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        body.macAddress = "";
        boolean isMultiScan = InfraredScanManager.getInstance().isAvailable();
        // Scanner devices report "bar", for example an infrared-capable terminal. Phones report
        // "android".
        body.deviceType = isMultiScan || InfraredScanManager.getInstance().isHhtDevice() ? "bar" : "android";
        body.os = String.format("Android %s", SystemUtils2.getOsVersion());
        body.supplier = Build.MANUFACTURER;
        body.version = SystemUtils2.getDeviceModel();
        // The IMEI is sent only when an infrared scanner is available, otherwise an empty string.
        // The serial number below also covers HHT devices, otherwise it is null.
        body.sfImei = isMultiScan ? SystemUtils2.getImei(ActivityStack.getInstance().getContext()) : "";
        body.snCode = isMultiScan || InfraredScanManager.getInstance().isHhtDevice() ? SystemUtils2.getSerialNumber() : null;
        // The upload runs in the background. Both outcomes are ignored, so it never affects login.
        getModel().uploadDeviceInfo(body, new ExecuteObserver<UploadDeviceInfoBean>() {
            @Override
            protected void onSuccess(UploadDeviceInfoBean result) throws Exception {

            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {

            }
        });
    }

    @Override
    public Boolean getHomeFlag() {
        return homeFlag;
    }

    @Override
    void handleIntent(Intent intent) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        String autoLogin = intent.getStringExtra("intoType");
        homeFlag = intent.getBooleanExtra("intoData2", false);

        // Prefills only when a saved account exists. An auto-login also needs a saved password and
        // intoType equal to AUTO_LOGIN_TYPE.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.account)) {
            getView().fillCredentials(userInfo.account, StringUtil2.nullToEmpty(userInfo.password));

            if (!TextUtils.isEmpty(userInfo.password)) {
                if (AUTO_LOGIN_TYPE.equals(autoLogin)) {
                    login(userInfo.account, userInfo.password);
                }
            }

        }

        // 刷新系统时间
        getModel().syncNetTime(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // 本地时间和服务器时间差
                long localTime = KvSettings.getInstance().getLong(ActivityStack.getInstance().getContext(),
                        "local_net_time", 0L);
                // The stored offset may be negative when the device clock is behind. For example
                // -400000 ms becomes 400000, which is at least 300000 ms (five minutes), so the
                // dialog is shown.
                localTime = Math.abs(localTime);
                if(localTime >=  300*1000){
                     getView().showErrorDialog("系统时间与服务器时间不相等，请调整系统时间");
                }
            }
            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {

            }
        });

    }

    @Override
    void checkLoginEnabled(String username, String password, boolean isRead) {
        // 检查用户名
        boolean usernameValid = Validator.isMobile(username);
        // 检查密码长度
        boolean passwordValid = password.length() >= 6;
        // 检查协议是否已阅读
        boolean protocolValid = isRead;

        // 判断是否合法
        boolean loginEnabled = usernameValid && passwordValid && protocolValid;
        // 将结果通知给View
        getView().setLoginEnabled(loginEnabled);
    }

    @Override
    void login(String username, String password) {
        getView().showLoading("登录中...");
        String deviceVersion = SystemUtils2.getDeviceVersionInfo(getView().getViewContext());
        getModel().login(username, password, deviceVersion, new ExecuteObserver<Boolean>(username) {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // All three start together. Only loadStationInfo drives navigation and the loading
                // view.
                loadStationInfo();
                // 上传设备信息
                uploadDeviceInfo();
                UserSessionHelper.loadDictConfig();
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                // -11009 means the server requires a code login. The account and password are
                // handed to CodeLoginActivity instead of showing an error.
                if (-11009 == errorCode) {//验证码登录
                    CodeLoginActivity.onStart(getView().getActivity(), username, password);
                } else {
                    getView().showErrorDialog(errorMsg);
                }
            }
        });
    }


    @Override
    protected LoginModel initModel() {
        return new LoginModel();
    }

    @Override
    public void onDialogConfirm(String info, Object bindData) {
        super.onDialogConfirm(info, bindData);
        // Matches the tag passed with the restart dialog built in onRxEvent, so only that dialog's
        // confirm button installs the patch.
        if ("热更新重启".equals(info)) {
            getView().showLoading("资源合并中...");
            PatchManager.getInstance().installPatch(new PatchManager.PatchCallback() {
                @Override
                public void call(boolean success) {
                    // On success the loading view is left showing while the patch is applied.
                    if (!success) {
                        getView().dismissLoading();
                    }
                }
            });
        }
    }

    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);

        // Reacts only when the event carries an UpgradeInfo. Its value is passed along as the
        // dialog's bound data.
        if ("hot_fix_patch".equals(event.key) && event.value instanceof UpgradeInfo) {
            getView().showPromptDialog("温馨提示", "已修复已知问题，加载完成后请手动重启APP",
                    null, -1, "重启", R.color.auto_sky_blue,
                    "热更新重启", event.value);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the tracer list each time the presenter starts, not only on first creation.
        TracerClickManager.getDefault().updateTracerList();
    }

}
