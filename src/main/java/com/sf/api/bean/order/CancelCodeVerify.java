/*
 * Carries a cancel code and an order code together in a nested Body, both set once through its
 * constructor.
 */
package com.sf.api.bean.order;

import java.io.Serializable;

public class CancelCodeVerify implements Serializable {
    public static class Body{
        public String cancelCode;
        public String orderCode;

        public Body(String cancelCode, String orderCode) {
            this.cancelCode = cancelCode;
            this.orderCode = orderCode;
        }

    }

}
