/*
 * Logistics company shown as a selectable list item. expressId is read from the JSON key
 * companyId, or expressId or id as alternates; text, filter and toString treat a null name as
 * empty or non-matching.
 */
package com.sf.api.bean.userSystem;

import com.google.gson.annotations.SerializedName;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.frame.base.FrameBaseMarker;

/**
 * 查询快递公司列表
 */
public class QueryExpressCompanyList extends FrameBaseMarker implements BaseSelectItemEntity {


    //expressId:物流主键ID	long
    //logisticsCompanyName:物流公司名称	string
    //logisticsCompanyCode:物流公司code	string
    @SerializedName(value =  "companyId" , alternate = {"expressId" , "id"})
    public int expressId;
    public String logisticsCompanyName;
    public String logisticsCompanyCode;
    public String logisticsCompanyImg;
    //是否选中
    private boolean isSelected;

    /**
     * True only when expressId equals 1.
     */
    public boolean isSF() {
        return expressId == 1;
    }

    @Override
    public String getText() {
        if (logisticsCompanyName == null){
            return  "";
        }
        return logisticsCompanyName;
    }

    @Override
    public boolean isSatisfyFilter(String query) {
        // Case-sensitive prefix test; a null name gives false and an empty query matches any
        // non-null name.
        return !(logisticsCompanyName == null) && logisticsCompanyName.startsWith(query);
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
     * Returns the same text as getText, the name or "".
     */
    @Override
    public String toString() {
        if (logisticsCompanyName == null) {
            return "";
        } else {
            return logisticsCompanyName;
        }
    }
}
