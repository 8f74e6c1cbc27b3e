package com.sf.api.bean.order;

import com.sf.api.bean.estation.BillCodeSourceBean;

import app.user.session.UserSession;

import java.io.Serializable;

public class CollectDouyinOrder implements Serializable {

    public static class Body {
        /**
         * The coordinates are read from the session when the body is built, so they reflect the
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
        public String operateLongitude = UserSession.getInstance().getLongitude();

        /**
         * 操作纬度
         */
        public String operateLatitude = UserSession.getInstance().getLatitude();

        //打单源
        public BillCodeSourceBean orderBillSource;
    }
}
