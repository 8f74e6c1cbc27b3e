/*
 * Declares the presenter operations the cancellation screen calls: loading an image captcha,
 * sending the SMS code once the captcha is entered, and submitting that code.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.cancelAccount;

import com.sf.frame.base.BasePresenter;

/**
 * 账号注销的presenter
 *
 */
public abstract class CancelAccountPresenter extends BasePresenter<CancelAccountView, CancelAccountModel> {

    abstract void submitCancelAccount(String code);

    /**
     * 获取验证码
     */
    abstract void requestCaptcha(boolean isRefresh);

    /**
     * 校验验证码
     */
    abstract void verifyCaptcha(String phone, String captchaCode, String captchaId);
}
