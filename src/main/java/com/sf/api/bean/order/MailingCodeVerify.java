/*
 * Carries a mailing code and an order code together in a nested Body, both set once through its
 * constructor.
 */
package com.sf.api.bean.order;

import java.io.Serializable;

public class MailingCodeVerify implements Serializable {
    public static class Body{
        public String mailingCode;
        public String orderCode;

        public Body(String mailingCode, String orderCode) {
            this.mailingCode = mailingCode;
            this.orderCode = orderCode;
        }

    }

}
