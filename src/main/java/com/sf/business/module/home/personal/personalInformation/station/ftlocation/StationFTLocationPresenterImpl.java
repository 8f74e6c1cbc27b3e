/*
 * Drives a screen where a store's map position and its area, from province down to town, are
 * chosen and saved. loadIntent seeds the address from the incoming station info, then either
 * centres the map on a location passed in or waits for a one-shot device fix from LocationHelper.
 * Nearby or keyword POI searches fill the model's POI list, and picking a POI moves the pin;
 * confirming the map panel copies that POI into the model, and server verification fills
 * selectedAddress, which the area picker writes back through saveAreas. Submitting runs local
 * checks and a GIS query, then returns the location and address to the caller in the result
 * intent. The flags needsInitialLocate, pickingManually, searchIdle and areaMismatch carry state
 * between these asynchronous callbacks.
 */
package com.sf.business.module.home.personal.personalInformation.station.ftlocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;
import com.melravan.api.maps.CameraUpdateFactory;
import com.melravan.api.maps.MapController;
import com.melravan.api.maps.model.LatLng;
import com.melravan.api.services.core.LatLonPoint;

import app.location.LocationHelper;
import app.location.LocationInfo;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.MainHandler;
import app.util2.GeoUtils;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.permission.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in the fields below, while the POI list, selected POI, prefix location and
 * area lists are held by the model.
 */
public class StationFTLocationPresenterImpl extends StationFTLocationPresenter {
    private boolean needsInitialLocate; // 需要自动定位至当前位置
    private boolean pickingManually; // 定位成功后需刷新周边列表
    private boolean areaMismatch = false; // 定位地区与所选地区不一致

    private boolean fromCreateSite = false; // 从门店创建页面进入

    private LocationHelper locationHelper; // 定位服务管理工具
    private int pageIndex; // 列表翻页标记
    /**
     * Assigned only from the location passed in by the intent and used as the city filter for
     * keyword searches, so it stays null when the screen opens without a valid location.
     */
    String city;
    /**
     * Set to false by a programmatic camera move in moveToPoint and back to true when a nearby or
     * keyword search callback finishes; isMapUserMoved hands this value to the view.
     */
    private boolean searchIdle = true;
    LatLonPoint locatedPoint; // 当前位置
    private LatLonPoint selectedPoint; // 图标所在位置
    /**
     * Re-created in several methods if it is found null; it collects the names, codes, coordinates
     * and detail address that are returned in the result intent.
     */
    private SelectAddressBean selectedAddress = new SelectAddressBean(); // 当前地区

    /**
     * Runs when compareCanton reports that the picked area differs from the reference area. The
     * mismatch is flagged, with a toast, only when selectedAddress carries non-null, non-zero
     * coordinates; without coordinates the flag is cleared, so onSubmitClick does not block on it.
     */
    private void markAreaMismatch() {
        if (selectedAddress != null && selectedAddress.getLocationLatitude() != null && selectedAddress.getLocationLatitude() != 0 &&
                selectedAddress.getLocationLongitude() != null && selectedAddress.getLocationLongitude() != 0) {
            areaMismatch = true;
            ToastUtil.getInstance().showToastForce("所选地区与定位的地区不一致，请重新设置");
        } else {
            areaMismatch = false;
        }
    }

    /**
     * Wipes the area names and codes and both labels, clears the area dialog and reopens the
     * picker at level 1 with no parent, so the user has to choose a province again.
     */
    private void resetAddressView() {
        if (selectedAddress != null) {
            clearAddressFields();
            getView().showCountyName("");
            getView().setTownName("");
            getView().clearAreaDialog();
            onAreaItemSelected(1, null);
        }
    }

    /**
     * Nulls names and codes from province to town but leaves coordinates and the detail address
     * alone, so callers can refill the area levels without losing the map position.
     */
    private void clearAddressFields() {
        if (selectedAddress != null) {
            selectedAddress.province = null;
            selectedAddress.city = null;
            selectedAddress.setDistrict(null);
            selectedAddress.setStreet(null);
            selectedAddress.setTown(null);
            selectedAddress.provinceCode = null;
            selectedAddress.cityCode = null;
            selectedAddress.setDistrictCode(null);
            selectedAddress.setStreetCode(null);
            selectedAddress.setTownCode(null);
        }
    }

