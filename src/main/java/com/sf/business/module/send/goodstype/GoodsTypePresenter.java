/*
 * Declares the calls the goods-type screen makes into its presenter: reacting to quantity, weight,
 * search text, type and association picks, image actions and reset, reading the launch intent and
 * submitting the goods name. SendGoodsNormalTypeActivity creates the concrete GoodsTypePresenter2
 * and invokes these from its listeners.
 */
package com.sf.business.module.send.goodstype;

import android.content.Intent;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.SendGoodAssociationBean;
import com.sf.frame.base.BasePresenter;

public abstract class GoodsTypePresenter extends BasePresenter<GoodsTypeView, GoodsTypeViewModel> {

    public abstract void handleAction(String action);

    public abstract  void onQuantityChanged(double minNum);

    public abstract boolean isDecimalMode();

    public abstract void submitGoodsInfo(String goodsName);

    public abstract void initIntentData(Intent intent);

    /**
     * Package-private, unlike the rest, so only same-package callers such as the activity's
     * quantity listeners can query it.
     */
    abstract boolean isCountLocked();

    public abstract void resetAssociation();

    public abstract void searchAssociation(String keyword);

    public abstract void confirmAssociation(String keyword);

    public abstract void onGoodTypeSelected(int pos, int type, OrderGoodInfoBean orderGoodInfoBean);

    public abstract void onImageAction(int action, int position);

    public abstract void onSearchTextChanged(String keyword);

    public abstract void onAssociationSelected(int pos, int type, SendGoodAssociationBean.GoodAssociationBean item);

    public abstract void refreshVolume();

    public abstract void onWeightChanged(double value);

    public abstract void onResetClick();
}
