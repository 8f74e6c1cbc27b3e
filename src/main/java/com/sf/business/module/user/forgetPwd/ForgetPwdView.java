/*
 * Screen operations the password reset presenter calls: read the phone, toggle the confirm button,
 * open or close the captcha dialog, and set the send code button.
 */
package com.sf.business.module.user.forgetPwd;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.frame.base.BaseView;

public interface ForgetPwdView extends BaseView {

    String getPhone();



    void setNextEnabled(boolean enable);

    void showCaptchaDialog(String phone, CaptchaImageResult captchaImageResult);

    void setSendCodeButton(String text, boolean enabled);

    void dismissCaptchaDialog();

}