    /**
     * Zero latitude or longitude counts as no location; a latLng of (0.0, 116.4) is treated the
     * same as null.
     */
    private boolean hasValidLocation(LocationInfo location) {
        return location != null && location.latLng != null && location.latLng.latitude != 0.0
                && location.latLng.longitude != 0.0;
    }

    /**
     * Runs when the permission request emits. It creates the helper once, hands it to the model,
     * shows the model's current POI list and installs a callback that ignores failed fixes and
     * stops updates after each successful one.
     */
    private void initLocation() {
        Logger.info("StationFTLocationPresenter", "initLocation");
        if (locationHelper == null) {
            locationHelper = new LocationHelper(true);
        }

        getModel().setListener(locationHelper);
        getView().showPoiList(getModel().getPoiList());

        locationHelper.setCallback((success, info, location) -> {
            if (success) {
                // The fix is stored as locatedPoint only when the screen opened without a usable
                // location or the locate button asked for one.
                if (needsInitialLocate) {
                    locatedPoint = new LatLonPoint(info.latitude, info.longitude);
                    // Nearby POIs are searched around the device position only if no point is
                    // selected yet or the locate button requested it; a point picked through
                    // reverseGeocode clears pickingManually and so suppresses this search.
                    if (selectedPoint == null || pickingManually) {
                        getModel().searchPoiByLatLng(getView().getViewContext(), new LatLng(locatedPoint.getLatitude(), locatedPoint.getLongitude()), new LocationResultCallback(this));
                    }
                }
                // The view hears about every successful fix, with needsInitialLocate telling it
                // whether an initial or requested locate was pending.
                getView().onLocationUpdated(info, location, needsInitialLocate);
                locationHelper.stopUpdates();
            }
        });
    }

    /**
     * The model fills its POI list from the search and on success the first entry is
     * auto-selected. The second onStateChanged flag is true when this page has fewer than 20
     * entries, so 12 results give true and 20 give false. Success and failure both set searchIdle
     * back to true.
     */
    private void searchPoiAround(LatLng location, boolean isRefresh) {
        getModel().searchPoiByLatLng(getView().getViewContext(), location, new ExecuteObserver<List<LocationPoiResultBean>>() {
            @Override
            protected void onSuccess(List<LocationPoiResultBean> currentPageList) throws Exception {
                pageIndex = 0;
                List<LocationPoiResultBean> poiList = getModel().getPoiList();
                getView().finishRefresh();
                getView().onStateChanged(CollectionUtils.isEmptyCollection(poiList), currentPageList.size() < 20);
                if (!CollectionUtils.isEmptyCollection(poiList)) {
                    getModel().selectPoi(poiList.get(0));
                }
                getView().notifyPoiChanged();
                searchIdle = true;
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().finishRefresh();
                searchIdle = true;
            }
        });
    }


    /**
     * Unlike the nearby search, a keyword hit also moves the pin and camera to the first result.
     * moveToPoint clears searchIdle, so the assignment after it is what leaves searchIdle true
     * once the search ends.
     */
    private void searchPoiByKeyword(String keyword, String city, boolean isRefresh) {
        getModel().searchPoiByAddress(getView().getViewContext(), keyword, city, new ExecuteObserver<List<LocationPoiResultBean>>() {
            @Override
            protected void onSuccess(List<LocationPoiResultBean> currentPageList) throws Exception {
                List<LocationPoiResultBean> poiList = getModel().getPoiList();
                getView().finishRefresh();
                if (!CollectionUtils.isEmptyCollection(poiList)) {
                    getModel().selectPoi(poiList.get(0));
                    moveToPoint(poiList.get(0).getLatLonPoint());
                }
                getView().notifyPoiChanged();
                searchIdle = true;
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().finishRefresh();
                searchIdle = true;
            }
        });
    }

