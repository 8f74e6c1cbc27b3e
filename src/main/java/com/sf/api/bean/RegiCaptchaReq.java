/*
 * Verification code request; type defaults to register, and it can carry an image captcha id with
 * the code typed by the user.
 */
package com.sf.api.bean;

public class RegiCaptchaReq {
    public int zoneNum=86;
    public String mobile;//	手机号码
    public String type="register";//	验证码类型
    public String appName = "e_ant_android";

    public String captchaId;//图片验证码id
    public String captchaCode;//手输验证码
}
