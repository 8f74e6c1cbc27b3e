/*
 * Runs the password reset flow: fetch an image captcha for a valid phone, send the SMS code once
 * the captcha is answered, then submit the new password. A successful send starts a 60-second
 * countdown that keeps the send button disabled. countdownSeconds is shared by the timer, onStart
 * and onStop. onStop disposes the timer and records server time, and onStart resumes counting
 * after subtracting the time spent stopped.
 */
package com.sf.business.module.user.forgetPwd;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.Validator;
import app.util2.RxTimer;
import app.util2.DateUtils;
import app.shared.RxHelper;

import io.reactivex.disposables.Disposable;

public class ForgetPwdPresenterImpl extends ForgetPwdPresenter {

    /**
     * The running countdown subscription, null or disposed when no countdown runs.
     */
    private Disposable countdownTimer;
    /**
     * Seconds left before another code may be requested; 0 means no countdown is pending.
     */
    private long countdownSeconds;
    /**
     * Server time taken in onStop, used in onStart to subtract the stopped interval.
     */
    private long pauseTime;

    private void startCountdown() {
        // A live timer is left alone, so a second call does not start another countdown alongside
        // it.
        if (RxHelper.isNotDisposed(countdownTimer)) {
            return;
        }
        countdownTimer = RxTimer.intervalRange(1, countdownSeconds, 1000L, aLong -> {
            // While the view is detached, ticks skip the decrement too, not just the UI update.
            if (isAttachView()) {
                countdownSeconds--;
                // Example: starting at 60, the ticks show 59s, 58s and so on down to 1s, and at 0
                // the button gets its default label back and is enabled.
                if (countdownSeconds == 0) {
                    getView().setSendCodeButton("获取验证码", true);
                } else {
                    String text = countdownSeconds + "s后重新获取";
                    getView().setSendCodeButton(text, false);
                }
            }
        });
    }

    @Override
    void checkInput(String phone, String captcha, String password, boolean agreed) {
        boolean isPhone = Validator.isMobile(phone);
        boolean hasCaptcha = !TextUtils.isEmpty(captcha);
        boolean hasPassword = !TextUtils.isEmpty(password);

        // All four must hold. For example, a valid phone and code with an empty password keeps the
        // button disabled.
        boolean flag = isPhone && hasCaptcha && hasPassword && agreed;
        getView().setNextEnabled(flag);
    }

    @Override
    void sendVerifyCode(String mobile, String captchaCode, String captchaId) {
        getView().showLoading("获取验证码...");
        getModel().sendVerifyCode(mobile,captchaId,captchaCode,new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().dismissCaptchaDialog();
                // The countdown starts only after a successful send. A failure instead fetches a
                // fresh captcha so the dialog can be answered again.
                countdownSeconds = 60;
                startCountdown();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().dismissLoading();
                requestCaptcha(true);
            }
        });
    }

    @Override
    void requestCaptcha(boolean isRefresh) {
        String phone = getView().getPhone();
        // The phone is checked again here because the send code button is not gated by checkInput.
        if(!Validator.isMobile(phone)){
            getView().showToastMessage("手机号码输入有误");
            return;
        }
        if(!isRefresh)getView().showLoading("加载数据...");
        // The phone is passed to the observer and read back with getData, so the dialog shows the
        // number used for this request.
        getModel().fetchCaptcha(new ExecuteObserver<CaptchaImageResult>(phone) {
            @Override
            protected void onSuccess(CaptchaImageResult data) throws Exception {
                getView().dismissLoading();
                getView().showCaptchaDialog((String) getData(),data);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }
        });
    }

    @Override
    void submitNewPassword(String phone, String captcha, String password) {
        getView().showLoading("修改密码...");
        getModel().changePassword(phone,password,captcha,new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                // The session's kept account is reset on success, before the result is set and the
                // screen closes.
                UserSession.getInstance().resetKeepAccount();
                getView().showToastMessage("密码修改成功");
                getView().setResult(new Intent());
                getView().onFinish();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }
        });
    }

    @Override
    void initData(Intent intent) {

    }

    @Override
    protected ForgetPwdModel initModel() {
        return new ForgetPwdModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 扣除停止期间经过的秒数后继续倒计时
        if (countdownSeconds > 0) {
            // Example: stopped with 40 s left and back 15 s later, elapsed is 15 and the countdown
            // resumes from 25. Back after 50 s, it drops to -10, is clamped to 0, and the button
            // is re-enabled.
            long elapsed = (DateUtils.getServerTimeMillis() - pauseTime) / 1000;
            countdownSeconds -= elapsed;
            if (countdownSeconds <= 0) {
                countdownSeconds = 0;
                getView().setSendCodeButton("获取验证码", true);
            } else {
                startCountdown();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        RxHelper.dispose(countdownTimer);
        // pauseTime is recorded only while a countdown is pending, matching the guard in onStart.
        if (countdownSeconds > 0) {
            pauseTime = DateUtils.getServerTimeMillis();
        }
    }
}
