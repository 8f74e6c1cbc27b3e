/*
 * Request fields for a device-bound login by mobile number, with an optional verification code.
 */
package com.sf.api.bean;

public class BindDeviceLoginRequestBean {
    public String appName;
    public String deviceId;//	设备唯一标识
    public String deviceNum;//	客户端版本号
    public String mobile;//	登录的手机号
    public String verifyCode;//	验证码，如果有就传，没有就不传
}
