/*
 * Drives code login. It checks the phone, fetches an image captcha, sends the SMS code and runs a
 * 60-second resend countdown that is paused on stop and caught up on start. Login is a chain:
 * bindDevice succeeds, then login2, then on login success loadStationInfo and uploadDeviceInfo
 * both start. countdownSeconds, timerDisposable and pausedAtMillis are shared by the SMS success
 * handler, the timer ticks and onStart/onStop.
 */
package com.sf.business.module.user.codeLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.addSite.AddSiteActivity;
import com.sf.business.module.user.verifyinfo.VerifyInfoToChangePhoneActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.umeng.analytics.MobclickAgent;

import app.user.session.UserSession;
import app.scan.infrared.InfraredScanManager;
import app.util.ActivityRouter;
import app.util.DeviceInfo;
import app.util2.DateUtils;
import app.util2.RxTimer;
import app.util2.Validator;
import app.core.ActivityStack;
import app.shared.RxHelper;
import app.shared.SystemUtils2;

import io.reactivex.disposables.Disposable;

public class CodeLoginPresenterImpl extends CodeLoginPresenter {

    /**
     * Read from "intoData2" and passed both to the model's login and to the change-phone screen.
     */
    private String secondaryData;               // 次要数据

    /**
     * Seconds left before resend is allowed. A value above 0 means a countdown is running or
     * paused.
     */
    private long countdownSeconds;
    private Disposable timerDisposable;
    /**
     * Server time at the last onStop during an active countdown. onStart uses it to subtract the
     * time that passed.
     */
    private long pausedAtMillis;

    @Override
    void readIntentData(Intent intent) {
        secondaryData = intent.getStringExtra("intoData2");
    }

    @Override
    void updateLoginButton(String phone, String verifyCode) {
        // For example, a valid phone with an empty code gives false, so the button stays disabled.
        boolean isEnabled = Validator.isMobile(phone) && !TextUtils.isEmpty(verifyCode);
        getView().setLoginEnabled(isEnabled);
    }

