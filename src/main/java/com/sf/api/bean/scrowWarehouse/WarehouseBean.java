/*
 * A list item for one parcel held at a station, plus the request and response bodies used to
 * query, page, remark and barcode such parcels. Display helpers read the public fields and turn
 * them into text: name and phone, brand and waybill, customer label, out-of-warehouse wording and
 * tag lists. Static converters copy the shared fields to and from HomeDeliverListDetailBean and
 * force the delivery mode to station delivery. Selection state lives in the private isSelected
 * field and is reached only through the BaseSelectItemEntity methods. getSpecialTagList caches its
 * result in localSpecialTagList.
 */
package com.sf.api.bean.scrowWarehouse;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util2.StringUtil2;
import app.util2.Validator;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 在库信息/暂存
 */

public class WarehouseBean implements BaseSelectItemEntity {
    /**
     * Same text as the name of the isSpecial field below.
     */
    public static final String IS_SPECIAL = "isSpecial";
    public String billCode;
    public String pickupCode;
    public String pickupCodeSuffix;//取件码后三位
    public String shelfCode;//货架编码
    public String deliveryMode; //交付方式
    public boolean isSpecial;
    public long inTime;// 入库时间
    public long outTime;// 出库时间
    public String inWarehouseDay;// 入库天数
    public String outImageKey;// 出库凭证
    public String expressBrandCode;// 快递品牌code
    public String expressBrandName;// 快递品牌name
    public String headType;// 用户表头属性类型
    public String firstTitlePhone;//当前页面筛选出集合首位数据手机号
    public String customerMobile; //手机号
    public String customerMobileSource;//手机号的来源方式
    public String customerName;//客户名称
    public String customerLabel;//客户标签
    public String customerLabelColor;//标签颜色
    public String remark;//备注
    public String noticeType;// 通知类型
    public String noticeStatus;// 通知状态
    public List<OperateRecordBean> operateRecords;//操作记录
    public List<NoticeRecordBean> sendNoticeRecords;//通知发送记录
    public NoticeDraftsBean delayNoticeRecord;//通知发送草稿
    public String returnReason;//退件原因
    public String sendFailureReason;//通知记录提供发送失败原因
    public int childCount;//该客户末位手机号下面子评论个数
    public boolean isShowRealPhone;
    /**
     * Read from the UserSession singleton each time a WarehouseBean is constructed, so the
     * converters below also pick up the session value current at that moment.
     */
    public boolean hasSFAddress=UserSession.getInstance().canQueryAddress();
    public boolean virtualMobileFlag;//是否有虚拟手机号的标记，true有，false无
    // 列表停留天数
    public String retentionDay;
    // 列表停留时间
    public String retentionTime;
    public String warehouseSubState;//仓库子状态
    public String warehouseSubStateCode;//仓库子状态code
    public String warehouseStateCode;//仓库状态code
    public String warehouseState;//仓库状态
    // 指令状态
    public String commandCode;
    public boolean followWxFlag;//是否关注微信公众号
    public List<String> specialTags;//特殊使用
    @Expose
    private boolean isSelected;// 选中标记
    public String returnType;//退件类型
    public String stationName;//站点名称
    public String stationFlag;//站点国内标识
    public String expressBrandUrl;//快递公司图片
    public String returnTypeName;
    public String courierName;//快递员名称
    public String receivableAmt; //应收金额
    public String freightCollectAmt;
    public int parentPosition;//标识view条目
    public String waybillRemark;
    public String courierCooperationFee;//合作费用
    public String customerRealMobile;//客户手机号码
    public int reshotCount; // 是否可以重拍, 重拍次数
    public String note;//快递员备注
    public List<HomeDeliverSignOutBean.ImageUploadCmd> imageUploadCmds;
    public String firstBill;

    @Expose
    public String heardPromptText;//头部提示

    /**
     * Filled lazily by getSpecialTagList and then returned as is. Later changes to
     * customerLabelColor, specialTags or retentionTime do not show until this is set back to null.
     */
    public List<SpecialTagEntity> localSpecialTagList;//特殊列表数据

    public String communityName;
    public String communityBuildingNumber;
    public String communityUnitNumber;
    public String communityHouseNumber;
    public String idNumCode;
    public List<String> outImageKeyList;

