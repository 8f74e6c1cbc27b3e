/*
 * View contract for the change-phone screen: the presenter reads the typed number through it and
 * drives the tip text, the captcha dialog, the send-code button's label and state, and the
 * contract warning.
 */
package com.sf.business.module.home.personal.personalInformation.modifyPhone;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.frame.base.BaseView;

public interface ModifyPhoneView extends BaseView {

    /**
     * 显示更换手机号提示
     */
    public void showTip(String phone);

    /**
     * 获取当前输入的手机号
     */
    public String getInputPhone();

    /**
     * 显示图形验证码弹窗
     */
    void showCaptchaDialog(String phoneNo, CaptchaImageResult result);

    /**
     * 设置获取验证码按钮状态
     */
    void setSendCodeButton(String name, boolean enable);

    /**
     * 显示修改手机号需重新签约的提示
     */
    void showContractWarning();

    /**
     * 取消弹窗
     */
    void dismissCaptchaDialog();
}
