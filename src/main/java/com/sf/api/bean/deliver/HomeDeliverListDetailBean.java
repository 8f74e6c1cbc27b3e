/*
 * Holds one parcel record from the delivery list and turns its raw fields into display text, tag
 * chips and search matches for a list screen. In the expandable adapter tree it is a leaf node
 * with no children. As a selectable item it keeps its own selection flag and matches search text
 * against the waybill, phone and pickup code. Equality and hashing rest on billCode alone, so
 * collections treat two records with the same waybill as one. The nested Request holds query and
 * paging filters and builds its own day-filter label, while Result holds one page of records.
 */
package com.sf.api.bean.deliver;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.Expose;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeDeliverListDetailBean extends BaseExpandNode implements BaseSelectItemEntity, Serializable {
    /**
     * Selection state for BaseSelectItemEntity, read and written only through isSelected and
     * setSelected.
     */
    @Expose
    private boolean isSelected;

    /*------basic info------*/
    public String billCode;
    public String customerMobile;
    public String customerName;
    public String customerLabel;
    public String customerLabelColor;
    public String idNumCode;
    public String deliveryMode; //派件模式
    public String warehouseState;//入库状态
    public String warehouseStateCode;
    public String warehouseSubStateCode;
    public List<String> specialTags;   //特殊标签 virtual_mobile 虚拟号  temporary_number 临时号  cod 代收    freight_collect 到付    command 口令  value_insurance 保价  fresh 生鲜

    /*------address info------*/
    public String communityDetailAddress;
    public String communityName;
    public String communityBuildingNumber;
    public String communityHouseNumber;
    public String communityUnitNumber;

    /*------warehouse info------*/
    public String stationName;
    public String stationFlag;
    public String shelfCode;
    public String retentionDay;
    public String retentionTime;
    public String inWarehouseDay;
    public String commandCode;//取件口令
    public String noticeStatus;//通知状态
    public String noticeType;
    public String returnType;
    public long   inTime;
    public long   outTime;
    public String outImageKey;
    public String receivableAmt;
    public String codAmt;
    public String firstBill;
    public String courierName;
    public String courierCooperationFee;// 协同快递员运费
    public List<NoticeRecordBean> sendNoticeRecords;
    public List<OperateRecordBean> operateRecords;
    public String phoneCallStatus;// 电话呼出状态
    public String phoneCallStatusDesc;// 电话呼出状态描述
    public boolean isShowRealPhone;
    public boolean isSpecial;

    public String headType;
    //退回原因
    public String returnReason;
    //退回类型名称
    public String returnTypeName;
    // 到付金额
    public String freightCollectAmt;

    // 派件备注
    public String note;

    public boolean followWxFlag; // 是否关注公众号
    public boolean notSendSmsAfterWxSuccessFlag; //微信通知成功后不发送短信
    public NoticeDraftsBean delayNoticeRecord;//通知草稿数据
    /**
     * Read from UserSession each time a bean is constructed, including beans made by copyCustomer,
     * so later session changes do not update beans that already exist.
     */
    public boolean hasSFAddress = UserSession.getInstance().canQueryAddress();
    public String expressBrandCode;
    public String expressBrandName;
    public String expressBrandUrl;
    public String customerMobileSource;
    public String customerRealMobile; //虚拟号/临时号 的真实手机号
    public String firstTitlePhone;
    public String pickupCodeSuffix;

    /*------UI data info------*/
    @Expose
    public String heardPromptText;
    public String groupName;
    public int childCount;
    public int groupChildCount; // 获取分组内的包裹数量
    public String pickupCode;
    public int parentPosition;
    /**
     * Cache filled by getSpecialTagList on its first call; set it back to null to force a rebuild
     * after tag-related fields change.
     */
    public List<SpecialTagEntity> localSpecialTagList;
    public String sendFailureReason;//发送通知失败原因

    /**
     * Builds a new bean holding only the customer name and label fields of orig; this instance's
     * own fields are never read. The label is derived from orig's color through
     * getCustomerLabelName, so orig.customerLabel itself is ignored: color "BLACKLIST" gives "黑名单"
     * and an unknown color gives null. orig must be non-null.
     */
    public HomeDeliverListDetailBean copyCustomer(HomeDeliverListDetailBean orig)
    {
        HomeDeliverListDetailBean result = new HomeDeliverListDetailBean();
        result.customerName = orig.customerName;
        result.customerLabel = getCustomerLabelName(orig.customerLabelColor);
        result.customerLabelColor = orig.customerLabelColor;
        return result;
    }

    /**
     * Maps orig onto a new WarehouseBean with its waybill, brand, customer, out-image key and
     * delivery mode. Like copyCustomer, it recomputes the label from the color and ignores
     * orig.customerLabel.
     */
    public WarehouseBean replaceWareHouse(HomeDeliverListDetailBean orig){
        WarehouseBean warehouseBean = new WarehouseBean();
        warehouseBean.billCode = orig.billCode;
        warehouseBean.expressBrandCode = orig.expressBrandCode;
        warehouseBean.expressBrandName = orig.expressBrandName;
        warehouseBean.customerName = orig.customerName;
        warehouseBean.customerLabel = getCustomerLabelName(orig.customerLabelColor);
        warehouseBean.customerLabelColor = orig.customerLabelColor;
        warehouseBean.outImageKey = orig.outImageKey;
        warehouseBean.deliveryMode = orig.deliveryMode;
        return warehouseBean;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * Maps a color code to its label text. Null or empty input and any code outside the four cases
     * give null. Matching is exact and case-sensitive, so "red" gives null.
     */
    public  String getCustomerLabelName(String customerLabelColor) {
        if (TextUtils.isEmpty(customerLabelColor)) {
            return null;
        }
        switch (customerLabelColor) {
            case "RED":
                return "标红";
            case "YELLOW":
                return "标黄";
            case "BLACKLIST":
                return "黑名单";
            case "HOME_DELIVERY":
                return "上门";
            default:
                return null;
        }
    }

    /**
     * Builds the row text for the adapter. The phone is customerRealMobile when isShowRealPhone is
     * set, otherwise customerMobile. The name appears only together with a non-empty phone and is
     * shortened by customerNameEndShow, so a name with no phone yields an empty string. Example:
     * name "ABCDEF" and phone "138" give "ABC... 138".
     */
    public String getAdapterNameAndPhone(){
        StringBuilder stringBuilder = new StringBuilder();
        if (!isShowRealPhone) {
            if (!TextUtils.isEmpty(customerName)
                    && !TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerNameEndShow(customerName));
                stringBuilder.append(" ");
                stringBuilder.append(customerMobile);
            } else if (!TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerMobile);
            }
        }else {
            if (!TextUtils.isEmpty(customerName)
                    && !TextUtils.isEmpty(customerRealMobile)) {
                stringBuilder.append(customerNameEndShow(customerName));
                stringBuilder.append(" ");
                stringBuilder.append(customerRealMobile);
            } else if (!TextUtils.isEmpty(customerRealMobile)) {
                stringBuilder.append(customerRealMobile);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Chooses the phone by the same rules as getAdapterNameAndPhone but keeps the full name, so
     * name "ABCDEF" and phone "138" give "ABCDEF 138".
     */
    public String getNameAndPhone() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!isShowRealPhone) {
            if (!TextUtils.isEmpty(customerName)
                    && !TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerName);
                stringBuilder.append(" ");
                stringBuilder.append(customerMobile);
            } else if (!TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerMobile);
            }
        }else {
            if (!TextUtils.isEmpty(customerName)
                    && !TextUtils.isEmpty(customerRealMobile)) {
                stringBuilder.append(customerName);
                stringBuilder.append(" ");
                stringBuilder.append(customerRealMobile);
            } else if (!TextUtils.isEmpty(customerRealMobile)) {
                stringBuilder.append(customerRealMobile);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Puts the display text of the brand that ExpressDataManager finds for expressBrandCode in
     * front of the waybill, separated by one space. If no brand is found or its text is empty,
     * only the waybill is returned. billCode passes through StringUtil2.nullToEmpty in both
     * branches.
     */
    public String getExpressNameAndWaybill(){
        ExpressInfoBean expressDetailBean = ExpressDataManager.getDefault()
                .findExpressByCode(expressBrandCode);
        if (expressDetailBean != null && !TextUtils.isEmpty(expressDetailBean.getText())){
            return String.format("%s %s", expressDetailBean.getText(), StringUtil2.nullToEmpty(billCode));
        }else {
            return StringUtil2.nullToEmpty(billCode);
        }
    }

    /**
     * True only when the brand code is exactly one of the two listed codes; a null code gives
     * false because equals is called on the literals. isSf below accepts only the first of them.
     */
    public boolean isSFAddress(){
        return "SF".equals(expressBrandCode) || "FWSY".equals(expressBrandCode);
    }

    /**
     * Appends up to two fixed fragments in order, one for the "value_insurance" tag and one for
     * "fresh", each only when its tag is present. A null or empty specialTags gives "".
     */
    public String getSpecialTagText(){
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("value_insurance")){
           sb.append("\u4FDD\u4EF7\u4EF6");
        }
        if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("fresh")){
            sb.append("\uFF0C\u751F\u9c9c\u4EF6");
        }
        return sb.toString();
    }

    /**
     * Builds the list once and returns the same cached instance on later calls, so changes to
     * customerLabelColor, specialTags or retentionTime after the first call are not reflected.
     * Tags are added in a fixed order: the home-delivery label, the freight-collect tag, then
     * retention, so all three present give three entries in that order.
     */
    public List<SpecialTagEntity> getSpecialTagList() {
        if (localSpecialTagList == null) {
            localSpecialTagList = new ArrayList<>();
            if ("HOME_DELIVERY".equals(customerLabelColor)){
                SpecialTagEntity driveTop = new SpecialTagEntity("上门", R.color.auto_sky_blue,
                        R.drawable.bg_blue_round_r4_new);
                localSpecialTagList.add(driveTop);
            }
            if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("freight_collect")){
                SpecialTagEntity arrearsTag = new SpecialTagEntity("到付", R.color.auto_sky_blue,
                        R.drawable.bg_blue_round_r4_new);
                localSpecialTagList.add(arrearsTag);
            }

            // The retention chip text is retentionTime after a fixed prefix, so retentionTime "2"
            // gives "滞留2". It uses the red color and gray background, unlike the blue chips above.
            if (!TextUtils.isEmpty(retentionTime)) {
                SpecialTagEntity SpecialTagEntity = new SpecialTagEntity(String.format("滞留%s", retentionTime),
                        R.color.auto_red_E64646, R.drawable.bg_gray_round_r6);
                localSpecialTagList.add(SpecialTagEntity);
            }

        }
        return localSpecialTagList;
    }

    /**
     * Unlike getSpecialTagList, this builds a fresh, uncached list on every call. Each of the
     * seven tag codes adds one chip with the same color, the same background and a trailing true
     * flag. Chips follow the order of the checks below, so specialTags holding "fresh" then "cod"
     * gives 代收 before 生鲜. A duplicate code in specialTags adds no extra chip.
     */
    public List<SpecialTagEntity> getSpecialNewTagList() {
        List<SpecialTagEntity> newTagList = new ArrayList<>();
       if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("virtual_mobile")){
            SpecialTagEntity virtualTag = new SpecialTagEntity("虚拟号",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg, true);
            newTagList.add(virtualTag);
      }

        if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("temporary_number")){

            SpecialTagEntity temporaryTag = new SpecialTagEntity("临时号",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg, true);
            newTagList.add(temporaryTag);
        }
        if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("cod")){
            SpecialTagEntity generationTag = new SpecialTagEntity("代收",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg, true);
            newTagList.add(generationTag);
        }
        if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("freight_collect")){
            SpecialTagEntity arrearsTag = new SpecialTagEntity("到付",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg, true);
            newTagList.add(arrearsTag);
        }
        if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("command")){
            SpecialTagEntity kouLingTag = new SpecialTagEntity("口令",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg, true);
            newTagList.add(kouLingTag);
        }
        if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("value_insurance")){
            SpecialTagEntity insurTag = new SpecialTagEntity("保价",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg, true);
            newTagList.add(insurTag);
        }
        if (!CollectionUtils.isEmptyCollection(specialTags)&&specialTags.contains("fresh")){
            SpecialTagEntity freshTag = new SpecialTagEntity("生鲜",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg, true);

            newTagList.add(freshTag);
        }
        return newTagList;
    }

    /**
     * Compares billCode only and requires the exact same class, so subclass instances never match.
     * Two beans whose billCode is null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (null != obj && HomeDeliverListDetailBean.class == obj.getClass()){
            HomeDeliverListDetailBean listDetailBean = (HomeDeliverListDetailBean) obj;
            return Objects.equals(this.billCode, listDetailBean.billCode);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the single field that equals compares, keeping hash-based collections consistent
        // with equals.
        return Objects.hash(billCode);
    }

    @Override
    public String getText() {
        // The waybill serves as the item text for BaseSelectItemEntity.
        return billCode;
    }

    /**
     * Tries three matches in order and stops at the first hit: billCode prefix, then phone
     * substring, then pickupCode prefix. The phone check runs only for filters of at least four
     * characters, so "1234" matches phone "13812345678" but "123" skips the phone. An empty filter
     * matches any non-empty billCode. filterText must be non-null whenever a field is checked,
     * since startsWith and contains throw on null.
     */
    @Override
    public boolean isSatisfyFilter(String filterText) {
        boolean isF = false;
        if (!TextUtils.isEmpty(billCode)){
            isF = billCode.startsWith(filterText);
        }
        if (!isF && !TextUtils.isEmpty(customerMobile) && filterText.length() >= 4){
            isF = customerMobile.contains(filterText);
        }
        if (!isF && !TextUtils.isEmpty(pickupCode)){
            isF = pickupCode.startsWith(filterText);
        }
        return isF;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The caller must pass a non-null name. Names longer than five characters are cut to their
     * first three characters plus "...", so a five-character name comes back unchanged.
     */
    private String customerNameEndShow(String customerName) {
        if (customerName.length() > 5){
            return String.format("%s...", customerName.substring(0, 3));
        }else {
            return customerName;
        }
    }

    public boolean isSf(){
        return "SF".equals(expressBrandCode);
    }

    public static class Request implements Serializable {
        public Long inTimeStart;
        public Long inTimeEnd;
        public Long outTimeStart;
        public Long outTimeEnd;
        public String noticeType; //通知类型
        public String noticeStatus; //通知状态
        public String searchInfo; //搜索信息
        public Integer pageNumber; //页码
        public Integer pageSize; //每页限制大小
        public String outType; //快递件状态
        public List<String> expressBrandCodes; //快递公司编码列表
        public String specialTag; //快递特殊标签
        public Boolean getRetentionWaybillFlag; //是否查询滞留数据
        /**
         * Defaults to true, which makes getDayItemText return the all-in-stock label whatever the
         * day texts hold.
         */
        @Expose
        public boolean retentionAll = true;
        @Expose
        public String expressName;//快递公司名称
        @Expose(serialize = false, deserialize = false)
        public String queryType;
        public String searchType;
        public List<String> retentionDay; //查询包裹停留天数
        public List<Integer> inWarehouseDays;
        @Expose
        public List<String> inWarehouseDayTextList; //在库选中的文本集合内容

        /**
         * Copies filters from data field by field. Lists are shared, not duplicated, so later
         * edits to data's lists show here too. noticeType and specialTag are not copied and keep
         * this object's values.
         */
        public void copyData(Request data){
            this.inWarehouseDayTextList = data.inWarehouseDayTextList;
            this.retentionAll = data.retentionAll;
            this.expressName = data.expressName;
            this.queryType = data.queryType;
            this.inTimeStart = data.inTimeStart;
            this.outTimeStart = data.outTimeStart;
            this.inTimeEnd = data.inTimeEnd;
            this.outTimeEnd = data.outTimeEnd;
            this.expressBrandCodes = data.expressBrandCodes;
            this.getRetentionWaybillFlag = data.getRetentionWaybillFlag;
            this.noticeStatus = data.noticeStatus;
            this.pageNumber = data.pageNumber;
            this.pageSize = data.pageSize;
            this.searchInfo = data.searchInfo;
            this.searchType = data.searchType;
            this.outType = data.outType;
            this.retentionDay = data.retentionDay;
            this.inWarehouseDays = data.inWarehouseDays;
        }
        /**
         * Builds the in-stock filter label. When retentionAll is true it returns "全部在库"; otherwise
         * it returns "在库" followed by the selected texts joined with commas. For example,
         * ["3天","7天"] gives "在库3天,7天", and a null or empty list gives just "在库".
         */
        public String getDayItemText(){

            if (retentionAll){
                return "全部在库";
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("在库");
            if (!CollectionUtils.isEmptyCollection(inWarehouseDayTextList)){
                for (int i = 0; i < inWarehouseDayTextList.size(); i++) {
                    if (i == 0) {
                        stringBuilder.append(inWarehouseDayTextList.get(i));
                    }else {
                        stringBuilder.append(String.format(",%s", inWarehouseDayTextList.get(i)));
                    }
                }
            }
            return stringBuilder.toString();
        }

    }

    public static class RequestAll {
        public String billCode; //快递编码
    }

    //查询包裹信息响应体
    public class Result {
        public int pageNumber;
        public int pageSize;
        public int total;
        public List<HomeDeliverListDetailBean> list;
    }
}
