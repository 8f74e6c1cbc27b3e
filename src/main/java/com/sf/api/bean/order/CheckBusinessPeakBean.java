/*
 * Returns a business-peak notice and a nullable Boolean that controls time changes.
 */
package com.sf.api.bean.order;

public class CheckBusinessPeakBean {

    /**
     * 业务高峰时间提示
     */
    public String extraMsg;

    /**
     * true:禁止更改时间,false:允许更改时间
     */
    public Boolean control;
}
