/*
 * Runs the change-phone flow between view and model. onSendCode validates the number and fetches a
 * captcha image. requestVerifyCode sends the SMS code and, on success, starts a 60-second
 * countdown that keeps the send-code button disabled. onConfirmChange submits the change, then
 * clears the session and opens login. countdown, timer and pausedAt are shared by the timer and
 * the lifecycle methods: onStop disposes the timer and records a server time, and onStart
 * subtracts the elapsed seconds and either resumes or resets.
 */
package com.sf.business.module.home.personal.personalInformation.modifyPhone;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util2.Validator;
import app.util2.RxTimer;
import app.util2.DateUtils;
import app.shared.RxHelper;

import io.reactivex.disposables.Disposable;

public class ModifyPhonePresenterImpl extends ModifyPhonePresenter {

    /**
     * 验证码间隔
     */
    private long countdown;
    /**
     * The running countdown subscription. It is checked before starting, so only one runs at a
     * time, and it is disposed in onStop.
     */
    private Disposable timer;
    /**
     * Server time in milliseconds when the screen stopped with a countdown still pending; onStart
     * reads it only while countdown > 0.
     */
    private long pausedAt;

    private void startCountdown() {
        // A live timer means a countdown is already ticking; a second one would decrement
        // countdown twice per second.
        if (RxHelper.isNotDisposed(timer)) {
            return;
        }
        // Each tick that arrives while the view is attached decrements countdown. For example,
        // from 60 the first tick shows "59s后重新获取", and reaching 0 restores "获取验证码" and enables the
        // button. Ticks that arrive while the view is detached leave countdown unchanged.
        timer = RxTimer.intervalRange(1, countdown, 1000, aLong -> {
            if (isAttachView()) {
                countdown--;
                if (countdown == 0) {
                    getView().setSendCodeButton("获取验证码", true);
                } else {
                    getView().setSendCodeButton(countdown + "s后重新获取", false);
                }
            }
        });
    }

    @Override
    void onConfirmChange(String mobile, String code) {


        // The number is checked first and then the code; a code shorter than 4 characters is
        // rejected locally, with no request sent.
        if (!app.util2.Validator.isMobile(mobile)){
            getView().showToastMessage("手机号码输入有误！");
            return;
        }

        if (TextUtils.isEmpty(code) || code.length() < 4) {
            getView().showToastMessage("验证码输入有误！");
            return;
        }

        getView().showLoading("提交数据...");
        getModel().changePhone(mobile, code, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                // Failure code 501135 shows a prompt whose confirm key "去实名" opens real-name
                // verification in onDialogConfirm; every other failure shows the message.
                if (code == 501135) {
                    getView().showPromptDialog("温馨提示", message, "去实名", R.color.auto_sky_blue, "取消", R.color.auto_unable_text,"去实名",null,false);
                } else {
                    getView().showErrorDialog(message);
                }
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                // A false result only dismisses loading and does nothing more.
                if (data) {
                    getView().showToastMessage("修改成功");

                    // The session is cleared, login is opened with FLAG_ACTIVITY_CLEAR_TOP, and
                    // then this screen finishes.
                    UserSession.getInstance().clearSession();

                    Intent intent = new Intent(getView().getViewContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getView().intoActivity(intent);
                    getView().onFinish();
                }
            }
        });
    }

    @Override
    void onSendCode(boolean isRefresh) {

        // phoneNo is captured now, handed to the observer and read back with getData(), so the
        // dialog shows the number as it was when the request started.
        String phoneNo = getView().getInputPhone();

        if (!app.util2.Validator.isMobile(getView().getInputPhone())) {
            getView().showToastMessage("手机号码输入有误");
            return;
        }
        if (!isRefresh) {
            getView().showLoading("加载数据...");
        }

        // 获取图形验证码
        getModel().fetchCaptcha(new ExecuteObserver<CaptchaImageResult>(phoneNo) {
            @Override
            protected void onSuccess(CaptchaImageResult data) throws Exception {
                getView().dismissLoading();
                getView().showCaptchaDialog((String) getData(), data);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }
        });
    }

    @Override
    void requestVerifyCode(String mobile, String captchaCode, String captchaId) {

        // 手机号码
        if (!app.util2.Validator.isMobileOrLandlineBitwise(mobile)) {
            getView().showToastMessage("请输入正确的手机号码");
            return;
        }

        getView().showLoading("获取验证码...");
        // 获取验证码
        getModel().sendVerifyCode(mobile, captchaCode, captchaId, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                // On failure the captcha is refreshed through onSendCode(true), which re-reads the
                // phone field and shows a new image to solve.
                getView().showToastMessage(message);
                getView().dismissLoading();
                onSendCode(true);

            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {

                getView().dismissLoading();
                getView().dismissCaptchaDialog();
                // countdown is reset to 60. If a timer is still live, startCountdown returns early
                // and the existing timer keeps ticking down from the new value.
                countdown = 60;
                startCountdown();
            }
        });
    }

    @Override
    protected ModifyPhoneModel initModel() {
        return new ModifyPhoneModel();
    }


    @Override
    public void onDialogConfirm(String key, Object data) {
        super.onDialogConfirm(key, data);
        // The realName extra is added only when user info exists.
        if ("去实名".equals(key)) {
            Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedNewActivity.class);
            if (UserSession.getInstance().getUserInfo() != null)
                intent.putExtra("realName", UserSession.getInstance().getUserInfo().realName);
            getView().intoActivity(intent);
        }
    }

    @Override
    void onInit() {
        // The tip shows the account's current mobile number.
        String phone = "更换手机后，下次登录可使用新手机号登录当前手机号： " + UserSession.getInstance().getMobile();
        getView().showTip(phone);

        getModel().queryRealNameStatus(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                // null is treated as false, so only true shows the contract warning; a failed
                // query only shows a toast.
                if (data != null && data) {
                    getView().showContractWarning();
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Resumes only when a countdown was pending at stop. For example, stopped at 45 and back
        // after 20 s gives diff = 45 - 20000/1000 = 25, and the timer restarts from 25. Back after
        // 50 s gives diff = -5, so countdown becomes 0 and the button is enabled. Integer division
        // drops partial seconds.
        if (countdown > 0) {
            long diff = countdown - (DateUtils.getServerTimeMillis() - pausedAt) / 1000;
            if (diff <= 0) {
                countdown = 0;
                getView().setSendCodeButton("获取验证码", true);
            } else {
                countdown = diff;
                startCountdown();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing stops the ticks while the screen is stopped; onStart makes up the elapsed time
        // from pausedAt.
        RxHelper.dispose(timer);
        if (countdown > 0) {
            // Recorded only while counting down, using the same server clock that onStart reads.
            pausedAt = DateUtils.getServerTimeMillis();
        }
    }
}
