/*
 * A recharge package that can be chosen in a selection list, with its name as the label. Prices
 * and counts are kept as strings, and sortIndex is an int.
 */
package com.sf.api.bean.notice;

import com.sf.business.module.data.BaseSelectItemEntity;

/**
 * @describe 套餐
 */
public class RechargeSetMealBean implements BaseSelectItemEntity {

    /** 套餐名称 */
    public String noticeComboName;
    /** 套餐类型 */
    public String noticeComboType;
    /** 套餐标签 */
    public String noticeComboLabel;
    /** 原价 */
    public String noticeComboOriginalCost;
    /** 折扣价 */
    public String noticeComboDiscountCost;
    /** 单价 */
    public String noticeComboUnitPrice;
    public String noticeComboNumbers;
    public Long noticeComboId;
    public int sortIndex;

    /**
     * Selection state, changed only through setSelected.
     */
    private boolean isSelected;

    @Override
    public String getText() {
        // The list label is the package name.
        return noticeComboName;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean b) {
        this.isSelected = b;
    }

    @Override
    public boolean isSatisfyFilter(String s) {
        // Always false, so filtering never matches a package.
        return false;
    }
}