    @Override
    void requestCaptcha(boolean isRefresh) {
        // 检查手机号码
        String mobile = getView().getPhone();
        if (!Validator.isMobile(mobile)) {
            getView().showToastMessage("手机号码输入有误");
            return;
        }

        // Only the first request shows the overlay, but both outcomes call dismissLoading.
        if (!isRefresh) {
            getView().showLoading("加载数据...");
        }
        // The mobile is handed to the observer's constructor, and getData() is cast back to a
        // String for the dialog.
        getModel().fetchCaptcha(new ExecuteObserver<CaptchaImageResult>(mobile) {
            @Override
            protected void onSuccess(CaptchaImageResult result) throws Exception {
                getView().dismissLoading();
                getView().showCaptchaDialog((String) getData(), result);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMessage);
            }
        });
    }

    @Override
    void requestSmsCode(String mobile, String captchaCode, String captchaId) {
        getView().showLoading("获取验证码...");
        getModel().sendBindSmsCode(mobile, captchaId, captchaCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().showToastMessage(errorMessage);
                getView().dismissLoading();

                // After a failed send, a new captcha is fetched in refresh mode, so the dialog
                // gets a fresh image without an overlay.
                requestCaptcha(true);
            }

            @Override
            protected void onSuccess(Boolean success) throws Exception {
                getView().dismissLoading();
                getView().dismissCaptchaDialog();

                // Resets the counter before starting. If a timer is still live, startCountdown
                // returns early and that timer keeps decrementing the reset value.
                countdownSeconds = 60;
                startCountdown();
            }
        });
    }

    private void startCountdown() {
        if (RxHelper.isNotDisposed(timerDisposable)) {
            return;
        }

        // 开始倒计时任务
        timerDisposable = RxTimer.intervalRange(1, countdownSeconds, 1000, aLong -> {
            // Ticks that arrive while no view is attached are skipped without decrementing.
            if (!isAttachView()) {
                return;
            }

            if (--countdownSeconds == 0) {
                getView().setSendCodeButton("获取验证码", true);
            } else {
                getView().setSendCodeButton(countdownSeconds + "s后重新获取", false);
            }
        });
    }

    @Override
    public void goToChangePhone(String oldPhone) {
        // The view context is cast to Activity, and the old phone and secondaryData are passed on.
        VerifyInfoToChangePhoneActivity.onStart((Activity) getView().getViewContext(), oldPhone,secondaryData);
    }

    @Override

    void login(String mobile, String verifyCode) {
        getView().showLoading("");
        // The device is bound first, and login2 runs only if binding succeeds. The loading overlay
        // stays up through the later steps until a result or failure dismisses it.
        getModel().bindDevice(mobile, verifyCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean success) throws Exception {
                login2(mobile,secondaryData);

            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMessage);
            }
        });
    }
    private void login2(String phone,String data){
        String deviceInfo = SystemUtils2.getDeviceVersionInfo(getView().getViewContext());
        // Sends the phone, secondaryData and device version info. The phone is also passed as
        // observer data.
        getModel().login(phone, data, deviceInfo, new ExecuteObserver<Boolean>(phone) {
            @Override
            protected void onSuccess(Boolean success) throws Exception {
                // Both start on login success. The upload result is ignored and does not affect
                // navigation.
                loadStationInfo();
                uploadDeviceInfo();
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMessage);
            }
        });
    }
    private void loadStationInfo() {
        getView().showLoading("加载站点数据...");
        getModel().loadStationInfo(new ExecuteObserver<Object>() {
            @Override
            protected void onSuccess(Object result) throws Exception {
                getView().dismissLoading();
                // On success: enable auto-login, record the analytics sign-in with the station
                // mobile, open home with the remindSF flag, finish this view and call finishAll on
                // the activity stack.
                UserSession.getInstance().setAutoLogin(true);
                LoginStationInfoBean stationInfo = (LoginStationInfoBean) result;
                MobclickAgent.onProfileSignIn(stationInfo.mobile);
                HomeActivity.startActivity(getView().getViewContext(), stationInfo != null && stationInfo.remindSF);
                getView().onFinish();
                InWarehousingManager.getDefault().onMyRefreshScanSetting();
                ActivityStack.getInstance().finishAll();
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                // Error -10007 opens AddSiteActivity with intoType "1". Any other error only shows
                // a toast.
                if (errorCode == -10007) {
                    Intent intent = new Intent(getView().getViewContext(), AddSiteActivity.class);
                    intent.putExtra("intoType", "1");
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                } else {
                    getView().showToastMessage(errorMessage);
                }
            }
        });
    }

    /**
     * 上传设备信息
     */
    private void uploadDeviceInfo() {
        UploadDeviceInfoBean.Body body = new UploadDeviceInfoBean.Body();

        // articleAssets carries the device id only on the two checked handheld models and is empty
        // otherwise.
        if (DeviceInfo.isHht7aDevice() || DeviceInfo.isHht8Device()) {
            body.articleAssets = DeviceInfo.getDeviceId();
        } else {
            body.articleAssets = "";
        }
        body.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        body.macAddress = "";
        boolean isBarDevice = InfraredScanManager.getInstance().isAvailable();
        // Marked "bar" when an infrared scanner is available, otherwise "android".
        body.deviceType = isBarDevice ? "bar" : "android";
        body.os = SystemUtils2.getOsVersion();
        body.supplier = Build.MANUFACTURER;
        body.version = SystemUtils2.getDeviceModel();
        // The serial number is sent only for bar or HHT devices. Other devices send null.
        body.snCode = isBarDevice || InfraredScanManager.getInstance().isHhtDevice() ? SystemUtils2.getSerialNumber() : null;

        getModel().uploadDeviceInfo(body, new ExecuteObserver<UploadDeviceInfoBean>() {
            @Override
            protected void onSuccess(UploadDeviceInfoBean bean) throws Exception {

            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 113 with RESULT_OK updates the shown phone from the returned "intoData".
        if (Activity.RESULT_OK==resultCode && requestCode == 113) {
            String sign = data.getStringExtra("intoData");
            getView().setPhone(sign);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: stopped with 40 s left and started again 15 s later gives a distance of 15, so
        // 25 s remain and the timer restarts. After 50 s the distance exceeds 40, so the counter
        // becomes 0 and the button is re-enabled. Integer division drops partial seconds.
        if (countdownSeconds > 0) {
            long nowTimestamp = DateUtils.getServerTimeMillis();
            long distance = (nowTimestamp - pausedAtMillis) / 1000;
            if (countdownSeconds - distance <= 0) {
                countdownSeconds = 0;
                getView().setSendCodeButton("获取验证码", true);
            } else {
                countdownSeconds -= distance;
                startCountdown();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The timer is disposed on every stop, so no ticks run while stopped. The pause time is
        // recorded only when a countdown is still pending.
        RxHelper.dispose(timerDisposable);
        if (countdownSeconds > 0) {
            pausedAtMillis = DateUtils.getServerTimeMillis();
        }
    }

    @Override
    protected CodeLoginModel initModel() {
        return new CodeLoginModel();
    }
}
