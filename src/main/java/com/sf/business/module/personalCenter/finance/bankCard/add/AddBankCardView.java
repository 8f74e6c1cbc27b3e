package com.sf.business.module.personalCenter.finance.bankCard.add;

import com.sf.frame.base.BaseView;

/**
 * Implemented by AddBankCardActivity; the presenter drives all three methods from validation and
 * session data.
 */
public interface AddBankCardView extends BaseView {

    /**
     * 展示实名认证信息
     * @param name 姓名
     * @param idCard 脱敏后的证件信息
     */
    void showCertificationInfo(String name, String idCard);

    /**
     * 提交按钮状态
     * @param enable 是否可提交
     */
    void setSubmitEnabled(boolean enable);

    /**
     * 获取银行卡号
     * @return 银行卡号字符串
     */
    String getBankNumber();
}
