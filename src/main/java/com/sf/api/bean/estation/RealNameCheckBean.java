/*
 * A serializable set of boolean control switches for face, real-name, location, trading and
 * certification checks, plus an employee type string and disable type and reason strings.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

public class RealNameCheckBean implements Serializable {
    //是否需要人脸认证
    public boolean viImageControl;
    /**
     * Every boolean control defaults to false, so a flag the response leaves out reads as switched
     * off.
     */
    public boolean realNameControl;

    public boolean realNameForceControl;
    //企业版FXB，amap
    public boolean onlineRegistrationControl;
    //是否需要定位
    public boolean locationControl;
    //是否需要采集营业账号信息
    public boolean tradingInfoControl;
    //是否需要认证身份
    public boolean userCertificationControl;
    //员工类型（SF代表顺丰员工，其他为外协员工）
    public String employeeType;
    public boolean mobile;

    //是否不能操作FCB
    public String disableType;
    public String disableReason;
}
