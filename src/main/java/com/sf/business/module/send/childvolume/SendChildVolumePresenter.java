/*
 * Declares the presenter contract for piece entry: setup from the launch intent, adding a row,
 * confirming the result and requesting a row delete.
 */
package com.sf.business.module.send.childvolume;

import android.content.Intent;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class SendChildVolumePresenter extends BasePresenter<SendChildVolumeView, SendChildVolumeModel> {

    abstract void initData(Intent intent);

    public abstract void onAddClick();

    public abstract void onConfirm();

    public abstract void onDeleteItem(int id, int subId, OrderGoodInfoBean.CommoditySpecificationBean item);

}
