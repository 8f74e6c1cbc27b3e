/*
 * Setters ValueAddedServicePresenterImpl uses to update the rows and fee text, show or hide the
 * fresh insurance toggle and fee area, and open the receipt-type dialog.
 */
package com.sf.business.module.send.input.valueAddedService;

import com.sf.business.module.data.ReceiptTypeEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ValueAddedServiceView extends BaseView {

    void setFreshInsuranceState(boolean checked, boolean visible);

    void showReceiptTypes(List<ReceiptTypeEntity> types);

    void setFeeText(String content);

    void setSignReturnText(String signReturnDes);

    void setInsuranceText(String content);

    void setOptionsVisible(boolean enable);

    void setPackingText(String content);

}
