/*
 * Body carries a waybill code and a brand code; the response's data holds route entries in the
 * order the JSON lists them.
 */
package com.sf.api.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 路由详情
 */
public class RouterDetailRequestBean implements Serializable {

    public List<RouterDetailBean> data;

    public static class Body implements Serializable {
        /**
         * 	运单号
         */
        public String billCode;

        /**
         * 	快递品牌编码
         */
        public String expressBrandCode;

    }

}
