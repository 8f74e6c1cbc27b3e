/*
 * Callbacks the station-location presenter uses to drive its screen: showing and hiding the panel,
 * the map camera and location, the place list, the area dialog and the address fields.
 */
package com.sf.business.module.home.personal.personalInformation.station.ftlocation;

import android.location.Location;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.frame.base.BaseView;
import com.melravan.api.services.core.LatLonPoint;

import app.location.LocationInfo;

import java.util.List;

public interface StationFTLocationView extends BaseView {

    void showSearchPanel();

    void showLocationPin(LatLonPoint latLonPoint);

    /**
     * True while the area dialog object exists, shown or not; clearAreaDialog resets it.
     */
    boolean isAreaDialogShowing();

    void showAreaDialog();

    void clearAreaDialog();

    void showDetailAddress(String detailAddress);

    void showAreaPicker(int level, List<AddressAreaBean> dataList, List<AddressAreaBean> selectData);

    void checkGpsStatus();

    void showCountyName(String countyName);

    void finishRefresh();

    void moveCameraTo(LatLonPoint latLonPoint, float ZOOM);

    void setLocateButtonVisible(boolean visible);

    @Deprecated
    void onStateChanged(boolean fromState, boolean toState);

    void hidePanel();

    /**
     * activateCamera chooses between centring the camera on info and starting a nearby search.
     */
    void onLocationUpdated(LocationInfo info, Location location, boolean activateCamera);

    void showPoiList(List<LocationPoiResultBean> poiResultBeanList);

    void notifyPoiChanged();

    String getDetailAddress();

    void setTownName(String townName);

    void showBaseInfo(StationBaseInfoBean info);
}
