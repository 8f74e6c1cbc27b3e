/*
 * Defines the actions the code-login screen asks of its presenter, tying BasePresenter to
 * CodeLoginView and CodeLoginModel. All methods are package-private except goToChangePhone.
 */
package com.sf.business.module.user.codeLogin;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class CodeLoginPresenter extends BasePresenter<CodeLoginView, CodeLoginModel> {
    /**
     * 处理启动意图
     */
    abstract void readIntentData(Intent intent);

    /**
     * 更新登录按钮
     */
    abstract void updateLoginButton(String phone, String verifyCode);

    /**
     * 请求图片验证码
     */
    abstract void requestCaptcha(boolean isRefresh);

    /**
     * 请求短信验证码
     */
    abstract void requestSmsCode(String phone, String imageAuthCode, String captchaId);

    /**
     * 跳转更改手机号
     */
    public abstract void goToChangePhone(String oldPhone);
    /**
     * 登录
     */
    abstract void login(String mobile, String verifyCode);
}