    /**
     * Names longer than 5 characters become their first 3 characters plus "...". For example,
     * "ABCDEFG" (7) gives "ABC...", while a 5-character name is kept whole. length() is called
     * directly, so callers pass only non-empty names.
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
     * Short form for list rows: the shortened name joins the masked customerMobile, or
     * customerRealMobile when isShowRealPhone is set. In masked mode a missing mobile falls back
     * to the name alone, or to "" when both are missing. In real mode a missing real mobile gives
     * "" even if a name exists.
     */
    public String getAdapterNameAndPhone() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!isShowRealPhone) {
            if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerNameEndShow(customerName));
                stringBuilder.append(" ");
                stringBuilder.append(customerMobile);
            } else if (!TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerMobile);
            } else {
                // customerName may be null here, so it goes through nullToEmpty.
                stringBuilder.append(StringUtil2.nullToEmpty(customerName));
            }
        } else {
            if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerRealMobile)) {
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
     * Long form with the full, unshortened name. For brand codes where ExpressDataManager.isSF
     * holds and customerMobile passes Validator.isMobile, the mobile is masked and the name is
     * optional. For other brands the name appears only together with a mobile, and a name alone
     * gives "".
     */
    public String getNameAndPhone() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!isShowRealPhone) {
            // The SF test runs first, so a valid SF mobile never reaches the unmasked branch
            // below.
            if (ExpressDataManager.isSF(expressBrandCode) && !TextUtils.isEmpty(customerMobile) && Validator.isMobile(customerMobile)) {
                if (!TextUtils.isEmpty(customerName)) {
                    stringBuilder.append(customerName).append(" ");
                }
                stringBuilder.append(StringUtil2.maskMobile(customerMobile));
            } else if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerName);
                stringBuilder.append(" ");
                stringBuilder.append(customerMobile);
            } else if (!TextUtils.isEmpty(customerMobile)) {
                stringBuilder.append(customerMobile);
            }
        } else {
            if (!TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(customerRealMobile)) {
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
     * Looks the brand up by code. When it is found with non-empty text, the result is "<text>
     * <billCode>", for example "X 123". Otherwise the result is billCode alone, or "" when
     * billCode is null.
     */
    public String getExpressNameAndWaybill() {
        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
        if (expressInfo != null && !TextUtils.isEmpty(expressInfo.getText())) {
            return String.format("%s %s", expressInfo.getText(), StringUtil2.nullToEmpty(billCode));
        }
        return StringUtil2.nullToEmpty(billCode);
    }

    /**
     * True for two brand codes, unlike isSf, which accepts only "SF".
     */
    public boolean isSFAddress() {
        return "SF".equals(expressBrandCode) || "FWSY".equals(expressBrandCode);
    }

    /**
     * The parameter shadows the field of the same name. Empty input and unknown codes both return
     * null.
     */
    public String getCustomerLabelName(String customerLabelColor) {
        if (TextUtils.isEmpty(customerLabelColor)) return null;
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
                break;
        }
        return null;
    }

    /**
     * Builds a fresh bean holding only the name and label colour. The label text is derived from
     * the colour through getCustomerLabelName, not copied from data.customerLabel.
     */
    public WarehouseBean copyCustomer(WarehouseBean data) {
        WarehouseBean bean = new WarehouseBean();
        bean.customerName = data.customerName;
        bean.customerLabel = getCustomerLabelName(data.customerLabelColor);
        bean.customerLabelColor = data.customerLabelColor;
        return bean;
    }

    /**
     * Unlike copyCustomer, the label name is taken directly from the entity rather than derived
     * from the colour.
     */
    public static WarehouseBean replaceCustomerInfo2Warehouse(CustomerInfoEntity customerInfoEntity) {
        WarehouseBean bean = new WarehouseBean();
        bean.customerLabelColor = customerInfoEntity.getCustomerLabelColor();
        bean.customerLabel = customerInfoEntity.getCustomerLabelName();
        bean.customerName = customerInfoEntity.getCustomerName();
        return bean;
    }

    /**
     * Builds a HomeDeliverListDetailBean from data. The brand name comes from the
     * ExpressDataManager lookup, or "" when no brand is found, and the icon URL falls back to
     * data's own URL. deliveryMode is always "station_delivery", whatever data held. The SMS flag
     * reflects the current InWarehousingManager setting.
     */
    public static HomeDeliverListDetailBean replaceDeliver2Warehouse(WarehouseBean data) {
        HomeDeliverListDetailBean bean = new HomeDeliverListDetailBean();
        bean.billCode = data.billCode;
        bean.expressBrandCode = data.expressBrandCode;
        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(data.expressBrandCode);
        bean.expressBrandName = expressInfo != null ? expressInfo.getText() : "";
        bean.expressBrandUrl = expressInfo != null ? expressInfo.getIconUrl() : data.expressBrandUrl;
        bean.customerMobile = data.customerMobile;
        bean.customerMobileSource = data.customerMobileSource;
        bean.customerLabelColor = data.customerLabelColor;
        bean.deliveryMode = "station_delivery";
        bean.notSendSmsAfterWxSuccessFlag = InWarehousingManager.getDefault().isWeiChatSuccessNotSendSms();
        bean.pickupCodeSuffix = data.pickupCodeSuffix;
        bean.shelfCode = data.shelfCode;
        return bean;
    }

    /**
     * Reverse of the converter above. It also copies outImageKey, sets no SMS flag and likewise
     * forces "station_delivery".
     */
    public static WarehouseBean replaceWarehouse2Deliver(HomeDeliverListDetailBean data) {
        WarehouseBean bean = new WarehouseBean();
        bean.billCode = data.billCode;
        bean.expressBrandCode = data.expressBrandCode;
        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(data.expressBrandCode);
        bean.expressBrandName = expressInfo != null ? expressInfo.getText() : "";
        bean.expressBrandUrl = expressInfo != null ? expressInfo.getIconUrl() : data.expressBrandUrl;
        bean.customerMobile = data.customerMobile;
        bean.customerMobileSource = data.customerMobileSource;
        bean.customerLabelColor = data.customerLabelColor;
        bean.deliveryMode = "station_delivery";
        bean.outImageKey = data.outImageKey;
        bean.pickupCodeSuffix = data.pickupCodeSuffix;
        bean.shelfCode = data.shelfCode;
        return bean;
    }

    /**
     * 前往出库
     */
    public String wareOutText() {
        // Only a deliveryMode of "home_delivery" gives the sign-for wording. Any other value, null
        // included, gives the out-of-warehouse wording. The same rule holds for the two methods
        // below.
        return "home_delivery".equals(deliveryMode)
                ? "直接签收" : "直接出库";
    }

    /**
     * 拍照出库
     */
    public String wareOutTakePicText() {
        return "home_delivery".equals(deliveryMode)
                ? "拍照签收" : "拍照出库";
    }

    /**
     * 出库->签收
     */
    public String wareOutTagText() {
        return "home_delivery".equals(deliveryMode)
                ? "签收" : "出库";
    }

    /**
     * 匹配浅色系的Btn的bg
     *
     * @param colorStr 颜色序号 "1"~"7"
     * @return int bg
     */
    public static int matchLightColorBg(String colorStr) {
        // A switch on a String throws NullPointerException for null, so colorStr must be non-null.
        // Any value outside "1" to "7" maps to the default background.
        int colorInt;
        switch (colorStr) {
            case "1":
                colorInt = R.drawable.shape_light_color_btn_bg1;
                break;
            case "2":
                colorInt = R.drawable.shape_light_color_btn_bg2;
                break;
            case "3":
                colorInt = R.drawable.shape_light_color_btn_bg3;
                break;
            case "4":
                colorInt = R.drawable.shape_light_color_btn_bg4;
                break;
            case "5":
                colorInt = R.drawable.shape_light_color_btn_bg5;
                break;
            case "6":
                colorInt = R.drawable.shape_light_color_btn_bg6;
                break;
            case "7":
                colorInt = R.drawable.shape_light_color_btn_bg7;
                break;
            default:
                colorInt = R.drawable.shape_light_color_btn_bg_default;
                break;
        }
        return colorInt;
    }

    /**
     * 是否匹配搜索关键字
     *
     * @return 运单号、手机号、取件码任一匹配
     */
    @Override
    public boolean isSatisfyFilter(String keyWord) {
        // The bill code and pickup code match only by prefix. The mobile matches anywhere inside,
        // but only when keyWord has at least 4 characters. For example, "1234" matches mobile
        // "13812345678", while "123" skips the mobile check. Later checks run only while nothing
        // has matched yet. An empty keyWord matches any item with a non-empty billCode.
        boolean isSatisfy = false;
        // 运单号
        if (!TextUtils.isEmpty(billCode)) {
            isSatisfy = billCode.startsWith(keyWord);
        }
        // 手机号尾数。
        if (!isSatisfy && !TextUtils.isEmpty(customerMobile) && keyWord.length() >= 4) {
            isSatisfy = customerMobile.contains(keyWord);
        }
        // 取件码
        if (!isSatisfy && !TextUtils.isEmpty(pickupCode)) {
            isSatisfy = pickupCode.startsWith(keyWord);
        }
        return isSatisfy;
    }

    public boolean isSf() {
        return "SF".equals(expressBrandCode);
    }

    /**
     * Tags are added in a fixed order: home delivery, then cash on delivery, then retention. The
     * list is built only on the first call and then reused.
     */
    public List<SpecialTagEntity> getSpecialTagList() {
        if (localSpecialTagList == null) {
            localSpecialTagList = new ArrayList<>();
            if ("HOME_DELIVERY".equals(customerLabelColor)) {
                localSpecialTagList.add(new SpecialTagEntity(
                        "上门",
                        R.color.auto_sky_blue,
                        R.drawable.bg_blue_round_r4_new));
            }
            if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("freight_collect")) {
                localSpecialTagList.add(new SpecialTagEntity(
                        "到付",
                        R.color.auto_sky_blue,
                        R.drawable.bg_blue_round_r4_new));
            }
            // The retention text is placed into the format, so a retentionTime of "3" becomes
            // "滞留3".
            if (!TextUtils.isEmpty(retentionTime)) {
                localSpecialTagList.add(new SpecialTagEntity(
                        String.format("滞留%s", retentionTime),
                        R.color.auto_red_E64646,
                        R.drawable.bg_gray_round_r6));
            }


        }
        return localSpecialTagList;
    }

    //code value_insurance保价 command 口令 freight_collect到付 fresh 生鲜 virtual_mobile 虚拟号
    public List<SpecialTagEntity> getSpecialNewTagList() {
        // Built anew on each call, without caching. The order is fixed as virtual number,
        // temporary number, command, value insurance, fresh, whatever order specialTags holds.
        // Each tag passes the extra true flag to SpecialTagEntity.
        List<SpecialTagEntity> specialNewTagList = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("virtual_mobile")) {
            specialNewTagList.add(new SpecialTagEntity(
                    "虚拟号",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg,true));
        }
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("temporary_number")) {
            specialNewTagList.add(new SpecialTagEntity(
                    "临时号",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg,true));
        }
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("command")) {
            specialNewTagList.add(new SpecialTagEntity(
                    "口令",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg,true));
        }
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("value_insurance")) {
            specialNewTagList.add(new SpecialTagEntity(
                    "保价",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg,true));
        }
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("fresh")) {
            specialNewTagList.add(new SpecialTagEntity(
                    "生鲜",
                    R.color.dispatch_tv_status_wait_out,
                    R.drawable.dispatch_leave_charge_new_bg,true));
        }
        return specialNewTagList;
    }

    /**
     * Joins the two labels with a full-width comma. Both tags give "保价件，生鲜件", and neither gives
     * "".
     */
    public String getSpecialTagText(){
        StringBuilder freshVauleInsuranceBuider = new StringBuilder();
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("value_insurance")) {
            freshVauleInsuranceBuider.append("保价件");
        }
        if (!CollectionUtils.isEmptyCollection(specialTags) && specialTags.contains("fresh")) {
            if (freshVauleInsuranceBuider.length() > 0) {
                freshVauleInsuranceBuider.append("，");
            }
            freshVauleInsuranceBuider.append("生鲜件");
        }
        return freshVauleInsuranceBuider.toString();
    }



    @Override
    public String getText() {
        // The bill code serves as the selectable item's text.
        return billCode;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Query filters and paging for the in-warehouse list, kept Serializable.
     */
    public static class Request implements Serializable {
        public String noticeStatus;//否 通知状态：notice_success通知成功；send_fail通知失败；wait_send等待通知；send_draft通知草稿；not_notice/null 未通知
        public String noticeType;//否 通知类型：message发送短信通知、voice_call电话语音通知、pick_code_call取件码语音播报；voice_call_for_authorization授权通知：有号码授权不成功的时候使用
        public String searchType;//客户手机号：mobile_number/补，取件码：pickup_code/补，快递单号：bill_code/补
        public String searchInfo;//搜索内容
        public List<Integer> inWarehouseDays;//入库天数, 以半天为单位。
        @Expose
        public List<String> inWarehouseDayTextList;//入库天数对应的汉字显示。
        @Expose
        public String expressName;
        public Long inTimeStart;// 入库时间开始
        public Long inTimeEnd;// 入库时间结束
        public Long outTimeStart;// 出库时间开始
        public Long outTimeEnd;// 出库时间结束
        public List<String> expressBrandCodes;// 快递品牌code
        public String specialTag;//特殊标签code
        public String outType;    //出库方式
        public List<String> retentionDay;// 停留天数（不是最终的字段）
        public Integer pageNumber;// 页码Index
        public Integer pageSize;//页码数量
        @Expose(serialize = false, deserialize = false)
        public String queryType; //查询类型 warouse_query, send_out_warehouse, specil_query
        public Boolean getRetentionWaybillFlag; //是否获取异常件、副单
        @Expose
        public boolean retentionAll = true;

        /**
         * Assigns references, so both requests share the same list objects afterwards. specialTag
         * and noticeType are not copied and keep this request's values.
         */
        public void copyData(Request preData) {
            inWarehouseDayTextList = preData.inWarehouseDayTextList;
            retentionAll = preData.retentionAll;
            expressName = preData.expressName;
            queryType = preData.queryType;
            inTimeStart = preData.inTimeStart;
            inTimeEnd = preData.inTimeEnd;
            outTimeStart = preData.outTimeStart;
            outTimeEnd = preData.outTimeEnd;
            expressBrandCodes = preData.expressBrandCodes;

            getRetentionWaybillFlag = preData.getRetentionWaybillFlag;
            noticeStatus = preData.noticeStatus;
            pageNumber = preData.pageNumber;
            pageSize = preData.pageSize;
            searchInfo = preData.searchInfo;
            searchType = preData.searchType;
            outType = preData.outType;
            retentionDay = preData.retentionDay;
            inWarehouseDays = preData.inWarehouseDays;
        }

        /**
         * When retentionAll is false, the result is "在库" followed by the day texts joined with
         * ",". For example, ["1天","2天"] gives "在库1天,2天", and a null or empty list gives just "在库".
         */
        public String getDayItemText() {
            if (retentionAll) {
                return "全部在库";
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("在库");
            if(!CollectionUtils.isEmptyCollection(inWarehouseDayTextList)){
                for (int i = 0; i < inWarehouseDayTextList.size(); i++) {
                    if (i == 0) {
                        stringBuilder.append(inWarehouseDayTextList.get(i));
                    } else {
                        stringBuilder.append(String.format(",%s", inWarehouseDayTextList.get(i)));
                    }
                }
            }

            return stringBuilder.toString();
        }
    }

    /**
     * Non-static inner class, so creating a Result needs an enclosing WarehouseBean.
     */
    public class Result {
        public int total;
        public int pageNumber;
        public int pageSize;
        public List<WarehouseBean> list;
    }

    //转发下一页请求的时候 请求兼容
    public static class RequestAll {
        public String billCode;//快递单号
    }

    //生成条形码....
    public static class GenerateBody {
        public List<GenerateBeanBody> list;
    }

    //生成条形码实体
    public static class GenerateBeanBody {
        public String billCode;//快递单号
        public String expressBrandCode;//品牌code
    }

    //备注接口
    public static class RemarkBody {
        /**
         * Remark request for one waybill at one station.
         */
        public String billCode;
        public String stationId;
        public String note;
    }

    /**
     * Bare paging parameters.
     */
    public static class RequestBody {
        public int pageNumber;
        public int pageSize;
    }


}
