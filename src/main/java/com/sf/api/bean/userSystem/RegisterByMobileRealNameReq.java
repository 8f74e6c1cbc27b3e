package com.sf.api.bean.userSystem;

/**
 * 手机号码注册参数
 */
public class RegisterByMobileRealNameReq extends RegisterReq {
    //身份证号码   test 是
    public String identityCardNum;
    //身份证姓名   test 是
    public String identityCardName;
    //身份证正面照    false	string	正则校验＠#＃*
    public String frontIdentityCard;
    //身份证反面照    false	string		正则校验＠#＃*
    public String backIdentityCard;
    //身份证证件有效期	条件非必填	Long
    public Long validityTimeStart;
    //身份证证件有效期	Long
    public Long validityTimeEnd;
}
