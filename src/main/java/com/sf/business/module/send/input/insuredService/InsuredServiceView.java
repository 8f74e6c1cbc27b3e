/*
 * What the insured-service presenter needs from its screen: fill in the value, show or hide the
 * fee, read the raw input, and show the fee HTML.
 */
package com.sf.business.module.send.input.insuredService;

import com.sf.frame.base.BaseView;

public interface InsuredServiceView extends BaseView {
    void setDeclaredValueText(String intoData);

    void setFeeVisible(boolean show);

    String getInputValue();

    void showFee(String money);
}
