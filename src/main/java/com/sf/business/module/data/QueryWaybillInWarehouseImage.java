/*
 * Holds a waybill's in-warehouse images by type and URL list, while Body carries only the billCode
 * to query with.
 */
package com.sf.business.module.data;

import java.io.Serializable;
import java.util.List;

/**
 * 查询订单入库的图片参数
 */
public class QueryWaybillInWarehouseImage implements Serializable {
    public static class Body {
        public Body(String billCode) {
            this.billCode = billCode;
        }
        public String billCode;
    }
    public String billCode;
    public String imageType;
    public List<String> imageUrls;
}
