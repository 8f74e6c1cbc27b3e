/*
 * Holds one imported bill code and its creation time. Request pages through the list, and Batch
 * sends bill codes as one string.
 */
package com.sf.api.bean.scrowWarehouse;

public class InterceptImportBean {
    public String billCode;
    public Long createTime;


    public static class Request {
        public Integer pageNumber;
        public Integer pageSize;
    }

    public static class Batch {
        public String billCodes;
    }
}