    /**
     * Builds the result: intoData carries the model's prefix location as JSON and intoData2
     * carries selectedAddress with the detail address currently shown in the view.
     */
    private void saveAndFinish() {
        selectedAddress.address = getView().getDetailAddress();
        Intent intent = new Intent();
        LocationInfo addressBean = getModel().getPrefixHelper();
        // Either coordinate being zero triggers the fallback, trying the device fix first and the
        // selected map point second; each goes through gcj02ToBd09 with longitude passed before
        // latitude. If neither point is usable the zero coordinates are sent as they are.
        if (getModel().getPrefixHelper().longitude == 0 || getModel().getPrefixHelper().latitude == 0) {
            if (locatedPoint != null && locatedPoint.getLatitude() != 0 && locatedPoint.getLongitude() != 0) {
                LocationInfo locationInfo = GeoUtils.gcj02ToBd09(locatedPoint.getLongitude(), locatedPoint.getLatitude());
                Logger.info("StationFTLocationPresenter", String.format("gcLocation with myLatLng = %s", locationInfo));
                addressBean.latLng = new LatLng(locationInfo.latitude, locationInfo.longitude);
                addressBean.latitude = locationInfo.latitude;
                addressBean.longitude = locationInfo.longitude;
            } else if (selectedPoint != null && selectedPoint.getLatitude() != 0 && selectedPoint.getLongitude() != 0) {
                LocationInfo locationInfo = GeoUtils.gcj02ToBd09(selectedPoint.getLongitude(), selectedPoint.getLatitude());
                Logger.info("StationFTLocationPresenter", String.format("gcLocation with latLng = %s", locationInfo));
                addressBean.latLng = new LatLng(locationInfo.latitude, locationInfo.longitude);
                addressBean.latitude = locationInfo.latitude;
                addressBean.longitude = locationInfo.longitude;
            }
        }

        Logger.info("StationFTLocationPresenter", String.format("querySaveData Location info = %s", JsonUtils.serialize(addressBean)));

        intent.putExtra("intoData", JsonUtils.serialize(addressBean));
        intent.putExtra("intoData2", selectedAddress);
        getView().setResult(intent);
        getView().onFinish();
    }

