/*
 * Holds the logged-in user's profile: names, mobile, employee identity and type, station, business
 * contact and login brand abbreviation.
 */
package com.sf.api.bean.euc;

/**
 * 用户个人信息
 */
public class UserInfoBean {
    public String convenienceType;
    public String nickName;
    public String realName;
    public Long employeeId; //员工ID
    public String employeeCode; //员工编码
    public String employeeTypeCode; //员工类型CODE
    public String employeeTypeName; //员工类型名称
    public String mobile;
    public String stationId; //站点ID
    public String stationCode; //站点编码
    public String stationName; //站点名称
    public String sfEmployeeCode; //商务编码
    public String sfEmployeeName; //商务名称

    public String abbreviation; //登录品牌简称

    /**
     * Carries only an employee code.
     */
    public static class BindId{
        public String employeeCode;
    }

    /**
     * Profile payload. Compared with the outer class, it adds userId and drops the type code, the
     * business fields and the brand field.
     */
    public static class Body {
        public String mobile;
        public String nickName;
        public String realName;
        public String userId;
        public String stationId; //站点ID
        public String stationCode; //站点编码
        public String stationName; //站点名称
        public String employeeCode; //员工编码
        public Long employeeId; //员工编号
        public String employeeTypeName; //员工类型名称
    }
}
