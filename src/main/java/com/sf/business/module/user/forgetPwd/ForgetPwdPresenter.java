/*
 * Presenter contract for the password reset screen: form validation, the captcha then SMS code
 * flow, and the final password change. The requestCaptcha flag marks a refresh, which skips the
 * loading indicator.
 */
package com.sf.business.module.user.forgetPwd;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class ForgetPwdPresenter extends BasePresenter<ForgetPwdView, ForgetPwdModel> {

    abstract void checkInput(String phone, String captcha, String password, boolean agreed);

    abstract void sendVerifyCode(String mobile, String captchaCode, String captchaId);

    abstract void requestCaptcha(boolean isGetNewCodeImage);

    abstract void submitNewPassword(String phone, String captcha, String password);

    abstract void initData(Intent intent);
}
