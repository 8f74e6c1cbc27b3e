/*
 * Holds a waybill's bill code and brand together with the editable customer fields: name, mobile,
 * the community address parts and the customer label.
 */
package com.sf.api.bean.scrowWarehouse;

public class ModifyDetailBean {
    /**
     * 需要修改的单号
     */
    public String billCode;
    /**
     * 需要修改的单号的快递公司
     */
    public String expressBrandCode;
    public String customerName;
    public String customerMobile;

    /** 小区三段式：楼栋号 */
    public String communityBuildingNumber;
    /** 小区三段式：房号 */
    public String communityHouseNumber;
    /** 小区三段式：小区号 */
    public String communityName;
    /** 小区三段式：单元号 */
    public String communityUnitNumber;


    /**客户标签颜色*/
    public String customerLabelColor;
    /**客户标签名称*/
    public String customerLabelName;
}
