/*
 * A request body whose appName, type and zoneNum start with fixed defaults that callers may
 * overwrite. mobile, verifyCode and password start null.
 */
package com.sf.api.bean.userSystem;

import com.sf.frame.base.FrameBaseMarker;

public class RegisterReq extends FrameBaseMarker {

    public String appName = "e_ant_android";
    public String mobile;
    public String type = "register";
    public String verifyCode;
    public int zoneNum = 86;

    public String password;
}
