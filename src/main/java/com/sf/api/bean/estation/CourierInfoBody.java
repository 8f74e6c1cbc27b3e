/*
 * Extends BasePageQueryBean with a cooperation status code filter.
 */
package com.sf.api.bean.estation;

import com.sf.api.bean.BasePageQueryBean;

public class CourierInfoBody extends BasePageQueryBean {
    public String cooperativeStatusCode;  //合作状态(NORMAL:正常VALID;ABNORMAL:异常INVALID)
}
