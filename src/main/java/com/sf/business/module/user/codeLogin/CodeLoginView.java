/*
 * Lists what the code-login presenter can do to its screen beyond BaseView: read and set the
 * phone, enable login, show and dismiss the image-captcha dialog, and set the send-code button's
 * text and enabled state during the countdown.
 */
package com.sf.business.module.user.codeLogin;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.frame.base.BaseView;

public interface CodeLoginView extends BaseView {
    /**
     * 设置手机号
     */
    void setPhone(String mobile);

    /**
     * 获取手机号
     */
    String getPhone();

    /**
     * 登录按钮
     */
    void setLoginEnabled(boolean enabled);

    /**
     * 显示图片验证码
     */
    void showCaptchaDialog(String phone, CaptchaImageResult captchaImageResult);

    /**
     * 倒计时按钮
     */
    void setSendCodeButton(String text, boolean isEnabled);

    /**
     * 关闭验证码弹窗
     */
    void dismissCaptchaDialog();
}
