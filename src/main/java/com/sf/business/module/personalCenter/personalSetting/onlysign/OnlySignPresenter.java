/*
 * Declares the only-sign presenter's entry points: list and dialog actions through onItemAction,
 * and the start-up load through handleIntent.
 */
package com.sf.business.module.personalCenter.personalSetting.onlysign;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OnlySysSignBean;
import com.sf.frame.base.BasePresenter;

public abstract class OnlySignPresenter extends BasePresenter<OnlySignView, OnlySignModel> {

   abstract void onItemAction(int type, int id, OnlySysSignBean data);

   abstract void handleIntent(Intent intent);

}
