package com.sf.api.bean.estation;

/**
 * Type and sub-type codes are plain strings. Nothing checks them against the values listed below.
 */
public class BusinessNewTypeBean {
    /*‘NORMAL’, ‘普通合作’;
      ‘BUSINESS’, ‘经营合作’;
      ‘CHANNEL’, ‘渠道合作’;
      ‘SILK_WEAVING’, ‘丝网织造’;*/
    public String businessType;
    public String businessTypeName;
    /*‘NORMAL’, ‘普通经营’;
     ‘WD’, ‘舞动经营’;
     ‘ZYC’, ‘一次成型’;
     ‘OTHERS’, ‘其他经营’;*/
    public String businessSubType;
    public String businessSubTypeName;

    public String fqBrandType;

    public String promotionEmpName;
    public String promotionEmpNo;
}
