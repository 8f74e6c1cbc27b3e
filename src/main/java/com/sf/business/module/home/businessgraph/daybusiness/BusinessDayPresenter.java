/*
 * Defines the presenter calls the day-business screen uses: handleIntent once at start-up,
 * loadIfNeeded on pull-to-refresh, and openDetail when a row is tapped.
 */
package com.sf.business.module.home.businessgraph.daybusiness;

import android.content.Intent;

import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.frame.base.BasePresenter;

public abstract class BusinessDayPresenter extends BasePresenter<BusinessDayView, BusinessDayModel> {

    public abstract void openDetail(BusinessExpListBean bean);

    abstract void handleIntent(Intent intent);

    abstract void loadIfNeeded();
}
