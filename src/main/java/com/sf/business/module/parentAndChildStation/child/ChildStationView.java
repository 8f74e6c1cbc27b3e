/*
 * View contract for the child station list: attach the list once, then signal each later change to
 * it.
 */
package com.sf.business.module.parentAndChildStation.child;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ChildStationView extends BaseView{
    void showStationList(List<ParentAndChildStationInfoBean> filteredStations);

    void onStationsUpdated();
}
