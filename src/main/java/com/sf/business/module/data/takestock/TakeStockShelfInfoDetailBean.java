/*
 * Detailed parcel row for a shelf stock check. A static factory copies the shared fields from a
 * WarehouseBean, equality is keyed on billCode alone, and the nested bodies carry either a single
 * bill code or a paged shelf query with in-warehouse day filters.
 */
package com.sf.business.module.data.takestock;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;

import java.util.List;
import java.util.Objects;

public class TakeStockShelfInfoDetailBean {

    public String shelfCode;
    public List<String> specialTags;
    public String billCode;
    public String customerLabelColor;
    public String customerMobile;
    public String customerMobileSource;
    public String customerName;
    public String expressBrandCode;
    public String expressBrandName;
    public String noticeStatus;
    public String pickupCode;
    public String pickupCodeSuffix;
    public String inWarehouseDay;
    public String billType;
    public String remark;
    public String state;
    public String uploadStatus;

    /**
     * Not set by replaceDetailBean and ignored by equals and hashCode, so toggling it never
     * changes a row's identity.
     */
    public boolean isSelected;


    /**
     * Copies twelve fields from the bean; inWarehouseDay, billType, remark, state and uploadStatus
     * stay null and isSelected stays false. specialTags is assigned by reference, so the new item
     * and the source share one list. A null bean throws NullPointerException.
     */
    public static TakeStockShelfInfoDetailBean replaceDetailBean(WarehouseBean bean) {
        TakeStockShelfInfoDetailBean item = new TakeStockShelfInfoDetailBean();
        item.billCode = bean.billCode;
        item.customerLabelColor = bean.customerLabelColor;
        item.customerMobile = bean.customerMobile;
        item.customerMobileSource = bean.customerMobileSource;
        item.customerName = bean.customerName;
        item.expressBrandCode = bean.expressBrandCode;
        item.expressBrandName = bean.expressBrandName;
        item.noticeStatus = bean.noticeStatus;
        item.pickupCode = bean.pickupCode;
        item.pickupCodeSuffix = bean.pickupCodeSuffix;
        item.shelfCode = bean.shelfCode;
        item.specialTags = bean.specialTags;
        return item;
    }

    /**
     * Two rows are equal when their billCode values match, both null included, so contains or
     * remove on a list finds the row for the same bill even if its selection or other fields
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TakeStockShelfInfoDetailBean.class != o.getClass()) return false;
        TakeStockShelfInfoDetailBean that = (TakeStockShelfInfoDetailBean) o;
        return Objects.equals(billCode, that.billCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(billCode);
    }

    public static class ScanExceptionBillBody {
        public String billCode;
    }

    /**
     * Paged query for one shelf; the day range strings and the inWarehouseDays list are separate
     * filter fields sent alongside the page number and size.
     */
    public static class RequestBody {
        public String shelfCode;
        public int pageNumber;
        public int pageSize;

        public String inWarehouseDayStart;
        public String inWarehouseDayEnd;
        public List<Integer> inWarehouseDays;
    }
}
