/*
 * One payment method option in a selection list. Its name is the text shown, selection is kept in
 * a local flag, and no filter text ever matches it.
 */
package com.sf.api.bean.estation;

import com.sf.business.module.data.BaseSelectItemEntity;

/**
 * Describe: 付款方式选项（单号来源详情 paymentList 的一项）
 */

public class PaymentTypeBean implements BaseSelectItemEntity {
    public String paymentCode;
    public String paymentName;
    private boolean isSelected;

    @Override
    public String getText() {
        return paymentName;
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
    public boolean isSatisfyFilter(String filter) {
        return false;
    }
}
