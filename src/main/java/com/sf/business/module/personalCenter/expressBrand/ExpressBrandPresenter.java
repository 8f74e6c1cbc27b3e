/*
 * Declares the presenter contract the brand-manager activity calls: adding a brand, reading the
 * launch intent, handling item switches and entering edit mode.
 */
package com.sf.business.module.personalCenter.expressBrand;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class ExpressBrandPresenter extends BasePresenter<ExpressBrandView, ExpressBrandModel> {

    abstract void startAddBrand();

    abstract void parseIntent(Intent intent);

    abstract void onBrandSwitched(int position, int type, ExpressInfoBean data);

    abstract void enterEditMode();
}
