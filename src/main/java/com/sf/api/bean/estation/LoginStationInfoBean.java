/*
 * The login check result for a station user. It extends HomeDialogLevelBean.DataBean, so it also
 * carries that type's fields. It bundles feature switches, the station's StationBaseInfoBean,
 * employee identifiers and permission flags, all public and unvalidated.
 */
package com.sf.api.bean.estation;

import com.sf.api.bean.home.HomeDialogLevelBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class LoginStationInfoBean extends HomeDialogLevelBean.DataBean implements Serializable {
    public String userId;
    //登录后的校验返回
    public boolean cabinetStationFlag;//批量入柜开关
    public boolean lightStationFlag;//闪电入绑开关
    public boolean specialHomeDeliveryFlag;//特惠入绑开关
    public StationBaseInfoBean stationInfoVO;//站点
    public boolean forceLocationPermission;
    public boolean canQueryAddress;
    public boolean remindSF;
    //登录后的校验返回
    public String stationId;
    /**
     * A boxed Long, so an absent employee id stays null instead of becoming 0.
     */
    public Long employeeId;//员工ID
    public String sfEmployeeCode;//领赞接口的code
    public String sfEmployeeName;//后台的名字
    public String employeeCode;// 查询员工信息返回的employeeCode
    /**
     * A string-keyed map that is null until assigned, so check it before any lookup.
     */
    public HashMap<String,String> invalidEmpNoHint;
    public String mobile;

    public boolean checkPhoneNumber;//是否需要校验手机号
    public boolean canCheck130;//是否可以验证130手机号
    public boolean canSignOut;
    public boolean invalidStationName;
    public boolean stationAddTemplate;//站点模板提示
    public boolean needCheckLocationPermission;
    /**
     * The items reuse EmployeeDetailInfoBean.PermissionItem, and the list is null until assigned.
     */
    public List<EmployeeDetailInfoBean.PermissionItem> disabledPermissions;




}
