/*
 * Request for changing the bound mobile number by giving the old and new numbers, an identity card
 * name and number, and a verification code.
 */
package com.sf.api.bean;

import app.core.ActivityStack;
import app.shared.SystemUtils2;

/**
 * @ClassName ChangeMobileByCertificateReq
 * @Description 通过证件号和姓名 更换手机号的请求bean
 *
 */

public class ChangeMobileByCertificateReq {
    public String appName = "e_ant_android";
    public String changeMobile;
    public String identityCardName;
    public String identityCardNum;
    public String oldMobile;
    public String verifyCode;
    /**
     * Device version and id are read from ActivityStack's context when the object is constructed,
     * not when it is sent.
     */
    public String deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
    public String deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getContext());
}
