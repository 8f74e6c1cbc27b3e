/*
 * Declares the presenter actions the delivery list screen calls: initialising from the launch
 * intent and selecting a tab.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class HomeDeliverListPresenter extends BasePresenter<HomeDeliverListView, HomeDeliverListModel> {

    abstract void initData(Intent intent);

    public abstract void selectTab(int selectType);
}
