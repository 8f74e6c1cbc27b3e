package com.sf.api.bean.estation;

import java.io.Serializable;

public class EmployeeInfoBean implements Serializable {
    public long employeeId;  //Long	Y employeeId
    public String name;  //String	Y 姓名
    public String employeeCode;  //String	Y 员工号
    public String mobile;  //String	Y 手机号
    public String sfEmployeeName;  //String	Y微信名
    public String sfEmployeeCode;  //String	Y微信工号
    public String stationId;  //String	Y站点编码
    public String stationCode;  //String	Y站点编码
    public String stationName;  //站点名
    public String employeeTypeCode;
    public String employeeTypeName;
    public String convenienceType;

    /**
     * Public and never serialized differently from the other fields.
     */
    public boolean isSelected;
    public static class Body {


        public String stationId;

        /**
         * A String here, unlike the long employeeId of the outer class.
         */
        public String employeeId;
        public String employeeCode;
        public String userId;
    }

    public static class Result {

        public String stationName;

        /**
         * Primitive, so a missing expiry reads 0.
         */
        public long expireTime;
        public String authorizationCode;
    }
}
