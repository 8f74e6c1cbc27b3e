/*
 * Describes one waybill in a batch check-in request: brand, courier, customer, shelf and pickup
 * code, notice settings and many flags. Request wraps a list of these beans with the operator's
 * location and a delivery mode, and Result reports success and failure counts with the failed
 * beans. Two static factories build a bean from a WarehouseBean or a HomeDeliverListDetailBean,
 * and both resolve the brand name and icon through ExpressDataManager. equals and hashCode use
 * only billCode, so beans in a set or map are keyed by waybill number.
 */
package com.sf.api.bean.scrowWarehouse;

import android.text.TextUtils;

import app.user.session.UserSession;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class InWarehouseBatchBean implements Serializable {
    /**
     * All three constants hold "1", the same literal that isCampusPackage, isStudentCampusPackage
     * and isStudentPackage compare against.
     */
    public static final String CAMPUS_PACKAGE = "1";
    public static final String STUDENT_CAMPUS_PACKAGE = "1";
    public static final String STUDENT_PACKAGE = "1";
    public static final String NOTICE_SENSITIVE_WMT = "notice_sensitive_wmt";
    /** 入库来源，标记 */
    public String inSource = "app";
    public String billCode;
    public String expressBrandCode;
    public String expressBrandName;
    public String expressBrandUrl;
    public String courierName;
    public String courierUserId;
    /**
     * Unlike Request, this bean's own location fields are not filled in by the constructor and
     * stay null until set.
     */
    public String operateLongitude;
    public String operateLatitude;
    public String customerName;
    public String customerLabel;
    public String customerLabelName;
    public String customerLabelColor;
    public String deliveryMode;

    public String pickupCodeSuffix;
    public String shelfCode;

    public String courierEmpNo;
    public String inNoticeType;
    /** 入库单通知类型 */
    public String noticeType;// voice ，voiceandsms
    public String smsSignature;
    /**
     * 已拨 ate_voice
     * 未拨 notate_voice
     * 未拨并发短信 not_call_voice
     * 已拨并发短信 call_voice
     */
    public String customerInNoticeType;
    /** 发送短信模板 */
    public String noticeTemplateCode;
    public String noticeSendType;// app ,now:立即，order 指定时间
    /**
     * A boxed Long, so null means no send time is given.
     */
    public Long noticeSendTime;// app ,now:立即，order 指定时间
    /**
     * Boxed, so null means no scan time has been recorded.
     */
    public Long scanTime;//精确到毫秒
    public String imageKey;
    public String errorMsg;

    /** 需要置灰的置顶 运单号，上送后，自动置灰入库-在线路由-运单列表*/
    public List<String> immutableExpresses;
    /** 获取手机号明文、加密标记 */
    public boolean plaintextMobileFlag;
    /** 无通知标记 */
    public Boolean noPhoneVoice;
    /** 微信上门成功时不重复发送短信标记 */
    public Boolean notSendSmsAfterWxSuccessFlag;
    /** 云会议号码 */
    public String virtualMobile;
    public Boolean virtualMobileFlag;
    /** c2c隐私通号，转换电话时传 */
    public String transitNumber;

    /** 入库时获取的手机号来源,用于ems提质服务 */
    public String customerMobileSource;

    /** 入库来源合集，多入库来源时填写 */
    public WaybillSourceCollectReq.WaybillSourceCollect waybillSourceCollect;

    /** 客户交接隐私电话 */
    public String showViewPrivacyMobile;
    /** 学校标识 */
    public String campusMark;
    public String stuComeMark;
    public String stuMark;
    /** 是否是隐私运单 */
    public boolean privacyWaybillFlag;
    /** 小区三段式：楼栋号 */
    public String communityBuildingNumber;
    /** 小区三段式：房号 */
    public String communityHouseNumber;
    /** 小区三段式：小区号 */
    public String communityName;
    /** 小区三段式：单元号 */
    public String communityUnitNumber;
    /** 可信商户校验结果，可信/不可信 */
    public String confidenceFlag;
    /** 客户手机号是否涉诈需强制变更 */
    public boolean forceImmutable;
    /** 是否修改客户电话时上报网点名称 */
    public String netResponseCustomName;
    /** 取件码类型标识 */
    public String takeCodeTypeId;

    public String encryptKey;
    public String lightBarCode;
    public String mobileSourceJson;
    public String stationCustomerName;
    public String takeCodeLastNum;

    /** 是否需要切换闪光灯 */
    public boolean isNeedChangeFlashLamp;
    /** 是否可修改配送状态/入库类型 */
    public boolean isModifyName;

    /** 已选中标识，仅供当页面使用，不参与业务逻辑 */
    public boolean selectDelete;

    /**
     * True only for the exact string "1"; null, an empty string or any other value gives false.
     */
    public static boolean isCampusPackage(String CampusMark) {
        return "1".equals(CampusMark);
    }

    /** 是否为涉诈件，标识，true:是，false:普通件 */
    public boolean secureBlackUserFlag;
    public boolean secureBlackExempt;

    /**
     * Same rule as isCampusPackage: only "1" counts.
     */
    public static boolean isStudentCampusPackage(String stuComeMark) {
        return "1".equals(stuComeMark);
    }

    /**
     * Same rule: only "1" counts.
     */
    public static boolean isStudentPackage(String stuMark) {
        return  "1".equals(stuMark);
    }

    /**
     * The session's last longitude and latitude are read when each Request is created.
     */
    public static class Request {
        /**
         * These initializers run when each Request is created, so the location is the session's
         * value at that moment.
         */
        public String operateLongitude = UserSession.getInstance().getLongitude();
        public String operateLatitude = UserSession.getInstance().getLatitude();
        public String deliveryMode;
        public List<InWarehouseBatchBean> cmdList;
    }

    /**
     * Counts of successful and failed check-ins, with the failed beans, which can carry errorMsg.
     */
    public static class Result {
        public int successNum;
        public int failedNum;
        public List<InWarehouseBatchBean> failedList;
    }

    public InWarehouseBatchBean() {
        // Every new bean starts with this signature, including the beans built by the two
        // factories below.
        smsSignature = "【示例签名】";
    }

    public String getTakeCode() {
        // 有货柜号时展示为“货柜号-取件码后缀”
        if (!TextUtils.isEmpty(shelfCode)) {
            // For example, shelf "B2" with suffix "0012" gives "B2-0012", and shelf "B2" with a
            // null suffix gives "B2-".
            return shelfCode + "-" + StringUtil2.nullToEmpty(pickupCodeSuffix);
        }
        // With no shelf, returns the suffix, or "" when the suffix is null.
        return StringUtil2.nullToEmpty(pickupCodeSuffix);
    }

    public String getTransitQualityPhone() {
        if (TextUtils.isEmpty(virtualMobile)) {
            // Returns a value only when both numbers are present; for example "V" and "T" give
            // "V-T".
            return null;
        } else if (TextUtils.isEmpty(transitNumber)) {
            return null;
        }
        return String.format("%s-%s", virtualMobile, transitNumber);
    }

    public String getSpecialTagText() {
        StringBuilder waybillSpecialTag = new StringBuilder();
        // Only two tags produce text. "value_insurance" alone gives "保价件", "fresh" alone gives
        // "，生鲜件" (the comma is part of that text), and both give "保价件，生鲜件". A null or empty list
        // gives "".
        if (!CollectionUtils.isEmptyCollection(specialTagList) && specialTagList.contains("value_insurance")) {
            waybillSpecialTag.append("保价件");
        }
        if (!CollectionUtils.isEmptyCollection(specialTagList) && specialTagList.contains("fresh")) {
            waybillSpecialTag.append("，生鲜件");
        }
        return waybillSpecialTag.toString();
    }

    public String showViewMobilePhone() {
        if (!TextUtils.isEmpty(showViewPrivacyMobile)) {
            // The privacy number, when present, takes priority over the real customer mobile.
            return showViewPrivacyMobile;
        }
        return customerMobile;
    }

    /**
     * Read by getSpecialTagText.
     */
    public List<String> specialTagList;
    public String customerMobile;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass is never equal to an instance of
        // this class.
        if (o == null || InWarehouseBatchBean.class != o.getClass()) return false;
        InWarehouseBatchBean that = (InWarehouseBatchBean) o;
        // Only billCode decides equality. This bean's billCode must be non-null; a null billCode
        // on the other bean simply gives false.
        return billCode.equals(that.billCode);
    }

    @Override
    public int hashCode() {
        // Built from billCode alone, which matches equals.
        return Objects.hash(billCode);
    }

    /**
     * Copies a warehouse record into a new bean and forces deliveryMode to "home_delivery". If the
     * brand lookup finds nothing, the name becomes "" and the icon falls back to the warehouse
     * record's own URL.
     */
    public static InWarehouseBatchBean replaceWarehouse2Deliver(WarehouseBean warehouse) {
        InWarehouseBatchBean batchBean = new InWarehouseBatchBean();
        batchBean.billCode = warehouse.billCode;
        batchBean.expressBrandCode = warehouse.expressBrandCode;
        ExpressInfoBean mExpressInfoBean = ExpressDataManager.getDefault().findExpressByCode(warehouse.expressBrandCode);
        batchBean.expressBrandName = mExpressInfoBean != null ? mExpressInfoBean.getText() : "";
        batchBean.expressBrandUrl = mExpressInfoBean != null ? mExpressInfoBean.getIconUrl() : warehouse.expressBrandUrl;
        batchBean.customerMobile = warehouse.customerMobile;
        batchBean.customerMobileSource = warehouse.customerMobileSource;
        batchBean.customerLabelColor = warehouse.customerLabelColor;
        batchBean.deliveryMode = "home_delivery";
        //微信上门成功不重复发短信
        batchBean.notSendSmsAfterWxSuccessFlag = InWarehousingManager.getDefault().isWeiChatSuccessNotSendSms();
        batchBean.pickupCodeSuffix = warehouse.pickupCodeSuffix;
        batchBean.shelfCode = warehouse.shelfCode;
        return batchBean;
    }

    /**
     * Builds a bean from a home-delivery detail, copying the same fields as
     * replaceWarehouse2Deliver, with the same brand lookup and fallback.
     */
    public static InWarehouseBatchBean replaceDeliver2Warehouse(HomeDeliverListDetailBean deliverListDetailBean) {
        InWarehouseBatchBean batchBean = new InWarehouseBatchBean();
        batchBean.billCode = deliverListDetailBean.billCode;
        batchBean.expressBrandCode = deliverListDetailBean.expressBrandCode;
        ExpressInfoBean mExpressInfoBean = ExpressDataManager.getDefault().findExpressByCode(deliverListDetailBean.expressBrandCode);
        batchBean.expressBrandName = mExpressInfoBean != null ? mExpressInfoBean.getText() : "";
        batchBean.expressBrandUrl = mExpressInfoBean != null ? mExpressInfoBean.getIconUrl() : deliverListDetailBean.expressBrandUrl;
        batchBean.customerMobile = deliverListDetailBean.customerMobile;
        batchBean.customerMobileSource = deliverListDetailBean.customerMobileSource;
        batchBean.customerLabelColor = deliverListDetailBean.customerLabelColor;
        // The opposite of the other factory: the bean is set to "station_delivery".
        batchBean.deliveryMode = "station_delivery";
        //微信上门成功不重复发短信
        batchBean.notSendSmsAfterWxSuccessFlag = InWarehousingManager.getDefault().isWeiChatSuccessNotSendSms();
        batchBean.pickupCodeSuffix = deliverListDetailBean.pickupCodeSuffix;
        batchBean.shelfCode = deliverListDetailBean.shelfCode;
        return batchBean;
    }
}
