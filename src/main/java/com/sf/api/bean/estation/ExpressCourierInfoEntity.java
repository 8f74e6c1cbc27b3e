/*
 * A serializable record of one express company: code, name, url and two text fields, plus two
 * negated selection flags and an attached CourierInfoBean.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

/**
 * 快递公司类
 */
public class ExpressCourierInfoEntity implements Serializable {
    public String code;// ": "DBA",
    public String name;// ": "兆丰快递-国内",
    public String url;
    public String describe;// ":"恒远快递单号长度为8位或17/默认封面显示",
    public String description;

    public boolean isNotEnableSelect;
    public boolean isNotSelected;
    public CourierInfoBean courierInfoBean;
}
