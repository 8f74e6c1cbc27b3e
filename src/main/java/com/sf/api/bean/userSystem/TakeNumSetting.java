/*
 * Carries one shelf's pickup-code settings as public fields and turns them into a
 * TakeNumRuleEntity.
 */
package com.sf.api.bean.userSystem;

import com.sf.business.module.data.TakeNumRuleEntity;

/**
 * 取件码设置
 */
public class TakeNumSetting {

    /**
     * 自提柜子ID
     */
    public String id;
    /**
     * 自提柜名称
     */
    public String shelfName;
    /**
     * 取件码前缀或后缀
     */
    public String pickUpCode;
    /**
     * 代付款件前缀或后缀
     */
    public String agencyExpensesPayment;

    /**
     * Passes id and shelfName, with null as the middle argument. pickUpCode and
     * agencyExpensesPayment are not copied into the result.
     */
    public TakeNumRuleEntity convertShelfData() {
        return new TakeNumRuleEntity(id, null, shelfName);
    }
}
