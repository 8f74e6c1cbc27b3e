/*
 * One address-book entry with contact, region names and codes, detail address and optional
 * real-name data. Its helper methods build display strings and test whether the entry matches a
 * search filter. Each string-building helper passes each part through StringUtil2.nullToEmpty.
 */
package com.sf.api.bean.mini;

import android.text.TextUtils;

import com.sf.api.bean.order.RealNameInfo;

import app.util2.StringUtil2;

import java.io.Serializable;

/**
 *
 * @describe 地址簿
 */
public class CustomerAddressBean implements Serializable {

    public String addressBookId;
    public String userId;
    /** 收件人姓名 */
    public String name;
    public String mobile;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String county;
    public String countyCode;
    public String street;
    /** 详细地址 */
    public String address;
    /** 是否是实名制地址 */
    public boolean realNameFlag;
    public RealNameInfo realNameInfo;

    /**
     * Tests name, then mobile, then detail address, with plain substring containment, so an empty
     * filter matches any entry that has at least one non-empty field among these. For example,
     * filter "0011" matches mobile "13800001111". The filter must not be null, since
     * String.contains throws on null.
     */
    public boolean isSatisfyFilter(String filter) {
        if (!TextUtils.isEmpty(name) && name.contains(filter)) {
            return true;
        }
        if (!TextUtils.isEmpty(mobile) && mobile.contains(filter)) {
            return true;
        }
        // Empty or null fields are skipped instead of being matched.
        return !TextUtils.isEmpty(address) && address.contains(filter);
    }

    /**
     * Joins province, city, county and street with single spaces; the detail address is left out.
     */
    public String getCountyAddress() {
        return StringUtil2.nullToEmpty(province) + " " + StringUtil2.nullToEmpty(city) + " " +
                StringUtil2.nullToEmpty(county) + " " + StringUtil2.nullToEmpty(street);
    }

    public String getDetailAddress() {
        // Same as getCountyAddress plus a space and the detail address with "\n" removed, so a
        // multi-line address prints on one line.
        return StringUtil2.nullToEmpty(province) + " " + StringUtil2.nullToEmpty(city) + " " +
                StringUtil2.nullToEmpty(county) + " " + StringUtil2.nullToEmpty(street) + " " +
                StringUtil2.nullToEmpty(!TextUtils.isEmpty(address) ? address.replace("\n", "") : address);
    }

    /**
     * Gives "name mobile" when a name is present, and otherwise the mobile alone.
     */
    public String getNameAndPhone() {
        if (!TextUtils.isEmpty(name)) {
            return name + " " + StringUtil2.nullToEmpty(mobile);
        }
        return StringUtil2.nullToEmpty(mobile);
    }

    /**
     * Concatenates province, city and county with no separators.
     */
    public String updateProvince() {
        return StringUtil2.nullToEmpty(province) + StringUtil2.nullToEmpty(city) + StringUtil2.nullToEmpty(county);
    }
}
