/*
 * Contract for the station-location presenter, which the activity drives from clicks, map camera
 * events and map location callbacks. Location runs between startLocation and stopLocation, which
 * the activity calls from the map's activate and deactivate.
 */
package com.sf.business.module.home.personal.personalInformation.station.ftlocation;

import android.content.Intent;
import android.location.LocationManager;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.frame.base.BasePresenter;
import com.melravan.api.maps.MapController;
import com.melravan.api.maps.model.LatLng;

import java.util.ArrayList;

public abstract class StationFTLocationPresenter extends BasePresenter<StationFTLocationView, StationFTLocationModel> {
    abstract void onInitLocation();

    abstract void onMapPanelClick();

    public abstract void onPoiItemClick(int position, int type, LocationPoiResultBean bean);

    abstract void reverseGeocode(LatLng target);

    /**
     * Called with 0 after a user camera move, right after reverseGeocode.
     */
    abstract void searchPoi(int check);

    /**
     * A false result makes checkGpsStatus skip map setup.
     */
    abstract boolean checkGpsEnabled(LocationManager locationManager);

    abstract void loadIntent(Intent intent);

    public abstract void startLocation();

    public abstract void stopLocation();

    public abstract void onSearchPanelShown();

    public abstract void searchNearby(MapController mapController);

    /**
     * Gates the reverse geocode and place search after each camera stop.
     */
    public abstract boolean isMapUserMoved();

    public abstract void searchKeyword(String searchKeyword);


    public abstract void onSubmitClick();

    /**
     * 获取当前所在选择区域
     */
    public abstract SelectAddressBean getSelectedAddress();

    /**
     * 取得所在地区数据
     */
    public abstract void requestAreaData();

    /**
     * 保存所在区域
     */
    public abstract void saveAreas(ArrayList<CustomStationAreaEntity> regions);


    /**
     * Called right after saveAreas when the user confirms regions in the area dialog.
     */
    public abstract void onAreaConfirmed();

    /**
     * Called by the area dialog when it needs the items one level below parentId.
     */
    abstract void onAreaItemSelected(int nextLevel, Long parentId);

    public abstract void saveDetailAddress(String detailAddress);
}
