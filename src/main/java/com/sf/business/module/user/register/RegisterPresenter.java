/*
 * Abstract presenter that links RegisterView to RegisterModel. RegisterActivity calls these
 * package-private hooks, and the RegisterPresenter2 subclass that the activity creates provides
 * their behaviour.
 */
package com.sf.business.module.user.register;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class RegisterPresenter extends BasePresenter<RegisterView, RegisterModel> {
    abstract void requestCaptcha(boolean isRefresh);

    abstract void verifyCaptcha(String phone, String code, String captchaId);

    abstract void handleIntent(Intent intent);

    abstract void checkRegisterEnabled(String name, String idCardNo, String mobile, String password, String verifyCode, Boolean isAgree);

    abstract void selectIdCardImage(boolean isBack);

    abstract void register(String name, String idCardNo, String mobile, String password, String verifyCode);
}
