/*
 * Serializable group of customizable menu entries, each with a name, an icon, a link or Android
 * page target and display settings.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomMineBean implements Serializable {


    public String groupName;
    public ArrayList<CustomItemMineBean> mineCustoms;

    public static class CustomItemMineBean implements Serializable {

        /**
         * 组id
         */
        public String groupId;
        /**
         * 功能名称
         */
        public String name;
        /**
         * 功能图标
         */
        public String icon;
        /**
         * 功能url
         */
        public String redirectUrl;
        /**
         * 安卓路径
         */
        public String androidPage;

        //自定义功能
        public String skipType;//自定义功能跳转类型 0：路由跳转 1:采用跳转链接
        public String skipUrl;//采用跳转链接

        /**
         * Flags such as this one, isAuthorization, skipType and specialTag are strings like "0"
         * and "1", not booleans, so compare them as text.
         */
        public String status;//自定义功能状态 0:已关闭，1：已开启
        public String isAuthorization;//是否需要授权登录 0：不需要，1：需要
        /**
         * Primitive int sort order, 0 when absent.
         */
        public int sort;
        public String pointCode;
        public String specialTag;//特殊指向：0:暂无特殊指向，1：智能终端详情，接下来就不用加载接口获取页面跳转状态了，直接根据这个属性判断


    }
}
