/*
 * Declares the user actions the add screen forwards to its presenter: the intent on creation, row
 * taps and the add button.
 */
package com.sf.business.module.personalCenter.expressBrand.add;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class AddExpressBrandPresenter extends BasePresenter<AddExpressBrandView, AddExpressBrandModel> {

    abstract void onIntentReceived(Intent intent);

    abstract void onItemClick(int id, int type, ExpressInfoBean object);

    abstract void onActionClick();
}
