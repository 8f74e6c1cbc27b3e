/*
 * A customer found by a mobile-number search, with name, masked and real mobile, bill code, pickup
 * codes and the count of parcels still waiting. getHeadType sorts the customer into the waiting or
 * already-out group, and getAdapterNameAndPhone builds the list text. The nested bodies carry the
 * search parameters, paging and out type for related queries.
 */
package com.sf.api.bean.scrowWarehouse;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:末位手机号数据...
 */

public class searchPhoneEndBean implements Serializable {
    public List<String> labels;
    public String customerName;
    public String customerMobile;
    public int waitOutCount;//待出库用户
    public String billCode;
    public String customerRealMobile;//客户手机号码

    public List<String> pickupCodeList;
    public boolean isShowRealPhone;

    /**
     * A waitOutCount above 0 gives the waiting label, and zero or less gives the already-out
     * label.
     */
    public String getHeadType() {
        return waitOutCount > 0 ? "待出库用户" : "已出库用户";
    }

    /**
     * A 6-character name becomes its first 3 characters plus "...", and names of up to 5
     * characters stay whole.
     */
    private String customerNameEndShow(String customerName) {
        String nameFinal;
        int length = customerName.length();
        if (length > 5) {
            String endName = customerName.substring(0, 3);
            nameFinal = String.format("%s...", endName);
        } else {
            nameFinal = customerName;
        }
        return nameFinal;
    }

    /**
     * In both modes a name appears only next to a mobile, so a name without the matching mobile
     * gives "".
     */
    public String getAdapterNameAndPhone() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!isShowRealPhone) {
            if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerNameEndShow(customerName)).append(" ").append(customerMobile);
            } else if (!TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerMobile);
            }
        } else {
            if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerRealMobile)) {
                stringBuilder.append(customerNameEndShow(customerName)).append(" ").append(customerRealMobile);
            } else if (!TextUtils.isEmpty(customerRealMobile)) {
                stringBuilder.append(customerRealMobile);
            }
        }

        return stringBuilder.toString();
    }

    public static class Body {
        public String searchType;//搜索根据类型 searchInfo值 客户手机号：mobile_number，取件码：pickup_code，快递单号：bill_code,
        public String searchInfo;//搜索内容
    }

    public static class BodyMobile {
        public String customerMobile;
        public int pageNumber;
        public int pageSize;
    }

    /**
     * Same as BodyMobile plus outType.
     */
    public static class BodyOutMobile {
        public String customerMobile;
        public int pageNumber;
        public int pageSize;
        public String outType;
    }


}
