/*
 * Groups one brand's name, code and remaining province count with its list of per-province quotes.
 */
package com.sf.api.bean.order.quotation;

import java.util.List;

/**
 * 报价明细
 */
public class QuotationDetailBean {

    public String expressBrandName;
    public String expressBrandCode;
    public int remainProvinceNum;

    public List<OrderQuotationBean> orderQuotations;
}
