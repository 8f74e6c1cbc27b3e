/*
 * Actions ChildStationActivity forwards: item actions keyed by a label string with an optional
 * station, the launch intent, and search input with its type and text.
 */
package com.sf.business.module.parentAndChildStation.child;

import android.content.Intent;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class ChildStationPresenter extends BasePresenter<ChildStationView,ChildStationModel>{
    abstract void onItemAction(String action, ParentAndChildStationInfoBean data);

    abstract void handleIntent(Intent intent);

    abstract void onSearch(int type, String searchText);
}
