package com.sf.api.bean.order;

import com.sf.api.bean.estation.BillCodeSourceBean;

import core.common.base.manager.location.LocationHelper;

import java.io.Serializable;

public class CollectDouyinOrder implements Serializable {

    public static class Body {
        /**
         * The coordinates are read from LocationHelper when the body is built, so they reflect the
         * location at construction, not at send time.
         */
        public Body(String orderCode) {
            this.orderCode = orderCode;
        }
        /**
         * 运单号
         */
        public String orderCode;

        /**
         * 快递员账号
         */
        public String empNo;

        /**
         * 操作经度
         */
        public String operateLongitude = LocationHelper.getInstance().getLongitude();

        /**
         * 操作纬度
         */
        public String operateLatitude = LocationHelper.getInstance().getLatitude();

        //打单源
        public BillCodeSourceBean orderBillSource;
    }
}
