/*
 * Wraps the single order code that identifies the order to cancel.
 */
package com.sf.api.bean.order;

public class CancelOrderBean {

    /**
     * 运单号
     */
    public String orderCode;
}
