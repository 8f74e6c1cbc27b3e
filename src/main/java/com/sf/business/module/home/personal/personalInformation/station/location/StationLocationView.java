/*
 * Declares the callbacks a map-based location screen exposes to its presenter: showing the current
 * position, reacting to camera moves, and displaying and refreshing a paged list of location POI
 * results.
 */
package com.sf.business.module.home.personal.personalInformation.station.location;

import com.melravan.api.maps.model.LatLng;
import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface StationLocationView extends BaseView {

    void showCurrentLocation(LatLng currentLL);

    void onCameraChanged(LatLng center, float zoomLv);

    void finishRefreshing();

    void updateListState(boolean isShowEmpty, boolean enableLoadMore);

    void showAddressList(List<LocationPoiResultBean> dataList);

    void refreshAdapter();
}
