/*
 * Verification code request; appName is preset, and captchaId with captchaCode carry the tap
 * captcha answer.
 */
package com.sf.api.bean.euc;

public class VerifyCodeBean {
    public static class Body {
        public String appName = "e_ant_android";
        public String mobile;
        public String verifyCode;
        public String type;
        public String captchaId;
        public String captchaCode;  //点触验证码
    }
}
