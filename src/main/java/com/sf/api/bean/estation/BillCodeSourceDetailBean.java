/*
 * Holds the product list and the payment-type list for a bill source.
 */
package com.sf.api.bean.estation;

import com.sf.api.bean.order.ExpressProductBean;

import java.util.List;

public class BillCodeSourceDetailBean {
    public List<ExpressProductBean> productList;
    public List<PaymentTypeBean> paymentList;
}
