/*
 * Password reset request; appName and a zone number of 86 are preset.
 */
package com.sf.api.bean;

public class ForgetPwdReq {
    public String mobile;//	手机号码
    public String verifyCode;//	验证码code
    public String password;//	密码
    public String appName = "e_ant_android";
    public int zoneNum=86;
}
