/*
 * Login request fields, where userName maps to the JSON key username and the others keep their own
 * names; Result and PwdExpBean hold the reply.
 */
package com.sf.api.bean.userSystem;

import com.google.gson.annotations.SerializedName;
import com.sf.api.bean.euc.StationInfoBean;

public class LoginBean {
    //用户名
    @SerializedName("username")
    public String userName;
    //原APPId
    public String scope;
    //设备Id
    public String deviceId;
    //设备号码
    public String deviceNum;
    //用户类型
    public String userType;
    //密码
    public String password;
    //适配下sso登录
    public String grant_type;
    public String sqm;

    /**
     * Non-static inner class, so creating one in code needs a LoginBean instance.
     */
    public class Result{
        public String  userId;
        public String mobile;
        public String refreshToken;
        public String accessToken;
        public String nickName;
        public String userName;
        public String realName;
        public boolean isWeakPassword;
        public PwdExpBean pwdExpired;
        public StationInfoBean.Body stationInfoVO;

    }

    /**
     * The same inner-class rule as Result applies here.
     */
    public class PwdExpBean {
            public boolean remind;
            public String msg;
    }
}
