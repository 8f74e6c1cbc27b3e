/*
 * Holds one waybill that is waiting for or going through outbound pickup, with its customer,
 * pickup code, shelf, tag and sign-off fields, and turns those fields into display text. Two
 * instances are equal when their billCode strings match, so lists and hash sets treat repeated
 * scans of the same waybill as one entry. copy2SpBean moves the data into the nested
 * OrderDetailSpBean, which uses the same bill-code equality and adds a loadFailed field. The
 * helper methods read specialTags and the customer fields each time they are called and store
 * nothing.
 */
package com.sf.api.bean.scrowWarehouse;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.manager.ExpressDataManager;

import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OutOrderDetail implements Serializable {
    /**
     * 单号
     */
    public String billCode;
    /**
     * 客户电话
     */
    public String customerMobile;
    /**
     * 取件码
     */
    public String pickupCode;
    /**
     * 取件码后缀
     */
    public String pickupCodeSuffix;
    /**
     * 货位号
     */
    public String shelfCode;
    /**
     * 快递品牌 sf / zto
     */
    public String expressBrandCode;
    /**
     * 客户姓名
     */
    public String customerName;
    /**
     * 特殊标签
     */
    public List<String> specialTags;//["command","cod","fresh","value_insurance"]
    public boolean isPrivacyBill;// 是否隐私面单号

    public String imgCosKey;

    public long scanTime;
    public boolean selected;
    /**
     * Only this class has this field; copy2SpBean does not carry it into OrderDetailSpBean.
     */
    public Bitmap bitmap;
    /**
     * 照片-出库
     */
    public ArrayList<UploadImageData> picList;
    /**
     * 楼栋、楼层、门牌、客户地址信息
     */
    public HomeDeliverFloorBean.HomeDeliverHouseInfoBean houseInfoVO;

    /**
     * 签收类型
     */
    public String signTypeCode;
    /**
     * 签收类型name
     */
    public String signTypeName;
    /**
     * 签收备注
     */
    public String remark;

    /**
     * Copies every field except bitmap into a new OrderDetailSpBean, and loadFailed is left null.
     * specialTags, picList and houseInfoVO are assigned as references, so the copy and the source
     * share those objects, and a change made through one shows in the other.
     */
    public static OrderDetailSpBean copy2SpBean(OutOrderDetail outOrderDetail) {
        OrderDetailSpBean orderDetailsSpBean = new OrderDetailSpBean();
        orderDetailsSpBean.billCode = outOrderDetail.billCode;
        orderDetailsSpBean.customerMobile = outOrderDetail.customerMobile;
        orderDetailsSpBean.pickupCode = outOrderDetail.pickupCode;
        orderDetailsSpBean.pickupCodeSuffix = outOrderDetail.pickupCodeSuffix;
        orderDetailsSpBean.shelfCode = outOrderDetail.shelfCode;
        orderDetailsSpBean.expressBrandCode = outOrderDetail.expressBrandCode;
        orderDetailsSpBean.customerName = outOrderDetail.customerName;
        orderDetailsSpBean.specialTags = outOrderDetail.specialTags;
        orderDetailsSpBean.isPrivacyBill = outOrderDetail.isPrivacyBill;
        orderDetailsSpBean.imgCosKey = outOrderDetail.imgCosKey;
        orderDetailsSpBean.scanTime = outOrderDetail.scanTime;
        orderDetailsSpBean.selected = outOrderDetail.selected;
        orderDetailsSpBean.picList = outOrderDetail.picList;
        orderDetailsSpBean.houseInfoVO = outOrderDetail.houseInfoVO;
        orderDetailsSpBean.signTypeCode = outOrderDetail.signTypeCode;
        orderDetailsSpBean.signTypeName = outOrderDetail.signTypeName;
        orderDetailsSpBean.remark = outOrderDetail.remark;

        return orderDetailsSpBean;
    }

    /**
     * Same fields as the outer class, without bitmap and with loadFailed added, which nothing in
     * this class sets.
     */
    public static class OrderDetailSpBean implements Serializable {
        public String billCode;
        public String customerMobile;
        public String pickupCode;
        public String pickupCodeSuffix;
        public String shelfCode;
        public String expressBrandCode;
        public String customerName;
        public List<String> specialTags;
        public boolean isPrivacyBill;
        public String imgCosKey;
        public long scanTime;
        public boolean selected;
        public String loadFailed;
        public ArrayList<UploadImageData> picList;
        public HomeDeliverFloorBean.HomeDeliverHouseInfoBean houseInfoVO;
        public String signTypeCode;
        public String signTypeName;
        public String remark;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (null == obj || OrderDetailSpBean.class != obj.getClass()) return false;
            OrderDetailSpBean bean = (OrderDetailSpBean) obj;
            // Equality rests only on billCode; because of the exact-class check above, a subclass
            // instance never equals an instance of this class.
            return billCode.equals(bean.billCode);
        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares, so equal beans land in the same
            // hash bucket.
            return Objects.hash(billCode);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj || OutOrderDetail.class != obj.getClass()) return false;
        OutOrderDetail bean = (OutOrderDetail) obj;
        // Same rule as the nested bean: two details with the same bill code are equal even if
        // every other field differs.
        return billCode.equals(bean.billCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(billCode);
    }

    //是否有cod标签
    public boolean hasCod() {
        // Each tag check first makes sure the list is not empty, then looks for the exact tag
        // string; List.contains uses equals, so the match is case-sensitive.
        return !CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("cod");
    }

    //是否有collect标签，freight_collect: 运费到付
    public boolean hasCollect() {
        return !CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("freight_collect");
    }

    //是否有command标签，command：需出示口令
    public boolean hasCommand() {
        return !CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("command");
    }

    //是否有fresh标签，fresh：生鲜，value_insurance：保价
    public String getSpecialTagText() {
        // This returns display text rather than a flag: with both tags it gives
        // "保价件，生鲜件", and with neither tag it gives an empty string.
        StringBuilder tagText = new StringBuilder();
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("value_insurance")) {
            tagText.append("保价件");
        }
        // value_insurance is checked before fresh, so its text always comes first, whatever order
        // the tags have in the list.
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("fresh")) {
            tagText.append(tagText.length() > 0 ? "，生鲜件" : "生鲜件");
        }
        return tagText.toString();
    }

    /**
     * 获取快递名称
     */
    public String getExpressName() {
        // Looks the brand code up in the shared express list; when nothing matches, the raw code
        // is returned, so an unknown brand "zto" is shown as "zto".
        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
        return expressInfo != null ? expressInfo.name : expressBrandCode;
    }

    /**
     * 获取快递名称 + 单号
     */
    public String getExpressNameAndWaybill() {
        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
        // Uses the same lookup: a brand named "X" with billCode "123" gives "X 123", and with no
        // match the brand code takes the name's place, as in "zto 123".
        return expressInfo != null ? expressInfo.name + " " + billCode : expressBrandCode + " " + billCode;
    }

    /**
     * 获取姓名手机号
     */
    public String getNameAndPhone() {
        StringBuilder phoneAndName = new StringBuilder();
        // Name and phone together give "Name 13800000000"; a phone with no name gives only the
        // phone; a name with no phone gives an empty string.
        if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerMobile)) {
            phoneAndName.append(customerName).append(" ").append(customerMobile);
        } else if (!TextUtils.isEmpty(customerMobile)) {
            phoneAndName.append(customerMobile);
        }
        return phoneAndName.toString();
    }

    /**
     * 获取取件码
     */
    public String getTakeCode() {
        // Uses the full pickup code when there is one; otherwise joins shelf and suffix, so shelf
        // "A1" with suffix "0203" gives "A1-0203"; with no shelf it returns the suffix alone,
        // which may itself be empty.
        if (!TextUtils.isEmpty(pickupCode)) {
            return pickupCode;
        }
        if (!TextUtils.isEmpty(shelfCode)) {
            return shelfCode + "-" + pickupCodeSuffix;
        }
        return pickupCodeSuffix;
    }
}
