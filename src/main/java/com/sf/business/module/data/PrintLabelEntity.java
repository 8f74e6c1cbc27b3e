/*
 * Carries one label to print: order and waybill numbers, pickup code, recipient, shelf, brand
 * code, print time and a selection flag.
 */
package com.sf.business.module.data;

import java.io.Serializable;

/**
 * 打印标签实体
 *
 */
public class PrintLabelEntity implements Serializable {

    public String orderCode;//订单号

    public String waybill;//运单号

    public String takeCode;//取件码

    public String customerName;//收件人

    public String shelfCode;//货架号

    public String expressBrandCode;//快递品牌编码

    /**
     * Boxed Long, so it stays null until a print time is set, unlike the primitive flag below.
     */
    public Long printTime;//打印时间

    public boolean selected;//是否选中

    public PrintLabelEntity() {

    }

    public PrintLabelEntity(String orderCode) {
        this.orderCode = orderCode;
    }
}
