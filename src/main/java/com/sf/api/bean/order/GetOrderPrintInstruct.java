package com.sf.api.bean.order;

/**
 * 获取运单打印指令
 */
public class GetOrderPrintInstruct {

    /**
     * 订单号
     */
    public String orderCode;
    /**
     * 是否打印快递品牌标识
     */
    public boolean enablePrintExpressLogo;
    /**
     * 打印指令模版编码
     */
    public String printerModel;
}
