/*
 * Render callbacks for the recharge screen, plus the agreement state and host activity that the
 * presenter reads back when deciding the pay button and starting payment.
 */
package com.sf.business.module.notice.recharge;

import android.app.Activity;

import com.sf.api.bean.notice.RechargeSetMealBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface NoticeRechargeView extends BaseView {

    void setPayButtonSelected(boolean selected);

    void showSetMeals(List<RechargeSetMealBean> datas);

    void notifyMealsChanged();

    Activity getActivity();

    boolean isAgreementChecked();

    void showPriceInfo(String priceSelling, String priceCost);

}
