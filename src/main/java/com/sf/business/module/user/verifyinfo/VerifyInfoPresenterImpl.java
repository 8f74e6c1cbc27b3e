/*
 * Drives the change-mobile screen. A captcha is fetched for the new number, and confirming it
 * sends an SMS code and starts a 60-second resend countdown. Submitting changes the number and
 * then logs in with it. A successful login starts station loading, which opens the home screen,
 * and a device-info upload whose result is ignored. countdownSeconds and timerDisposable are
 * shared by the send callback, the timer and the onStop/onStart pair; that pair pauses the timer
 * and subtracts the stopped time on return.
 */
package com.sf.business.module.user.verifyinfo;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.addSite.AddSiteActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.umeng.analytics.MobclickAgent;

import app.user.session.UserSession;
import app.util2.Validator;
import app.util2.RxTimer;
import app.util2.DateUtils;
import app.core.ActivityStack;
import app.shared.RxHelper;
import app.shared.SystemUtils2;
import app.scan.infrared.InfraredScanManager;
import app.util.DeviceInfo;
import app.util.ActivityRouter;

import io.reactivex.disposables.Disposable;

public class VerifyInfoPresenterImpl extends VerifyInfoPresenter {

    /**
     * Server time taken at onStop, recorded only while a countdown is running; onStart measures
     * the pause against it.
     */
    private long pauseTime;

    private Disposable timerDisposable;

    /**
     * Seconds left before the resend button is re-enabled; any value above zero means a countdown
     * is pending.
     */
    private long countdownSeconds;

    /**
     * The "intoData2" launch extra, passed to login after the number is changed.
     */
    private String sourceData;

    @Override
    protected VerifyInfoModel initModel() {
        return new VerifyInfoModel();
    }