    /**
     * Saves straight away only when the GIS info has non-empty aoiAreaCode, networkCode and
     * aoiCode. Otherwise a prompt tagged SAVE_ADDRESS warns about the address, and onDialogCancel
     * for that tag saves anyway; a failed request only shows its error and keeps the screen open.
     */
    private void submitAddress(StationInfoBean.StationAddressBody info) {
        getView().showLoading("");
        getModel().queryGisInfo(info, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                boolean error = getModel().getGisInfo() == null ||
                        TextUtils.isEmpty(getModel().getGisInfo().aoiAreaCode) ||
                        TextUtils.isEmpty(getModel().getGisInfo().networkCode) ||
                        TextUtils.isEmpty(getModel().getGisInfo().aoiCode);
                if (!error) {
                    saveAndFinish();
                } else {
                    getView().showPromptDialog("温馨提示",
                            "地址填写不规范将影响门店件量，可在高德APP中识别详细地址后进行粘贴",
                            "修改", R.color.auto_sky_blue, "仍要保存", R.color.home_text_color_66,
                            "SAVE_ADDRESS",
                            null, false);
                }
            }
        });
    }

    /**
     * Maps the model's verified area list by position: index 0 province, 1 city, 2 district, 3
     * street, 4 town, with further entries ignored. The picker reopens below the last entry, so a
     * three-entry list loads the children of the district using its cantonLevel and cantonId. An
     * empty list leaves selectedAddress and the labels unchanged.
     */
    private void verifyArea(LocationInfo location) {
        getModel().verifyArea(location, new ExecuteObserver<AddressAreaBean.VerifyAreaBean>() {
            @Override
            protected void onSuccess(AddressAreaBean.VerifyAreaBean verifyAreaBean) throws Exception {
                if (!CollectionUtils.isEmptyCollection(getModel().getVerifiedAreaList())) {
                    getView().clearAreaDialog();
                    // Old names and codes are cleared first so that levels missing from a shorter
                    // list do not keep stale values.
                    clearAddressFields();
                    onAreaItemSelected(getModel().getVerifiedAreaList().get(getModel().getVerifiedAreaList().size() - 1).getCantonLevel(),
                            getModel().getVerifiedAreaList().get(getModel().getVerifiedAreaList().size() - 1).getCantonId());
                    for (int i = 0; i < getModel().getVerifiedAreaList().size(); i++) {
                        switch (i) {
                            case 0:
                                selectedAddress.province = getModel().getVerifiedAreaList().get(i).getCantonName();
                                break;
                            case 1:
                                selectedAddress.city = getModel().getVerifiedAreaList().get(i).getCantonName();
                                break;
                            case 2:
                                selectedAddress.setDistrict(getModel().getVerifiedAreaList().get(i).getCantonName());
                                break;
                            case 3:
                                selectedAddress.setStreet(getModel().getVerifiedAreaList().get(i).getCantonName());
                                break;
                            case 4:
                                selectedAddress.setTown(getModel().getVerifiedAreaList().get(i).getCantonName());
                                break;
                        }
                    }
                    getView().showCountyName(selectedAddress.getCountyString());
                    // When a county is set but no town, the town label shows the placeholder 暂不选择
                    // instead of an empty string.
                    getView().setTownName(!TextUtils.isEmpty(selectedAddress.getCountyString()) && TextUtils.isEmpty(selectedAddress.getTownString()) ? "暂不选择" : selectedAddress.getTownString());
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
            }
        });
    }

    /**
     * Turns the selected POI into the model's prefix location; the caller must ensure a POI is
     * selected. Coordinates go through gcj02ToBd09 with longitude first, and province, city,
     * district and street name are copied over.
     */
    private void useStationLocation() {
        LocationInfo addressBean = new LocationInfo();
        LocationInfo locationInfo = GeoUtils.gcj02ToBd09(getModel().getSelectedPoi().getLatLonPoint().getLongitude(), getModel().getSelectedPoi().getLatLonPoint().getLatitude());
        addressBean.latLng = new LatLng(locationInfo.latitude, locationInfo.longitude);
        addressBean.latitude = locationInfo.latitude;
        addressBean.longitude = locationInfo.longitude;
        addressBean.province = getModel().getSelectedPoi().getProvince();
        addressBean.city = getModel().getSelectedPoi().getCity();
        addressBean.district = getModel().getSelectedPoi().getDistrict();
        addressBean.street = getModel().getSelectedPoi().streetName;
        // A POI without a district falls back to its street name, so district "" with street "Main
        // Rd" yields district "Main Rd".
        if (TextUtils.isEmpty(addressBean.district) && !TextUtils.isEmpty(addressBean.street)) {
            addressBean.district = addressBean.street;
        }
        Logger.info("StationFTLocationPresenter", String.format("Location info = %s", JsonUtils.serialize(addressBean)));

        // Select mode lets onSubmitClick accept an address change, and the model's detail address
        // replaces the view's only while the user has not typed a different one.
        getModel().setSelectMode(true);
        getModel().setPrefixHelper(addressBean);
        if (!getModel().isManualMode()) {
            getView().showDetailAddress(getModel().getDetailAddress());
        }
        getView().showSearchPanel();
    }

    /**
     * Only the province is checked, so a location with a province but no city still counts as
     * complete here.
     */
    private boolean isLocationIncomplete(LocationInfo location) {
        return location == null || TextUtils.isEmpty(location.province);
    }

    /**
     * Zoom 14 is used for every pin move; searchIdle stays false until a search callback resets
     * it.
     */
    private void moveToPoint(LatLonPoint point) {
        getView().showLocationPin(point);
        getView().moveCameraTo(point, 14);
        searchIdle = false;
    }

    /**
     * Requests the areas one level below the given level under parentId, then shows the picker for
     * that level with both the fetched list and the verified list. A level-1 call with a parent
     * while the dialog is already open only re-shows it without a request. The loading indicator
     * is shown only for level 1, but it is dismissed after every response.
     */
    void loadAreaLevel(int level, Long parentId, List<AddressAreaBean> addressAreaBeans) {
        if (level == 1 && getView().isAreaDialogShowing() && parentId != null) {
            getView().showAreaDialog();
            return;
        }

        if (1 == level) {
            getView().showLoading("加载数据...");
        }

        getModel().loadAreaList(parentId, level + 1, 0, "", new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errMsg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showAreaPicker(level, getModel().getAreaList(), getModel().getVerifiedAreaList());
            }
        });
    }

    @Override
    protected StationFTLocationModel initModel() {
        return new StationFTLocationModel();
    }

    /**
     * initLocation runs whenever the permission request emits, whatever the grant result.
     */
    @SuppressLint("CheckResult")
    @Override
    void loadIntent(Intent intent) {
        new PermissionRequest((Activity) getView().getViewContext())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe((granted) -> initLocation());

        // The station info may be null, in which case fillAddressFrom leaves selectedAddress
        // empty.
        StationBaseInfoBean stationInfo = (StationBaseInfoBean) intent.getSerializableExtra("intoData2_extra");
        fromCreateSite = intent.getBooleanExtra("INTO_FROM_CREATE_SITE", false);
        getModel().setStationInfo(stationInfo);
        fillAddressFrom(stationInfo);
        LocationInfo location = JsonUtils.getIntentObject(intent, "intoData", LocationInfo.class);
        // A valid incoming location turns off the automatic first locate and shows the locate
        // button; its coordinates go through bd09ToGcj02, longitude first, before becoming the
        // selected point. Without one, the first device fix drives the map and nearby search, and
        // the button stays hidden.
        if (hasValidLocation(location)) {
            needsInitialLocate = false;
            LatLng latLng = location.latLng;
            LocationInfo locationInfo = GeoUtils.bd09ToGcj02(latLng.longitude, latLng.latitude);
            selectedPoint = new LatLonPoint(locationInfo.latitude, locationInfo.longitude);
            moveToPoint(selectedPoint);

            city = location.city;
            // The nearby search around the incoming point is posted to the main thread 300 ms
            // after the camera move rather than run at once.
            MainHandler.postDelayed(() -> searchPoi(0), 300);
            getView().setLocateButtonVisible(true);
        } else {
            needsInitialLocate = true;
            getView().setLocateButtonVisible(false);
        }
        // The helper exists here only if the permission callback has already run initLocation;
        // otherwise this method makes no locate call.
        if (locationHelper != null) {
            locationHelper.locate();
        }
        getView().showBaseInfo(getModel().getStationInfo());
        getModel().loadAddressRegex();

        getModel().loadWhitelistCities(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> dictTypeBeans) throws Exception {
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
            }
        });
    }

    /**
     * After onDestroy has released and nulled the helper, this only logs.
     */
    @Override
    public void startLocation() {
        if (locationHelper == null) {
            Logger.info("StationFTLocationPresenter", "locationManager is null");
            return;
        }
        locationHelper.locate();
    }

    /**
     * The prefix coordinates are copied into the station info and selectedAddress before the
     * province check, so they are updated even when the check fails. A missing province shows an
     * error toast and restarts the area pick; otherwise server verification fills the area fields.
     */
    @Override
    public void onSearchPanelShown() {
        LocationInfo prefix = getModel().getPrefixHelper();
        if (selectedAddress == null) {
            selectedAddress = new SelectAddressBean();
        }
        StationBaseInfoBean info = getModel().getStationInfo();
        if (info != null) {
            info.locationLongitude = prefix.longitude;
            info.locationLatitude = prefix.latitude;
        }
        selectedAddress.setLocationLatitude(prefix.latitude);
        selectedAddress.setLocationLongitude(prefix.longitude);
        if (isLocationIncomplete(prefix)) {
            ToastUtil.getInstance().showToastForce("省市区地址有误");
            resetAddressView();
            return;
        }
        verifyArea(prefix);
    }

    @Override
    public SelectAddressBean getSelectedAddress() {
        return selectedAddress;
    }

    /**
     * Returns searchIdle, true when no programmatic camera move is waiting for its search to
     * finish.
     */
    @Override
    public boolean isMapUserMoved() {
        return searchIdle;
    }

    /**
     * Checks only the GPS provider. When it is off, a prompt tagged 开启定位服务 is shown; confirming it
     * opens the system location settings with request code 20000, and coming back runs the view's
     * GPS check again through onActivityResult.
     */
    @Override
    public boolean checkGpsEnabled(LocationManager locationManager) {
        if (locationManager == null) {
            Logger.error("StationFTLocationPresenter", "locationManager is null");
            return false;
        }
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Logger.info("StationFTLocationPresenter", "isGpsEnabled = " + isGpsEnabled);
        if (!isGpsEnabled) {
            getView().showPromptDialog("温馨提示",
                    "驿小店不能确定您的位置，您可以通过以下操作提高定位精确度：在位置设置中打开GPS和无线网络",
                    "去设置", R.color.auto_sky_blue, "取消", R.color.auto_enable_text
                    , "开启定位服务", null);
        }
        return isGpsEnabled;
    }

    /**
     * 获取当前选中的省市区
     */
    @Override
    public void requestAreaData() {
        // With no province the picker opens at level 1 with no parent; otherwise the five names
        // are verified and the picker opens below the deepest verified level.
        LocationInfo location = new LocationInfo();
        if (selectedAddress != null) {
            location.province = selectedAddress.province;
            location.city = selectedAddress.city;
            location.district = selectedAddress.getDistrict();
            location.street = selectedAddress.getStreet();
            location.town = selectedAddress.getTown();
        }
        if (isLocationIncomplete(location)) {
            onAreaItemSelected(1, null);
            return;
        }
        verifyArea(location);
    }

    @Override
    public void onAreaItemSelected(int level, Long parentId) {
        loadAreaLevel(level, parentId, null);
    }

    @Override
    public void stopLocation() {
        locationHelper.stopUpdates();
    }

    /**
     * Recentres the given controller on selectedPoint at zoom 17.5, closer than moveToPoint's 14;
     * selectedPoint has to be set before this is called.
     */
    @Override
    public void searchNearby(MapController mapController) {
        mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()), 17.5f));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("StationFTLocationPresenter", "resultCode = " + resultCode + " requestCode = " + requestCode);
        // Only request code 20000, used when opening the location settings, is handled; other
        // codes are just logged.
        switch (requestCode) {
            // 从系统定位设置页返回
            case 20000:
                getView().checkGpsStatus();
                break;
        }
    }

    /**
     * Pending model requests are cancelled, and nulling the helper after release turns
     * startLocation into a logged no-op.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.release();
        getModel().cancelRequests();
        locationHelper = null;
    }

    /**
     * The cancel side of the SAVE_ADDRESS prompt raised by submitAddress saves despite the GIS
     * warning.
     */
    @Override
    public void onDialogCancel(String clickType, Object param) {
        super.onDialogCancel(clickType, param);
        if ("SAVE_ADDRESS".equals(clickType)) {
            saveAndFinish();
        }
    }

    /**
     * 开启定位服务 comes from checkGpsEnabled and opens system settings with request code 20000;
     * toSaveLocation comes from onSubmitClick's address-change prompt and hides the panel. Other
     * tags do nothing here.
     */
    @Override
    public void onDialogConfirm(String clickType, Object param) {
        super.onDialogConfirm(clickType, param);
        switch (clickType) {
            case "开启定位服务":
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getView().intoActivity(20000, intent);
                break;
            case "toSaveLocation":
                getView().hidePanel();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.stopUpdates();
    }

    /**
     * Selects the tapped POI and moves the pin without starting a search, so searchIdle stays
     * false until one runs.
     */
    @Override
    public void onPoiItemClick(int position, int selectedPosition, LocationPoiResultBean info) {
        getModel().selectPoi(info);
        getView().notifyPoiChanged();
        moveToPoint(info.getLatLonPoint());
    }

    /**
     * Stores the map position as the selected point and clears pickingManually, so a later device
     * fix no longer triggers a search around the device position.
     */
    @Override
    void reverseGeocode(LatLng latLng) {
        pickingManually = false;
        selectedPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        getView().showLocationPin(selectedPoint);
    }

    /**
     * Only check value 0 searches, around selectedPoint; any other value does nothing.
     */
    @Override
    void searchPoi(int check) {
        if (check == 0) {
            searchPoiAround(new LatLng(selectedPoint.getLatitude(), selectedPoint.getLongitude()), true);
        }
    }

    /**
     * With a known device position it recentres and searches at once. Otherwise both flags are set
     * so the next successful fix is stored and starts a nearby search even when a point is already
     * selected.
     */
    @Override
    @ClickTracer
    void onInitLocation() {
        if (locatedPoint != null) {
            moveToPoint(locatedPoint);
            searchPoiAround(new LatLng(locatedPoint.getLatitude(), locatedPoint.getLongitude()), true);
            return;
        }
        pickingManually = true;
        needsInitialLocate = true;
        locationHelper.locate();
    }

    /**
     * Searches within the city from the incoming location, which is null when none was passed.
     */
    @Override
    public void searchKeyword(String keyword) {
        searchPoiByKeyword(keyword, city, true);
    }

    /**
     * 保存所选省市区信息
     */
    @Override
    public void saveAreas(ArrayList<CustomStationAreaEntity> mSelectedAreas) {
        if (selectedAddress == null) {
            selectedAddress = new SelectAddressBean();
        } else {
            if (!CollectionUtils.isEmptyCollection(mSelectedAreas)) {
                SelectAddressBean areaBean = new SelectAddressBean();
                LocationInfo location = new LocationInfo();
                areaBean.province = mSelectedAreas.get(0).title;
                // Indexes 0 to 1 (and 2 when present) are read here and 0 to 1 below, so the list
                // is expected to hold at least province and city.
                areaBean.city = mSelectedAreas.get(1).title;
                areaBean.setDistrict(mSelectedAreas.size() >= 3 ? mSelectedAreas.get(2).title : null);
                getView().showLoading("");
                // The reference is read before the assignments further down overwrite
                // selectedAddress, so the comparison is against the previous area, or the
                // station's area when no province was set.
                if (!TextUtils.isEmpty(selectedAddress.province)) {
                    location.province = selectedAddress.province;
                    location.city = selectedAddress.city;
                    location.district = selectedAddress.getDistrict();
                } else if (getModel().getStationInfo() != null) {
                    location.province = getModel().getStationInfo().province;
                    location.city = getModel().getStationInfo().city;
                    location.district = getModel().getStationInfo().county;
                }
                getModel().compareCanton(areaBean, location, new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int errCode, String errMsg) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(errMsg);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        getView().dismissLoading();
                        if (!aBoolean) {
                            markAreaMismatch();
                        } else {
                            areaMismatch = false;
                        }
                    }
                });

            }
        }

        // compareCanton is asynchronous, so these fields change immediately, before its answer
        // arrives.
        selectedAddress.province = mSelectedAreas.get(0).title;
        selectedAddress.provinceCode = mSelectedAreas.get(0).id + "";
        selectedAddress.city = mSelectedAreas.get(1).title;
        selectedAddress.cityCode = mSelectedAreas.get(1).id + "";
        if (mSelectedAreas.size() >= 3) {
            // Choosing 暂不选择 at district level blanks district, street and town with code "0";
            // [Province, City, 暂不选择] leaves only province and city set.
            if (!"暂不选择".equals(mSelectedAreas.get(2).title)) {
                selectedAddress.setDistrict(mSelectedAreas.get(2).title);
                selectedAddress.setDistrictCode(mSelectedAreas.get(2).id + "");
            } else {
                selectedAddress.setDistrict("");
                selectedAddress.setDistrictCode("0");
                selectedAddress.setStreet("");
                selectedAddress.setStreetCode("0");
                selectedAddress.setTown("");
                selectedAddress.setTownCode("0");
            }
        }
        if (mSelectedAreas.size() >= 4) {
            // At street level the placeholder blanks street and town and keeps the district.
            if (!"暂不选择".equals(mSelectedAreas.get(3).title)) {
                selectedAddress.setStreet(mSelectedAreas.get(3).title);
                selectedAddress.setStreetCode(mSelectedAreas.get(3).id + "");
            } else {
                selectedAddress.setStreet("");
                selectedAddress.setStreetCode("0");
                selectedAddress.setTown("");
                selectedAddress.setTownCode("0");
            }
        }
        if (mSelectedAreas.size() >= 5) {
            // At town level the placeholder blanks only the town.
            if (!"暂不选择".equals(mSelectedAreas.get(4).title)) {
                selectedAddress.setTown(mSelectedAreas.get(4).title);
                selectedAddress.setTownCode(mSelectedAreas.get(4).id + "");
            } else {
                selectedAddress.setTown("");
                selectedAddress.setTownCode("0");
            }
        }
    }

    @Override
    public void onAreaConfirmed() {
        // Uses the same 暂不选择 rule for the town label as verifyArea.
        getView().showCountyName(selectedAddress.getCountyString());
        getView().setTownName(!TextUtils.isEmpty(selectedAddress.getCountyString()) && TextUtils.isEmpty(selectedAddress.getTownString()) ? "暂不选择" : selectedAddress.getTownString());
    }

    /**
     * A POI must be selected, an opened station with a location mismatch reported by the model is
     * refused, and unless the screen came from site creation the province and city must also
     * match. Only when all checks pass does useStationLocation copy the POI into the model.
     */
    @Override
    void onMapPanelClick() {
        if (getModel().getSelectedPoi() == null) {
            getView().showToastMessage("请选择门店定位");
            return;
        }
        if (getModel().isStationOpened() && getModel().isLocationMismatch()) {
            ToastUtil.getInstance().showToastForce("当前定位不在门店省市区范围内");
            return;
        }
        if (!fromCreateSite && getModel().isProvinceOrCityMismatch()) {
            ToastUtil.getInstance().showToastForce("当前定位不在门店省市范围内");
            return;
        }
        useStationLocation();
    }

    @Override
    public void saveDetailAddress(String address) {
        getView().showDetailAddress(address);
        selectedAddress.address = address;
        // Manual mode is on whenever the typed address differs from the model's detail address,
        // which keeps useStationLocation from overwriting it.
        getModel().setManualMode(getModel().isAddressDifferent(address));
    }

    @Override
    public void onSubmitClick() {
        // Checks run in order and the first failure stops submission: a city is required, no area
        // mismatch may be pending, an address change needs a map pick first, and the detail
        // address must match the regex.
        if (TextUtils.isEmpty(selectedAddress.city)) {
            ToastUtil.getInstance().showToast("请选择所在地区");
            return;
        }
        if (areaMismatch) {
            ToastUtil.getInstance().showToastForce("所选地区与定位的地区不一致，请重新设置");
            return;
        }
        // Select mode is set only by useStationLocation, so confirming a POI after changing the
        // address lets submission continue.
        if (getModel().hasAddressChange(getSelectedAddress()) && !getModel().isSelectMode()) {
            getView().showPromptDialog("温馨提示",
                    "地址发生变更，请重新选择门店定位",
                    "去定位", R.color.auto_sky_blue, "取消", R.color.auto_unable_text,
                    "toSaveLocation", null, false
            );
            return;
        }
        // The regex is applied only when both the regex and the typed detail address are
        // non-empty, so an empty address skips it.
        if (!TextUtils.isEmpty(getModel().getAddressRegex()) && !TextUtils.isEmpty(getView().getDetailAddress())) {
            if (!getView().getDetailAddress().matches(getModel().getAddressRegex())) {
                ToastUtil.getInstance().showToastForce(getModel().getExceptionContent());
                return;
            }
        }

        // The request body takes the five area names from selectedAddress and the detail address
        // from the view.
        StationInfoBean.StationAddressBody info = new StationInfoBean.StationAddressBody();
        info.province = selectedAddress.province;
        info.city = selectedAddress.city;
        info.county = selectedAddress.getDistrict();
        info.street = selectedAddress.getStreet();
        info.town = selectedAddress.getTown();
        info.address = getView().getDetailAddress();
        submitAddress(info);
    }

    /**
     * Copies names, codes, coordinates and the detail address one to one, mapping county to
     * district; a null station info keeps whatever selectedAddress already holds.
     */
    public void fillAddressFrom(StationBaseInfoBean stationInfo) {
        if (selectedAddress == null) {
            selectedAddress = new SelectAddressBean();
        }
        if (stationInfo == null) {
            return;
        }
        selectedAddress.province = stationInfo.province;
        selectedAddress.provinceCode = stationInfo.provinceCode;
        selectedAddress.city = stationInfo.city;
        selectedAddress.cityCode = stationInfo.cityCode;
        selectedAddress.setLocationLatitude(stationInfo.locationLatitude);
        selectedAddress.setLocationLongitude(stationInfo.locationLongitude);
        selectedAddress.setDistrict(stationInfo.county);
        selectedAddress.setDistrictCode(stationInfo.countyCode);
        selectedAddress.setStreet(stationInfo.street);
        selectedAddress.setStreetCode(stationInfo.streetCode);
        selectedAddress.setTown(stationInfo.town);
        selectedAddress.setTownCode(stationInfo.townCode);
        selectedAddress.address = stationInfo.address;
    }
}
