/*
 * Drives the cancellation screen in order: it checks the displayed phone, loads an image captcha,
 * exchanges the solved captcha for an SMS code, counts down 60 seconds on the send button, and
 * submits the code. The countdown state in countdownSeconds and countdownDisposable is stopped in
 * onStop and resumed in onStart, minus the time spent away. After a successful cancellation, a
 * prompt tagged "action_cancel_account" is shown, and either of its buttons leads to the login
 * screen.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.cancelAccount;

import android.content.Intent;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.core.ActivityStack;
import app.shared.RxHelper;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.RxTimer;
import app.util2.Validator;

import io.reactivex.disposables.Disposable;

public class CancelAccountPresenterImpl extends CancelAccountPresenter {
    /**
     * Running countdown timer. While it is not disposed, startCountdown returns at once, so two
     * timers never run together.
     */
    private Disposable countdownDisposable;
    // 剩余时间
    private long countdownSeconds;
    // 暂停时间
    private long pauseTimeMillis;

    @Override
    void submitCancelAccount(String code) {
        getView().showLoading("提交数据...");
        getModel().cancelAccount(code, new ExecuteObserver<Boolean>() {

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                UserSession.getInstance().resetKeepAccount();
                getView().showPromptDialog("",
                        "该账户已注销，请重新注册",
                        "去注册", R.color.auto_sky_blue,
                        "取消", R.color.home_text_color_66,
                        "action_cancel_account", null, false);
            }
        });
    }

    @Override
    void requestCaptcha(boolean isRefresh) {
        String phone = getView().getPhoneNumber();
        if (!Validator.isMobile(phone)) {
            getView().showToastMessage("手机号码有误");
            return;
        }
        // A refresh comes from the captcha dialog that is still open, so no loading indicator is
        // shown for it.
        if (!isRefresh) {
            getView().showLoading("加载数据...");
        }
        // The phone is given to the observer and read back with getData() to fill the dialog.
        getModel().fetchCaptcha(new ExecuteObserver<CaptchaImageResult>(phone) {
            @Override
            protected void onSuccess(CaptchaImageResult result) throws Exception {
                getView().dismissLoading();
                getView().showCaptchaDialog((String) getData(), result);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }
        });
    }

    @Override
    void verifyCaptcha(String phone, String captchaCode, String captchaId) {
        getView().showLoading("获取验证码...");
        // The model takes the captcha id before the captcha code, the reverse of this method's
        // parameter order.
        getModel().sendDeregisterSmsCode(phone, captchaId, captchaCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
                // A failed check loads a fresh captcha into the still-open dialog, without a
                // loading indicator.
                requestCaptcha(true);
            }

            @Override
            protected void onSuccess(Boolean bodyResult) throws Exception {
                getView().dismissLoading();

                getView().dismissCaptchaDialog();
                countdownSeconds = 60;
                startCountdown();
            }
        });
    }

    @Override
    protected CancelAccountModel initModel() {
        return new CancelAccountModel();
    }

    @Override
    public void onDialogCancel(String action, Object data) {
        super.onDialogCancel(action, data);
        // Either button of the post-cancellation prompt leads to the same logout path.
        if (action.equals("action_cancel_account")) {
            logoutAndGoToLogin();
        }
    }

    @Override
    public void onDialogConfirm(String action, Object data) {
        super.onDialogConfirm(action, data);
        if (action.equals("action_cancel_account")) {
            logoutAndGoToLogin();
        }
    }

    private void startCountdown() {
        if (RxHelper.isNotDisposed(countdownDisposable)) {
            return;
        }
        // Each tick lowers countdownSeconds by one and relabels the button. For example, 60
        // becomes 59 and shows a disabled "重新发送59s"; at 0 the button is re-enabled with "获取验证码".
        // Ticks that arrive while no view is attached change nothing.
        countdownDisposable = RxTimer.intervalRange(1, countdownSeconds, 1000, aLong -> {
            if (isAttachView()) {
                countdownSeconds--;
                if (countdownSeconds == 0) {
                    getView().updateSendCodeButton("获取验证码", true);
                } else {
                    getView().updateSendCodeButton("重新发送" + countdownSeconds + "s", false);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resuming subtracts the whole seconds passed since onStop. For example, 45 seconds left
        // and 20 seconds away leaves 25 and restarts the timer. With 50 seconds away the count
        // drops below zero, so it is clamped to 0 and the button is re-enabled.
        if (countdownSeconds > 0) {
            long currentTimeMillis = DateUtils.getServerTimeMillis();
            long seconds = (currentTimeMillis - pauseTimeMillis) / 1000;
            countdownSeconds -= seconds;
            if (countdownSeconds <= 0) {
                countdownSeconds = 0;
                getView().updateSendCodeButton("获取验证码", true);
                return;
            }
            startCountdown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is stopped while the screen is hidden. The pause time is recorded only when a
        // countdown is pending, which is the only case in which onStart reads it.
        RxHelper.dispose(countdownDisposable);
        if (countdownSeconds > 0) {
            pauseTimeMillis = DateUtils.getServerTimeMillis();
        }
    }

    private void logoutAndGoToLogin() {
        Intent intent = new Intent(getView().getViewContext(), LoginActivity.class);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        ActivityStack.getInstance().finishAll();
    }
}