    @Override
    void requestVerifyCode(boolean isRefresh) {
        // Validation uses the new number from the view; an invalid one stops here with a toast,
        // and no request is made.
        String mobile = getView().getNewMobile();
        if (!Validator.isMobile(mobile)) {
            getView().showToastMessage("手机号码输入有误");
            return;
        }

        // Refreshes from the dialog, and the refresh after a failed send, skip the loading
        // indicator.
        if (!isRefresh) {
            getView().showLoading("加载数据...");
        }
        getModel().fetchCaptcha(new ExecuteObserver<CaptchaImageResult>(mobile) {
            @Override
            protected void onSuccess(CaptchaImageResult data) throws Exception {
                getView().dismissLoading();
                // The mobile given to the observer's constructor is read back with getData() and
                // handed to the dialog, so confirming the captcha sends the SMS to that number.
                getView().showCaptchaDialog((String) getData(), data);
            }

            @Override
            protected void onFail(int code, String error) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(error);
            }
        });
    }

    @Override
    void sendVerifyCode(String mobile, String captchaCode, String captchaId) {
        getView().showLoading("获取验证码...");
        getModel().sendSmsCode(mobile, captchaId, captchaCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().dismissCaptchaDialog();

                countdownSeconds = 60;
                startCountdown();
            }

            @Override
            protected void onFail(int code, String error) throws Exception {
                getView().showToastMessage(error);
                getView().dismissLoading();
                // A failed send fetches a fresh captcha image, so the user retries with a new
                // image.
                requestVerifyCode(true);
            }
        });
    }

    @Override
    void submit(final String mobile, final String newMobile, final String code, final String cardName,
                final String cardNo) {
        getView().showLoading("");
        // On success the loading indicator stays up; the login and station-loading steps that
        // follow dismiss it.
        getModel().changeMobileByCertificate(mobile, newMobile, code, cardName, cardNo, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                submitMobileChange(newMobile, sourceData);
            }

            @Override
            protected void onFail(int code, String error) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(error);
            }
        });
    }

    /**
     * Logs in with the new number, passing the stored launch extra and the device version info. On
     * success, station loading and device upload both start, in no particular order.
     */
    private void submitMobileChange(final String mobile, final String isCode) {
        String deviceNum = SystemUtils2.getDeviceVersionInfo(getView().getViewContext());
        getModel().login(mobile, isCode, deviceNum, new ExecuteObserver<Boolean>(mobile) {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                loadStationData();
                uploadDeviceInfo();
            }

            @Override
            protected void onFail(int code, String error) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(error);
            }
        });
    }

    private void loadStationData() {
        getView().showLoading("加载站点数据...");
        getModel().loadStationInfo(new ExecuteObserver<Object>() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                getView().dismissLoading();
                // Auto-login is switched on only once station data has loaded, before the home
                // screen opens and ActivityStack.finishAll runs.
                UserSession.getInstance().setAutoLogin(true);
                LoginStationInfoBean bean = (LoginStationInfoBean) data;
                MobclickAgent.onProfileSignIn(bean.mobile);
                HomeActivity.startActivity(getView().getViewContext(), bean != null && bean.remindSF);
                getView().onFinish();
                InWarehousingManager.getDefault().onMyRefreshScanSetting();
                ActivityStack.getInstance().finishAll();
            }

            @Override
            protected void onFail(int code, String error) throws Exception {
                getView().dismissLoading();
                // Code -10007 opens AddSiteActivity with intoType "1" instead of showing the
                // error; any other failure is shown as a toast.
                if (code == -10007) {
                    Intent intent = new Intent(getView().getViewContext(), AddSiteActivity.class);
                    intent.putExtra("intoType", "1");
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                } else {
                    getView().showToastMessage(error);
                }
            }
        });
    }


    @Override
    void initData(Intent intent) {
        sourceData = intent.getStringExtra("intoData2");
    }

    /**
     * Returns early while a timer is still live, so a repeat call does not add a second timer
     * decrementing the same counter.
     */
    private void startCountdown() {
        if (RxHelper.isNotDisposed(timerDisposable)) {
            return;
        }
        timerDisposable = RxTimer.intervalRange(1, countdownSeconds, 1000L,
                aLong -> {

                    // Ticks that arrive while the view is detached are dropped without
                    // decrementing.
                    if (!isAttachView()) {
                        return;
                    }

                    countdownSeconds--;
                    if (countdownSeconds == 0L) {
                        getView().setCodeButton("获取验证码", true);
                    } else {
                        getView().setCodeButton(countdownSeconds + "s后重新获取", false);
                    }
                });
    }


    @Override
    void checkInput(String newMobile, String code, String cardName, String cardNo) {
        // The result depends only on a valid new mobile and a non-empty code; the card name and
        // number are not consulted.
        boolean enabled = Validator.isMobile(newMobile) && !TextUtils.isEmpty(code);
        getView().setSubmitEnabled(enabled);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resume the countdown, subtracting the time spent stopped
        if (countdownSeconds > 0) {
            // For example, 45 seconds left and 20 seconds stopped gives 25, and a new timer counts
            // on from there. Being stopped 50 seconds gives -5, so the counter is zeroed and the
            // button re-enabled.
            long reduceTime = (DateUtils.getServerTimeMillis() - pauseTime) / 1000;
            long reduceTime2 = countdownSeconds - reduceTime;
            if (reduceTime2 <= 0) {
                countdownSeconds = 0L;
                getView().setCodeButton("获取验证码", true);
            } else {
                countdownSeconds = reduceTime2;
                startCountdown();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing the timer here lets onStart's startCountdown create a new one, since
        // startCountdown returns early while the old timer is live.
        RxHelper.dispose(timerDisposable);

        if (countdownSeconds > 0) {
            pauseTime = DateUtils.getServerTimeMillis();
        }
    }

    private void uploadDeviceInfo() {
        UploadDeviceInfoBean.Body body = new UploadDeviceInfoBean.Body();
        // Only the two device types checked here report a device ID; every other device sends an
        // empty string.
        if (DeviceInfo.isHht7aDevice() || DeviceInfo.isHht8Device()) {
            body.articleAssets = DeviceInfo.getDeviceId();
        } else {
            body.articleAssets = "";
        }
        body.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        body.macAddress = "";
        final boolean avaliable = InfraredScanManager.getInstance().isAvailable();
        // Infrared scanner availability decides the device type. Either that or the Hht device
        // check decides whether a serial number is sent instead of null.
        body.deviceType = avaliable ? "bar" : "android";
        body.os = SystemUtils2.getOsVersion();
        body.supplier = Build.MANUFACTURER;
        body.version = SystemUtils2.getDeviceModel();
        body.snCode = avaliable || InfraredScanManager.getInstance().isHhtDevice() ? SystemUtils2.getSerialNumber() : null;
        // Both callbacks are empty, so the upload outcome never affects the login flow.
        getModel().uploadDeviceInfo(body, new ExecuteObserver<UploadDeviceInfoBean>() {
            @Override
            protected void onSuccess(UploadDeviceInfoBean data) throws Exception {
            }

            @Override
            protected void onFail(int code, String error) throws Exception {
            }
        });

    }
}
