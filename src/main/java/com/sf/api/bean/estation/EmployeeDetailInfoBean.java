/*
 * Employee detail with permissions grouped by name, each group and item carrying an enable flag.
 * The update body sends back a nickname and per-permission enable states keyed by permissionId.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;
import java.util.List;

public class EmployeeDetailInfoBean implements Serializable {

    /**
     * Primitive long, 0 when absent.
     */
    public long employeeId;
    public String employeeCode;
    public String nickName;  //String	Y 员工昵称
    public String employeeTypeCode;  //String	Y 员工类型
    public String employeeTypeName;  // 员工类型名称
    public String employeeMobile;  // 员工手机号
    public String realName;  // 员工姓名
    public List<EmployeePermission> permissions;

    public static class EmployeePermission {

        public String groupName;
        public boolean enable;

        public List<PermissionItem> items;

    }


    public static class PermissionItem {

        public boolean enable;
        public String name;
        public String permissionId;
        public String code;
        /**
         * 权限路径
         * APK_PATH_KEY：隐藏APK
         * NATIVE_PATH_KEY：隐藏原生页面
         * H5_URL_PATH_KEY：隐藏H5
         * <p>
         * 类型{ANDROID,IOS,H5,APPLET}	是	否为该员工不可用,
         */
        public String controlType;
        /**
         * Paths tied to this item; the controlType comment names which hiding rule applies to
         * them.
         */
        public List<String> androidPath;
        public String controlRemark;

    }

    public static class UpdateBody {

        public long employeeId;
        public String nickName;
        public List<UpdateBodyPermission> permissionItems;
    }

    /**
     * One entry per permission sent in the update: its id plus the new enable state.
     */
    public static class UpdateBodyPermission {

        public String permissionId;
        public boolean enable;

    }
}
