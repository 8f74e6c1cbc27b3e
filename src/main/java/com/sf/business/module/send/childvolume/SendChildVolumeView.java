/*
 * Callbacks the piece entry presenter uses to toggle between the row list and the empty layout,
 * scroll to the newest row, show the total weight and render rows.
 */
package com.sf.business.module.send.childvolume;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SendChildVolumeView extends BaseView {
    void setChildListVisible(boolean visible, OrderGoodInfoBean info);

    void scrollToLastItem();

    void showTotalWeight();

    void showSpecifications(List<OrderGoodInfoBean.CommoditySpecificationBean> specifications,OrderGoodInfoBean info);

}
