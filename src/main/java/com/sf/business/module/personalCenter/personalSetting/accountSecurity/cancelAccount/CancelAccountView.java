package com.sf.business.module.personalCenter.personalSetting.accountSecurity.cancelAccount;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.frame.base.BaseView;

/**
 * 账号注销的view
 *
 */
public interface CancelAccountView extends BaseView {

    /**
     * 获取页面上显示手机号码
     */
    String getPhoneNumber();

    /**
     * 显示图片验证码
     */
    void showCaptchaDialog(String phone, CaptchaImageResult captchaImageResult);

    /**
     * 更新发送按钮
     */
    void updateSendCodeButton(String text, boolean enable);

    /**
     * 隐藏图片验证码
     */
    void dismissCaptchaDialog();
}
