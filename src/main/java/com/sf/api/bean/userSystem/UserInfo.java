/*
 * Holds the logged-in user's station details, identity, credentials and tokens as public mutable
 * fields with no accessors or checks.
 */
package com.sf.api.bean.userSystem;

/**
 * isAdmin is false until set, and employeeId, a boxed Long, stays null when unset, unlike the
 * String userId. ADMIN is the only static member; every other field belongs to the instance.
 * password, token and refreshToken are plain public Strings, so any code holding the object can
 * read or replace them.
 */
public class UserInfo {
    /**
     * 是否是站管理员（防止收派员和店管理登录使用）
     */
    public boolean isAdmin;
    /**
     * 网点ID
     */
    public String stationId;
    /**
     * 网点编码
     */
    public String stationCode;
    /**
     * 网点名称
     */
    public String stationName;
    /**
     * 营业开始时间
     */
    public String stationOpenTime;
    /**
     * 营业结束时间
     */
    public String stationCloseTime;
    /**
     * 网点地址
     */
    public String stationAddress;
    /**
     * 网点详细地址
     */
    public String stationDetailAddress;
    /**
     * 网点负责人
     */
    public String stationPerson;
    /**
     * 网点电话
     */
    public String stationMobile;
    /**
     * 员工编码
     */
    public String employeeCode;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 用户id(离线推送)
     */
    public Long employeeId;

    /**
     * 登录用户名
     */
    public String userName;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 真实名称
     */
    public String realName;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 登录账号
     */
    public String account;
    /**
     * 登录密码
     */
    public String password;
    /**
     * accessToken
     */
    public String token;
    /**
     * refreshToken
     */
    public String refreshToken;
    /**
     * 用户类型编码
     */
    public String employeeTypeCode;
    /**
     * 用户类型名称
     */
    public String employeeTypeName;

    /**
     * 系统管理员个字
     */
    public static final String ADMIN = "admin";
    /**
     * 用户是否认证
     */
    public String auditStatus;
    /**
     * 网点缩写，用于支付宝行业分类
     */
    public String abbreviation;
}
