/*
 * Describes one route upload record: brand code, bill code, route type, business and upload times,
 * upload status and failure reason, and current warehouse stage. It also acts as a selectable list
 * item through BaseSelectItemEntity. Brand display data is looked up lazily from
 * ExpressDataManager by expressBrandCode and cached, so getExpressNameAndWaybill and getExpressUrl
 * share one lookup. The nested Request holds paged query filters, and rePushBody with
 * InnerPushBody carries bill code and route type pairs to push again.
 */
package com.sf.api.bean.scrowWarehouse.route;

import android.text.TextUtils;

import com.sf.api.bean.BasePageQueryBean;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.manager.ExpressDataManager;

import app.util2.StringUtil2;

import java.util.ArrayList;
import java.util.List;

public class WaybillRouteUploadRecordBean implements BaseSelectItemEntity {

    /**
     * 快递品牌编码
     */
    public String expressBrandCode;
    /**
     * 运单号
     */
    public String billCode;
    /**
     * 路由类型
     */
    public String logisticStatusType;
    public String logisticStatusTypeName;
    /**
     * 业务时间
     */
    public long bizTime;
    /**
     * 上传失败原因
     */
    public String uploadFailureReason;
    public String uploadFailureType;
    /**
     * 上传状态
     */
    public String uploadStatus;
    /**
     * 运单当前所在阶段状态
     */
    public String warehouseState;
    public String warehouseStateCode;
    /**
     * 上传时间
     */
    public long uploadTime;



    /**
     * Holds the cached brand lookup. It stays null while the lookup finds nothing, so every
     * getExpressBean call repeats the lookup until a brand is found.
     */
    private ExpressInfoBean expressBean;

    public ExpressInfoBean getExpressBean() {
        // Once a brand is cached, later changes to expressBrandCode are ignored, because the
        // lookup only runs while the cache is null.
        if (expressBean == null) {
            expressBean = ExpressDataManager.getDefault().findExpressByCode(expressBrandCode);
        }
        return expressBean;
    }

    /**
     * Falls back to the bare bill code when no brand or brand text is found. For example, brand
     * text "Brand" with bill "123" gives "Brand 123", and a null bill code gives "Brand " with a
     * trailing space.
     */
    public String getExpressNameAndWaybill() {
        ExpressInfoBean expressBean = getExpressBean();
        if (expressBean == null || TextUtils.isEmpty(expressBean.getText())) {
            return StringUtil2.nullToEmpty(billCode);
        } else {
            return String.format("%s %s", expressBean.getText(), StringUtil2.nullToEmpty(billCode));
        }
    }

    /**
     * Returns null when no brand matches expressBrandCode.
     */
    public String getExpressUrl() {
        ExpressInfoBean expressBean = getExpressBean();
        if (expressBean != null) {
            return expressBean.getIconUrl();
        }
        return null;
    }

    @Override
    public String getText() {
        return billCode;
    }

    /**
     * Returns false for every input string.
     */
    @Override
    public boolean isSatisfyFilter(String s) {
        return false;
    }

    /**
     * Local selection flag read and written only through isSelected and setSelected.
     */
    private boolean isSelected;

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Filter fields left null are not set. The time bounds are boxed Long values, so each one can
     * be absent on its own.
     */
    public static class Request extends BasePageQueryBean {

        /**
         * 快递品牌编码
         */
        public String expressBrandCode;
        /**
         * 时间区间 - 开始
         */
        public Long bizTimeStartInclude;
        /**
         * 时间区间 - 结束
         */
        public Long bizTimeEndExclude;
        /**
         * 路由类型
         */
        public String logisticStatusType;
        public String  routeUploadState;
        /**
         * 上传失败原因
         */
        public List<String> uploadFailureTypeList;

        /**
         * Copies only the filter fields, not the paging fields inherited from BasePageQueryBean.
         * The failure type list is shared by reference, so a later edit to it shows in both
         * requests. A null dataBean throws NullPointerException.
         */
        public void copyData(Request dataBean) {
            this.bizTimeEndExclude = dataBean.bizTimeEndExclude;
            this.bizTimeStartInclude = dataBean.bizTimeStartInclude;
            this.expressBrandCode = dataBean.expressBrandCode;
            this.logisticStatusType = dataBean.logisticStatusType;
            this.routeUploadState = dataBean.routeUploadState;
            this.uploadFailureTypeList = dataBean.uploadFailureTypeList;
        }
    }

    /**
     * Holds the same item type as BatchRetryRouteBean, but declares it as ArrayList.
     */
    public static class rePushBody {

        public ArrayList<InnerPushBody> cmdList;
    }

    /**
     * Identifies one record to push again by its bill code plus route type.
     */
    public static class InnerPushBody {
        public String billCode;

        public String logisticStatusType;
    }
}
