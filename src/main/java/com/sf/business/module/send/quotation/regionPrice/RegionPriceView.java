/*
 * Defines the form operations RegionPricePresenter needs: reading weights and price text, filling
 * them for an existing quotation, showing the province summary, and opening the canton picker.
 */
package com.sf.business.module.send.quotation.regionPrice;

import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface RegionPriceView extends BaseView {

    double getFirstWeight();
    void setFirstWeightAndPrice(double firstWeight, double price);

    String getFirstWeightPrice();

    double getContinuedWeight();

    void setContinuedWeightAndPrice(double continuedWeight, double price);

    void setProvinceText(String text);

    String getContinuedWeightPrice();

    void showCantonDialog(int selectNum, List<CantonAreaBean.Result> areas);

}
