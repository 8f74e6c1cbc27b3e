/*
 * Represents a customer in a selection list of customers who have several parcels, holding mobile,
 * name and parcel count. The list shows the mobile number as the item text, and the item keeps its
 * own selection state.
 */
package com.sf.api.bean.scrowWarehouse;

import com.sf.business.module.data.BaseSelectItemEntity;

import java.util.Objects;

public class MorePackageCustomerBean implements BaseSelectItemEntity {
    public String customerMobile;
    public String customerName;
    public String packageNum;
    private boolean isSelected;

    @Override
    public String getText() {
        return customerMobile;
    }

    @Override
    public boolean isSatisfyFilter(String filter) {
        // Always false, whatever the filter, so this item never matches a text filter.
        return false;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int hashCode() {
        // Hashes only mobile and name, while equals also compares packageNum and the selection
        // flag. Equal objects therefore share a hash, but toggling the selection can change
        // equality without changing the hash.
        return Objects.hash(customerMobile, customerName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MorePackageCustomerBean.class != o.getClass()) return false;
        MorePackageCustomerBean that = (MorePackageCustomerBean) o;
        // Uses Objects.equals, so null strings on both sides count as equal.
        return isSelected == that.isSelected &&
                Objects.equals(customerMobile, that.customerMobile) &&
                Objects.equals(customerName, that.customerName) &&
                Objects.equals(packageNum, that.packageNum);
    }
}
