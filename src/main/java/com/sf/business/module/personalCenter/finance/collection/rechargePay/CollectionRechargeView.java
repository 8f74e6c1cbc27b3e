package com.sf.business.module.personalCenter.finance.collection.rechargePay;

import com.sf.frame.base.BaseView;

/**
 * 钱包充值
 */
public interface CollectionRechargeView extends BaseView {

    String getAmount();
}
