/*
 * Steps of the change-phone flow: load the tip and status, validate the number and fetch a
 * captcha, request the SMS code with the solved captcha, then submit the new number with that
 * code.
 */
package com.sf.business.module.home.personal.personalInformation.modifyPhone;

import com.sf.frame.base.BasePresenter;

public abstract class ModifyPhonePresenter extends BasePresenter<ModifyPhoneView, ModifyPhoneModel> {
    /**
     * 提交信息
     */
    abstract void onConfirmChange(String mobile, String code);

    /**
     * 1. 验证手机号是否有误
     * 2. 加载图形验证码
     */
    abstract void onSendCode(boolean isRefresh);

    /**
     * 提交验证码申请
     */
    abstract void requestVerifyCode(String mobile, String code, String captchaId);

    /**
     * 初始化数据
     */
    abstract void onInit();
}
