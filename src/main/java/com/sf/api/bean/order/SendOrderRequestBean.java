/*
 * Filter and paging fields for a send-order list query; cloneNewData lets a caller start a new
 * query from the current filters.
 */
package com.sf.api.bean.order;

import java.util.List;

public class SendOrderRequestBean {

    //订单物流状态
    public String orderLogisticState;
    //搜索内容
    public String searchInfo;
    //订单状态列表
    public List<String> orderStates;
    //订单状态
    public String orderState;
    //是否已打印标签
    public String orderPrintState;
    //订单来源
    public String orderSource;

    public Long timeEndExclude;
    public Long timeStartInclude;
    //支付状态
    public String paymentState;
    public String paymentType;
    public Integer pageNumber;
    public Integer pageSize;

    public String expressBrandCode;

    /**
     * Copies every filter field except searchInfo, which stays null in the copy. orderStates is
     * the same List object, not a copy, so changing its contents affects both beans.
     */
    public SendOrderRequestBean cloneNewData() {
        SendOrderRequestBean newBean = new SendOrderRequestBean();
        newBean.orderLogisticState = orderLogisticState;
        newBean.expressBrandCode = expressBrandCode;
        newBean.orderState = orderState;
        newBean.timeEndExclude = timeEndExclude;
        newBean.timeStartInclude = timeStartInclude;
        newBean.paymentState = paymentState;
        newBean.paymentType = paymentType;
        newBean.pageNumber = pageNumber;
        newBean.pageSize = pageSize;
        newBean.orderStates = orderStates;
        newBean.orderPrintState = orderPrintState;
        newBean.orderSource = orderSource;
        return newBean;
    }
}
