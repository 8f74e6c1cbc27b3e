package com.sf.business.module.home.personal.personalInformation.station.location;

import android.content.Intent;

import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.business.module.home.personal.personalInformation.station.ftlocation.StationFTLocationModel;
import com.sf.frame.base.BasePresenter;

/**
 * Picks a station address among the places near the current position or matching a keyword.
 */
public abstract class StationLocationPresenter extends BasePresenter<StationLocationView, StationFTLocationModel> {

    abstract void init(Intent intent);

    abstract void relocate();

    abstract void submit();

    abstract void loadMore();

    abstract void search(String keyword);

    abstract void onAddressSelected(int indexGroup, int indexChild, LocationPoiResultBean item);
}
