/*
 * Presenter contract for the recharge screen: intent hook, package selection, pay-button refresh
 * and payment start.
 */
package com.sf.business.module.notice.recharge;

import android.content.Intent;

import com.sf.api.bean.notice.RechargeSetMealBean;
import com.sf.frame.base.BasePresenter;

public abstract class NoticeRechargePresenter extends BasePresenter<NoticeRechargeView, NoticeRechargeModel> {

    abstract void onIntentReceived(Intent intent);

    abstract void onSetMealSelected(int position, RechargeSetMealBean item);

    abstract void updatePayButton();

    abstract void pay();
}
