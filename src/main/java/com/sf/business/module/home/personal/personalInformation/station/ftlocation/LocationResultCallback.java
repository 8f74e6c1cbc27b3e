/*
 * Handles the result of a place search: a non-empty list sets the presenter's city from the first
 * entry. It then starts the presenter's follow-up lookups around its located point and moves the
 * map camera there.
 */
package com.sf.business.module.home.personal.personalInformation.station.ftlocation;

import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.frame.execute.ExecuteObserver;
import com.melravan.api.maps.model.LatLng;

import app.shared.CollectionUtils;

import java.util.List;

class LocationResultCallback extends ExecuteObserver<List<LocationPoiResultBean>> { // 搜索地址逆解析回调

    final StationFTLocationPresenterImpl presenter;

    LocationResultCallback(StationFTLocationPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(List<LocationPoiResultBean> bean) throws Exception {
        // An empty or null result leaves the presenter and map untouched.
        if (!CollectionUtils.isEmptyCollection(bean)) {
            presenter.city = bean.get(0).getCity();

            // Uses presenter.locatedPoint rather than a coordinate from the result, so
            // locatedPoint must already be set when this callback fires. The POI search starts
            // again from page 0 and the camera zooms to level 14.
            presenter.reverseGeocode(new LatLng(presenter.locatedPoint.getLatitude(),
                    presenter.locatedPoint.getLongitude()));
            presenter.searchPoi(0);
            presenter.getView().moveCameraTo(presenter.locatedPoint, 14f);
        }
    }

    @Override
    protected void onFail(int code, String message) throws Exception {

    }
}
