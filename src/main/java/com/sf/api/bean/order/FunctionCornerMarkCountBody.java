package com.sf.api.bean.order;

/**
 * 底部操作栏标记数
 */
public class FunctionCornerMarkCountBody {

    /**
     * 订单状态
     */
    public String orderState = "init";

    /**
     * 打印状态
     */
    public String orderPrintState = "all";

}
