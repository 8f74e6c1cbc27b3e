/*
 * Lists what the presenter reads from, or shows on, the change-mobile screen: the new number,
 * submit enablement, the captcha dialog and the resend button.
 */
package com.sf.business.module.user.verifyinfo;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.frame.base.BaseView;

public interface VerifyInfoView extends BaseView {
    String getNewMobile();

    void setSubmitEnabled(boolean enabled);

    void showCaptchaDialog(String mobile, CaptchaImageResult captchaResult);

    void setCodeButton(String text, boolean enabled);

    void dismissCaptchaDialog();

}
