/*
 * Pairs an express brand with counts of chosen, remaining and total provinces. The two getters
 * give display text: the brand name, and a chosen/total string.
 */
package com.sf.api.bean.order.quotation;

import java.io.Serializable;

/**
 * 快递品牌+可报价量
 */
public class QuotationBean implements Serializable {

    /** 品牌名称 */
    public String expressBrandName;

    /** 快递公司*/
    public String expressBrandCode;

    /** 已选省份*/
    public int chooseProvinceNum;
    /** 剩余省份数*/
    public int remainProvinceNum;
    /** 总省份数*/
    public int totalProvinceNum;

    public String getExpressDes() {
        return expressBrandName;
    }

    public String getProvinceDes() {
        // For example, 3 chosen of 31 gives "已选3/31省"; remainProvinceNum is not used here.
        return String.format("已选%s/%s省", chooseProvinceNum, totalProvinceNum);
    }
}
