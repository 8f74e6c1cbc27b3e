/*
 * Wraps a single request text string, which is null when absent from the JSON.
 */
package com.sf.api.bean.order;

public class SendByCodeBean {

    /**
     * 请求文案
     */
    public String requestContent;

}
