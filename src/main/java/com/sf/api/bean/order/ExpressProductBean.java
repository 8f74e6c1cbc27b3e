/*
 * Maps a product entry from JSON into a selectable list item. Gson fills code and name from either
 * of two key spellings, and the client-side selection flag backs the BaseSelectItemEntity
 * accessors.
 */
package com.sf.api.bean.order;

import com.google.gson.annotations.SerializedName;
import com.sf.business.module.data.BaseSelectItemEntity;

/**
 * 产品对象
 */
public class ExpressProductBean implements BaseSelectItemEntity {

    /**
     * 产品code，应有规则，判断业务类型
     */
    @SerializedName(value = "productCode",alternate = "productTypeCode")
    public String code;

    /**
     * Gson accepts productName or productTypeName here; the annotation still binds to name even
     * though the Javadoc comes after it.
     */
    @SerializedName(value = "productName",alternate = "productTypeName")
    /**
     * 产品名
     */
    public String name;

    /**
     * 时效类型 timeLimitTypeCode
     */
    public String timeLimitTypeCode;

    /**
     * 业务类型 businessTypeCode
     */
    public String businessTypeCode;

    /**
     * 品牌 expressBrandCode
     */
    public String expressBrandCode;

    /**
     * 货物类型 cargoTypeCode
     */
    public String cargoTypeCode;

    //----------------------------------------------以下内容是客户端需要补充的字段--------------------------------------------------------------------------------
    /**
     * 是否被选中
     */
    private boolean isSelected;

    @Override
    public String getText() {
        return name;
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
    public boolean isSatisfyFilter(String filterKey) {
        // Returns false for every key, so this item never matches a filter.
        return false;
    }

}
