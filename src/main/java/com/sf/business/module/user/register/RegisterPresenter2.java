/*
 * Drives a registration screen. It checks the phone number, ID number and password, and requires
 * an image captcha before an SMS code is sent, after which the resend button counts down. ID card
 * photos are picked after a permission request, uploaded, and then run through recognition, and
 * the recognized fields are merged into the model's card info. A successful registration binds the
 * device and then logs in; login loads station info, registers push, opens HomeActivity and
 * finishes this screen. The countdown survives onStop/onStart by saving the stop moment in server
 * time and subtracting the seconds that passed.
 */
package com.sf.business.module.user.register;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sf.api.helper.UserSessionHelper;
import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.addSite.AddSiteActivity;
import com.sf.business.module.user.codeLogin.CodeLoginActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import app.user.session.UserSession;
import app.scan.infrared.InfraredScanManager;
import app.util.ActivityRouter;
import app.util.DeviceInfo;
import app.util2.DateUtils;
import app.util2.ImageUtils2;
import app.util2.RxTimer;
import app.util2.StringUtil2;
import app.util2.Validator;
import app.core.ActivityStack;
import app.shared.RxHelper;
import app.shared.SystemUtils2;
import app.push.PushHelper;
import app.permission.PermissionRequest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class RegisterPresenter2 extends RegisterPresenter {

    /**
     * Seconds left before a new code may be requested. It is set to 60 after a code is sent and
     * decremented by the timer. A value above zero means a countdown is still pending, even while
     * the timer is disposed.
     */
    private long countdownSeconds;

    /**
     * Handle of the running countdown. startCountdown checks it so at most one timer runs, and
     * onStop disposes it.
     */
    private Disposable timerDisposable;

    /**
     * Server time captured in onStop, written only while countdownSeconds > 0. onStart uses it to
     * subtract the seconds spent stopped.
     */
    private long stopTimeMillis;

    /**
     * Comes from the "intoData3" extra and is passed unchanged to HomeActivity after login.
     */
    private boolean intoData3Flag;

    /**
     * Which card side the next picked picture belongs to. It is written inside the permission
     * subscriber and read in onPictureResult.
     */
    private boolean isBackSide;

    /**
     * The "intoType" extra, or -1 when absent. Only the value 1 prefills the name field from
     * "intoData" and disables editing.
     */
    private int intoType;

    /**
     * A non-empty value from the intent triggers fetchCertification. getStringExtra may store null
     * here, and TextUtils.isEmpty treats null as empty.
     */
    private String realName = "";

    @Override
    protected RegisterModel initModel() {
        return new RegisterModel();
    }

    /**
     * 登录
     */
    private void login(String userName, final String password) {
        // Runs after a successful registration. The user name is handed to the observer as its
        // data so that onFail can read it back with getData.
        getView().showLoading("登录中...");
        final String version = SystemUtils2.getDeviceVersionInfo(getView().getViewContext());

        getModel().login(userName, password, version, new ExecuteObserver<Boolean>(userName) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                String userName = (String) getData();
                getView().dismissLoading();
                // For code -11009 no message is shown; CodeLoginActivity opens instead with the
                // same name and password.
                if (-11009 == code) {
                    CodeLoginActivity.onStart(getView().getActivity(), userName, password);
                } else {
                    getView().showErrorDialog(msg);
                }
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // enterHome starts loading asynchronously. The device info upload and the
                // dictionary config load are fired right after it, without waiting for the station
                // data.
                enterHome();
                uploadDeviceInfo();
                UserSessionHelper.loadDictConfig();
            }
        });
    }

    /**
     * Loads existing certification when a real name arrived in the intent. The card image keys
     * from the response are stored in the model before the images are resolved for display.
     */
    private void fetchCertification() {
        getView().showLoading("");
        getModel().getStationCertification(new ExecuteObserver<StationCertificationBean>() {
            @Override
            protected void onSuccess(StationCertificationBean data) throws Exception {
                getView().dismissLoading();
                getView().fillStationInfo(data);
                getModel().setFrontImagePath(data.frontIdentityCard);
                getModel().setBackImagePath(data.backIdentityCard);
                // This dismisses the loading dialog again in its own callbacks. It returns without
                // a request when both image keys are empty.
                loadCertificationImages(data);
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * The early return keeps repeated calls from stacking timers. intervalRange(1,
     * countdownSeconds, 1000L) emits countdownSeconds ticks one second apart, and each tick
     * decrements the field. Starting from 60, the label shows 59s down to 1s, and the 60th tick
     * reaches 0 and re-enables the button.
     */
    private void startCountdown() {
        if (RxHelper.isNotDisposed(timerDisposable)) {
            return;
        }
        timerDisposable = RxTimer.intervalRange(1, countdownSeconds, 1000L, num -> {
            // Ticks that arrive while the view is detached skip the decrement, so the count pauses
            // with the view.
            if (isAttachView()) {
                countdownSeconds--;
                if (countdownSeconds == 0) {
                    getView().setSendCodeButton("获取验证码", true);
                } else {
                    getView().setSendCodeButton(countdownSeconds + "s后重新获取", false);
                }
            }
        });
    }

    /**
     * Describes the device to the server after login. Both callbacks are empty, so the outcome
     * never reaches the UI.
     */
    private void uploadDeviceInfo() {

        UploadDeviceInfoBean.Body requestBean = new UploadDeviceInfoBean.Body();

        // Only these two handheld models report their device id as the asset number; every other
        // device sends an empty string.
        if (DeviceInfo.isHht7aDevice() || DeviceInfo.isHht8Device()) {
            requestBean.articleAssets = DeviceInfo.getDeviceId();
        } else {
            requestBean.articleAssets = "";
        }

        requestBean.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        requestBean.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        requestBean.macAddress = "";
        //如果扫码引擎可用，或者的PDA手持设备
        boolean engineAvailable = InfraredScanManager.getInstance().isAvailable();
        // The device type is "bar" when a scan engine is available or the device is an HHT
        // handheld, and "android" otherwise.
        requestBean.deviceType = engineAvailable || InfraredScanManager.getInstance().isHhtDevice() ? "bar" : "android";
        requestBean.os = String.format("Android %s", SystemUtils2.getOsVersion());
        requestBean.supplier = Build.MANUFACTURER;
        requestBean.version = SystemUtils2.getDeviceModel();
        // The IMEI is read only when the scan engine is available. The serial number is also sent
        // for HHT devices; otherwise snCode stays null rather than empty.
        requestBean.sfImei = engineAvailable ? SystemUtils2.getImei(ActivityStack.getInstance().getContext()) : "";
        requestBean.snCode = engineAvailable || InfraredScanManager.getInstance().isHhtDevice() ? SystemUtils2.getSerialNumber() : null;

        getModel().uploadDeviceInfo(requestBean, new ExecuteObserver<UploadDeviceInfoBean>() {
            @Override
            protected void onSuccess(UploadDeviceInfoBean data) throws Exception {
                //Ignore
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                //Ignore
            }
        });

    }

    /**
     * Two chained requests: the back image is uploaded, and only on success is it recognized with
     * a null front path. Only the validity dates are taken from the back side.
     */
    private void processBackIdCard(String imagePath) {
        getView().showLoading("上传中");
        getModel().uploadBackImage(imagePath, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showLoading("识别中");
                // Recognition uses the image path the model holds after the upload. The local
                // imagePath argument is used only for the preview.
                getModel().recognizeIdentityCard(null, getModel().getBackImageData().imagePath, new ExecuteObserver<IdentityCardBean>() {
                    @Override
                    protected void onSuccess(IdentityCardBean data) throws Exception {
                        if (data == null) {
                            return;
                        }
                        getView().dismissLoading();
                        getView().showBackImage("file:///" + imagePath);

                        getModel().setValidity(data);
                        // Merge rule: with no card info yet, the whole result is stored. Otherwise
                        // only the validity start and end are overwritten, so a name and number
                        // from an earlier front scan are kept.
                        if (getModel().getIdentityCardInfo() == null) {

                            getModel().setIdentityCardInfo(data);
                        } else {

                            getModel().getIdentityCardInfo().validityTimeEnd = data.validityTimeEnd;
                            getModel().getIdentityCardInfo().validityTimeStart = data.validityTimeStart;
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String message) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(message);
                    }
                });

            }
        });
    }

    /**
     * Same chain for the front side. A result missing either the number or the name is rejected:
     * the user is asked to upload again and no preview is shown.
     */
    private void processFrontIdCard(String imagePath) {
        getView().showLoading("上传中");
        getModel().uploadFrontImage(imagePath, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();

                getView().showLoading("识别中");
                getModel().recognizeIdentityCard(getModel().getFrontImageData().imagePath, null, new ExecuteObserver<IdentityCardBean>() {
                    @Override
                    protected void onSuccess(IdentityCardBean data) throws Exception {
                        getView().dismissLoading();
                        if (data == null || TextUtils.isEmpty(data.identityCardNum) || TextUtils.isEmpty(data.identityCardName)) {
                            getView().showToastMessage("身份证号无法识别，请重新上传");
                            return;
                        }
                        getView().showFrontImage("file:///" + imagePath);
                        getView().showIdentityName(data);
                        getView().showIdentityNumber(data);

                        // The front merge copies the identity fields but leaves the validity dates
                        // alone, so front and back scans can arrive in either order.
                        if (getModel().getIdentityCardInfo() == null) {

                            getModel().setIdentityCardInfo(data);
                        } else {

                            getModel().getIdentityCardInfo().identityCardName = data.identityCardName;
                            getModel().getIdentityCardInfo().identityCardNum = data.identityCardNum;
                            getModel().getIdentityCardInfo().birthday = data.birthday;
                            getModel().getIdentityCardInfo().nativePlace = data.nativePlace;
                            getModel().getIdentityCardInfo().residenceAddress = data.residenceAddress;
                            getModel().getIdentityCardInfo().sexName = data.sexName;
                            getModel().getIdentityCardInfo().sex = data.sex;
                        }

                    }

                    @Override
                    protected void onFail(int errCode, String message) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(message);
                        // When recognition fails, the name and number views are cleared by passing
                        // null.
                        getView().showIdentityName(null);
                        getView().showIdentityNumber(null);
                    }
                });
            }
        });
    }

    /**
     * Called after registration succeeds. Both outcomes only dismiss loading, and login runs
     * alongside without waiting for it.
     */
    private void bindDeviceLogin(String mobile) {
        getModel().bindDeviceLogin(mobile, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
            }
        });
    }

    private void enterHome() {
        getView().showLoading("加载站点数据...");
        // On success, in order: push is registered and the token is bound in the push callback,
        // auto login is enabled, an analytics sign-in is recorded with the mobile, home opens with
        // the remindSF flag and intoData3Flag, this screen finishes, and scan settings are
        // refreshed.
        getModel().loadStationInfo(new ExecuteObserver<Object>() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                getView().dismissLoading();
                //注册推送
                PushHelper.registerPushWithCallback(PushAgent.getInstance(ActivityStack.getInstance().getApplication()), new UPushRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {
                        //上传
                        getModel().bindPushToken();
                    }

                    @Override
                    public void onFailure(String errCode, String errDesc) {

                    }
                });

                UserSession.getInstance().setAutoLogin(true);

                //统计数据-埋点
                LoginStationInfoBean loginBean = ((LoginStationInfoBean) data);
                MobclickAgent.onProfileSignIn(loginBean.mobile);
                HomeActivity.startActivity(getView().getViewContext(), loginBean != null && loginBean.remindSF, intoData3Flag);
                getView().onFinish();
                //更新一下扫描设置界面
                InWarehousingManager.getDefault().onMyRefreshScanSetting();
            }

            @Override
            protected void onFail(int errCode, String localErrorMsg) throws Exception {
                getView().dismissLoading();
                // Code -10007 opens AddSiteActivity with intoType "1" passed as a String extra.
                // Any other code only shows the message.
                if (errCode == -10007) {
                    Intent intent = new Intent(getView().getViewContext(), AddSiteActivity.class);
                    intent.putExtra("intoType", "1");
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);

                } else {
                    getView().showToastMessage(localErrorMsg);
                }
            }

        });
    }

    /**
     * Resolves the stored image keys to displayable paths. Each returned path is matched by
     * substring against both keys, so a single path can fill either preview or both.
     */
    public void loadCertificationImages(final StationCertificationBean templateBean) {
        if (TextUtils.isEmpty(templateBean.backIdentityCard) && TextUtils.isEmpty(templateBean.frontIdentityCard)) {
            return;
        }

        getModel().loadIdentityImageUrls(templateBean, new ExecuteObserver<ArrayList<String>>() {
            @Override
            protected void onSuccess(ArrayList<String> imagePaths) throws Exception {
                getView().dismissLoading();
                // For example, with the back key "b1", a returned path ending in "/b1.jpg"
                // contains it and goes to showBackImage.
                for (String path : imagePaths) {
                    if (!TextUtils.isEmpty(templateBean.backIdentityCard) && path.contains(templateBean.backIdentityCard)) {
                        getView().showBackImage(path);
                    }

                    if (!TextUtils.isEmpty(templateBean.frontIdentityCard) && path.contains(templateBean.frontIdentityCard)) {
                        getView().showFrontImage(path);
                    }
                }
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });

    }

    @Override
    void requestCaptcha(final boolean silence) {
        final String mobile = getView().getPhone();
        if (!Validator.isMobile(mobile)) {
            getView().showToastMessage("手机号码输入有误");
            return;
        }
        if (!silence) {
            getView().showLoading("加载数据...");
        }
        getModel().getCaptcha(new ExecuteObserver<CaptchaImageResult>(mobile) {
            @Override
            protected void onSuccess(CaptchaImageResult captcha) throws Exception {
                getView().dismissLoading();
                getView().showCaptchaDialog((String) getData(), captcha);
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }
        });
    }

    @Override
    void verifyCaptcha(final String mobile, String captchaId, String captchaCode) {
        getView().showLoading("获取验证码...");
        getModel().sendVerifyCode(mobile, captchaCode, captchaId, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().showToastMessage(message);
                getView().dismissLoading();
                requestCaptcha(true);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().dismissCaptchaDialog();
                // Reset to 60 before startCountdown, because the timer uses this field as its tick
                // count.
                countdownSeconds = 60;
                startCountdown();
            }
        });
    }

    @Override
    void handleIntent(Intent intent) {
        intoType = intent.getIntExtra("intoType", -1);
        realName = intent.getStringExtra("realName");
        intoData3Flag = intent.getBooleanExtra("intoData3", false);
        if (intoType == 1) {
            String mobile = intent.getStringExtra("intoData");
            getView().setNameText(StringUtil2.nullToEmpty(mobile));
            getView().getNameEditText().setEnabled(false);
        }
        if (!TextUtils.isEmpty(realName)) {
            fetchCertification();
        }
    }

    @Override
    void checkRegisterEnabled(String name, String idNumber, String phone, String pinCode, String password, Boolean agreePolicy) {
        // Submit is enabled only when every text field is non-empty, the policy is agreed, and the
        // model holds both front and back image data.
        boolean enable = !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(pinCode)
                && !TextUtils.isEmpty(password)
                && agreePolicy
                && getModel().getFrontImageData() != null
                && getModel().getBackImageData() != null
                && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(idNumber);
        getView().setSubmitEnabled(enable);
    }

    @SuppressLint("CheckResult")
    @Override
    void selectIdCardImage(boolean isBackSide) {
        // Camera and location permissions are requested first. The side is stored in the
        // subscriber just before the picker menu opens, so onPictureResult routes the result to
        // the right side.
        PermissionRequest permission = new PermissionRequest((Activity) getView().getViewContext());
        permission
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    RegisterPresenter2.this.isBackSide = isBackSide;
                    getView().showMenuDialog(ImageUtils2.getImagePickOptions(), 1);
                });
    }

    @Override
    void register(String name, String idNumber, String phone, String password, String pinCode) {

        // Checks run in order (ID number, mobile, password) and stop at the first failure. The ID
        // error is a toast; the other two are dialogs. Name and pinCode are passed through
        // unchecked.
        if (!Validator.isIdCard(idNumber)) {
            getView().showToastMessage("身份证号输入有误");
            return;
        }
        if (!Validator.isMobile(phone)) {
            getView().showErrorDialog("手机号码输入有误");
            return;
        }
        if (!Validator.isValidPassword(password)) {
            getView().showErrorDialog("密码需要8-32位含大小写字母、数字、特殊字符组合");
            return;
        }

        getView().showLoading("注册中...");
        getModel().registerByMobile(phone, pinCode, password, name, idNumber, new ExecuteObserver<Boolean>() {


            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();

                // bindDeviceLogin and login both start here without waiting for each other. login
                // reuses the phone number as the user name.
                bindDeviceLogin(phone);

                getView().showToastMessage("注册成功！");
                login(phone, password);
            }
        });
    }

    @Override
    protected void onPictureResult(String imagePath) {
        // A picture picked for the back side goes to processBackIdCard, which uploads and reads
        // the back side; otherwise processFrontIdCard uploads and reads the front side.
        if (isBackSide) {
            processBackIdCard(imagePath);
        } else {
            processFrontIdCard(imagePath);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (countdownSeconds > 0) {
            // Restores the countdown. With 40s left at stop and a return 15s later by server time,
            // elapse is 15, so the timer restarts from 25. After 50s, restTime is -10: the count
            // resets and the button is re-enabled. Integer division drops partial seconds.
            long elapse = (DateUtils.getServerTimeMillis() - stopTimeMillis) / 1000L;
            long restTime = countdownSeconds - elapse;
            if (restTime > 0L) {
                countdownSeconds = restTime;
                startCountdown();
            } else {
                countdownSeconds = 0L;
                getView().setSendCodeButton("获取验证码", true);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is disposed so it does not tick while stopped. countdownSeconds keeps the
        // remaining value, and the stop time is recorded for onStart.
        RxHelper.dispose(timerDisposable);

        if (countdownSeconds > 0L) {
            stopTimeMillis = DateUtils.getServerTimeMillis();
        }
    }
}
