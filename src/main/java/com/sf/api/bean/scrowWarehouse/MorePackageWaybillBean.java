/*
 * Describes one waybill shown in the "more parcels" dialog, with its pickup codes, shelf, brand,
 * tags and privacy flag; Request looks these up by customer mobile.
 */
package com.sf.api.bean.scrowWarehouse;

import android.text.TextUtils;

import java.util.List;

/**
 * 更多件弹窗 - 运单
 */
public class MorePackageWaybillBean {
    /** 取件码-完整 */
    public String pickupCode;
    /** 取件码-后四位 */
    public String pickupCodeSuffix;
    /** 货柜号 */
    public String shelfCode;
    /** 运单号 */
    public String billCode;
    public String remark;
    public String expressBrandCode;
    /** 单号的快递公司名称 */
    public String expressBrandName;
    public List<String> specialTags;
    public boolean privacyFlag;

    /**
     * A full pickupCode always wins. Otherwise, shelf "C3" with suffix "0007" gives "C3-0007", and
     * with no shelf the result is just the suffix.
     */
    public String getTakeCode() {
        // 有完整取件码时直接展示
        if (!TextUtils.isEmpty(pickupCode)) {
            return pickupCode;
        }
        // 有货柜号时展示为“货柜号-取件码后缀”
        return !TextUtils.isEmpty(shelfCode) ? shelfCode + "-" + pickupCodeSuffix : pickupCodeSuffix;
    }

    public static class Request {
        public String customerMobile;
    }
}
