/*
 * Holds the state behind picking a station's location on a map and runs the requests for it.
 * Server lookups (area verification, dictionaries, GIS info, area lists, region comparison) go
 * through TaskExecutor.execute. Geocode and reverse-geocode searches go through the LocationHelper
 * given to setListener, and their Disposables are kept for cancelRequests. Search results fill
 * poiList; selectPoi marks one of them, and getSelectedPoi, getDetailAddress and the mismatch
 * checks read that choice. Comparisons use stationInfo, so setStationInfo must come first; while
 * it is null, each comparison method returns false.
 */
package com.sf.business.module.home.personal.personalInformation.station.ftlocation;

import android.content.Context;
import android.text.TextUtils;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.GisInfoEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.melravan.api.maps.model.LatLng;

import app.location.LocationHelper;
import app.location.LocationInfo;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;
import app.shared.RxHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 网点定位
 */
public class StationFTLocationModel extends TaskExecutor {

    /**
     * Must be set through setListener before either POI search runs, since both dereference it
     * directly.
     */
    private LocationHelper listener;

    /**
     * 当前详细网点数据
     */
    private StationBaseInfoBean stationInfo;

    /**
     * 地图定位(地址、城市、坐标)
     */
    private List<LocationPoiResultBean> poiList = new ArrayList<>();
    /**
     * Refreshed by loadAreaList on each successful response.
     */
    private List<AddressAreaBean> areaList = new ArrayList<>();
    /**
     * Rebuilt by verifyArea in fixed order province, city, county, street, village, skipping
     * levels the server left out.
     */
    private List<AddressAreaBean> verifiedAreaList = new ArrayList<>();
    /**
     * Overwritten by every successful queryGisInfo, including with null.
     */
    private GisInfoEntity gisInfo;

    /**
     * 定位选择的位置
     */
    private LocationPoiResultBean selectedPoi;

    /**
     * Both mode flags are only stored and read here; callers decide what they mean.
     */
    private boolean selectMode = false;
    private boolean manualMode = false;

    /**
     * Kept so cancelRequests can stop searches still in flight; searchPoiByLatLng and
     * searchPoiByAddress replace the old handle on each call without disposing it.
     */
    private Disposable cityDisposable, searchDisposable, reverseGeoDisposable;

    /**
     * Both stay null until loadAddressRegex has a successful response with matching entries.
     */
    private String addressRegex;
    private String exceptionContent;

    private LocationInfo prefixHelper;

    /**
     * Replaced by loadWhitelistCities; the mismatch checks match the selected city against each
     * entry's dictValue.
     */
    List<DictTypeBean> whitelistCities = new ArrayList<>();

    /**
     * A default LocationInfo is created, so getDetailAddress sees a non-null prefix helper unless
     * setPrefixHelper(null) is called.
     */
    public StationFTLocationModel() {
        prefixHelper = new LocationInfo();
    }

    /**
     * 验证地址
     */
    public void verifyArea(LocationInfo areaListHelper, ExecuteObserver<AddressAreaBean.VerifyAreaBean> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryVerifyArea(areaListHelper.province
                , areaListHelper.city, areaListHelper.district, areaListHelper.street, areaListHelper.town)
                .map(bean -> {
                    if ("200".equals(bean.code) && bean.data != null) {
                        // The list is cleared only on a successful response, so a failed
                        // verification keeps the previous result.
                        verifiedAreaList.clear();
                        if (bean.data.province != null) {
                            // Copies each level's adCode into its code field, so readers of
                            // verifiedAreaList can use code the same way as for entries from
                            // loadAreaList.
                            bean.data.province.setCode(bean.data.province.getAdCode());
                            verifiedAreaList.add(bean.data.province);
                        }

                        if (bean.data.city != null) {
                            bean.data.city.setCode(bean.data.city.getAdCode());
                            verifiedAreaList.add(bean.data.city);
                        }

                        if (bean.data.county != null) {
                            bean.data.county.setCode(bean.data.county.getAdCode());
                            verifiedAreaList.add(bean.data.county);
                        }

                        if (bean.data.street != null) {
                            bean.data.street.setCode(bean.data.street.getAdCode());
                            verifiedAreaList.add(bean.data.street);
                        }

                        if (bean.data.village != null) {
                            bean.data.village.setCode(bean.data.village.getAdCode());
                            verifiedAreaList.add(bean.data.village);
                        }

                        return bean.data;
                    }

                    // A non-200 code or missing data becomes an error carrying the server message,
                    // so the result never reaches onSuccess.
                    throw new ExecuteException(-10001, bean.msg);
                }), observer);
    }

    /**
     * 获取数据字典
     */
    public void loadWhitelistCities(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("whitelist_city_control")
                .map(bean -> {
                    // An empty dictionary counts as a failure, and whitelistCities keeps its
                    // earlier contents.
                    if ("200".equals(bean.code) && bean.data != null && !CollectionUtils.isEmptyCollection(bean.data)) {
                        whitelistCities = bean.data;
                        return bean.data;
                    }

                    throw new ExecuteException(-10001, bean.msg);
                }), observer);
    }


    /**
     * 匹配POI点
     */
    public void searchPoiByLatLng(Context context, LatLng point, ExecuteObserver<List<LocationPoiResultBean>> observer) {
        // poiList is cleared and refilled in the map step, and the same list object is emitted, so
        // the observer and getPoiList share one instance.
        reverseGeoDisposable = RxHelper.subscribeMainToMain(listener.regeocode(context, point)
                .map(locationAddrs -> {
                    poiList.clear();
                    if (!CollectionUtils.isEmptyCollection(locationAddrs)) {
                        poiList.addAll(locationAddrs);
                        String address = locationAddrs.get(0).name;
                    }
                    return poiList;
                }), observer);
    }

    public void searchPoiByAddress(Context context, String cityStr, String keyWord, ExecuteObserver<List<LocationPoiResultBean>> observer) {
        // Geocodes the keyword within the city and reverse-geocodes the coordinate of the first
        // hit. The observer therefore gets nearby POIs rather than the geocode matches themselves.
        searchDisposable = RxHelper.subscribeMainToMain(listener.geocode(context, cityStr, keyWord)
                .flatMap(locationAddrs -> {
                    if (!CollectionUtils.isEmptyCollection(locationAddrs)) {
                        return listener.regeocode(context, new LatLng(locationAddrs.get(0).getLatLonPoint().getLatitude(), locationAddrs.get(0).getLatLonPoint().getLongitude()))
                                .map(locationAddrs1 -> {
                                    poiList.clear();
                                    if (!CollectionUtils.isEmptyCollection(locationAddrs1)) {
                                        poiList.addAll(locationAddrs1);
                                    }
                                    return poiList;
                                });
                    } else {
                        // With no geocode hit, poiList is left as it was by the previous search.
                        return listener.regeocode(context, null);
                    }
                }), observer);
    }

    /**
     * 地址校验
     */
    public void queryGisInfo(StationInfoBean.StationAddressBody body, ExecuteObserver<Boolean> observer) {
        // The Boolean passed on is only whether the server returned GIS data; a non-200 code is an
        // error instead.
        execute(ApiManager.getInstance().getStationApi().getGisInfo(body).map(bean -> {
            if ("200".equals(bean.code)) {
                gisInfo = bean.data;
                return gisInfo != null;
            }

            throw new ExecuteException(-10001, bean.msg);
        }), observer);
    }

    /**
     * 用于标记手动定位模式
     */
    public void setManualMode(boolean state) {
        manualMode = state;
    }

    /**
     * 标记是选择位置模式，否则为手动选择
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * 验证：网点是否已开业
     */
    public boolean isStationOpened() {
        return stationInfo != null && "opened".equals(stationInfo.sfBusinessState);
    }

    /**
     * 验证：地址发生了变更
     */
    public boolean hasAddressChange(SelectAddressBean bean) {
        if (stationInfo == null || bean == null) {
            return false;
        }

        // Each field is compared with null treated as empty. For example, a station with street
        // null and a selection with street "" count as unchanged, while any differing region level
        // or address counts as a change.
        return isRegionChanged(bean) || isAddressChanged(bean);
    }

    private boolean isRegionChanged(SelectAddressBean bean) {
        return !StringUtil2.nullToEmpty(stationInfo.province).equals(StringUtil2.nullToEmpty(bean.province)) ||
                !StringUtil2.nullToEmpty(stationInfo.city).equals(StringUtil2.nullToEmpty(bean.city)) ||
                !StringUtil2.nullToEmpty(stationInfo.county).equals(StringUtil2.nullToEmpty(bean.getDistrict())) ||
                !StringUtil2.nullToEmpty(stationInfo.street).equals(StringUtil2.nullToEmpty(bean.getStreet())) ||
                !StringUtil2.nullToEmpty(stationInfo.town).equals(StringUtil2.nullToEmpty(bean.getTown()));
    }

    private boolean isAddressChanged(SelectAddressBean bean) {
        return !StringUtil2.nullToEmpty(stationInfo.address).equals(StringUtil2.nullToEmpty(bean.address));
    }

    /**
     * 验证：详细地址与当前网点地址不同
     */
    public boolean isAddressDifferent(String prefixAddress) {
        if (stationInfo == null) {
            return false;
        }
        // Only the argument is null-normalized, so a station whose address is null counts as
        // different from any input, including null.
        return !StringUtil2.nullToEmpty(prefixAddress).equals(stationInfo.address);
    }

    /**
     * 判断是否手动定位地址与当前网点地址错位
     * 若已选择城市在whitelist_city_control内，则只验证省和市
     * 若已选择城市不在whitelist_city_control则联合验证省和市和区
     * 若已选择城市不在whitelist_city_control且未选择区(只选择了省和市)，也只验证省和市
     */
    public boolean isLocationMismatch() {
        boolean isMismatch = false;
        boolean isInWhiteList = false;
        // The city level is skipped when the selected city is empty or on the whitelist, and the
        // district level is skipped when no district was chosen. Station values are not
        // null-normalized, so a null station province differs even from an empty selected one.
        // Example: selection P/C/D1 against station P/C/D2 with C not whitelisted gives true; with
        // C whitelisted only P is compared and the result is false.
        if (getSelectedPoi() == null || stationInfo == null) {
            return isMismatch;
        }
        String selectProvince = getSelectedPoi().getProvince();
        String selectCity = getSelectedPoi().getCity();
        String selectCounty = getSelectedPoi().getDistrict();

        String oldProvince = stationInfo.province;
        String oldCity = stationInfo.city;
        String oldCounty = stationInfo.county;

        // Matching is exact string equality on the city name; an empty whitelist means no city is
        // exempt.
        if (!CollectionUtils.isEmptyCollection(whitelistCities)) {
            for (DictTypeBean dict : whitelistCities) {
                if (dict.dictValue.equals(selectCity)) {
                    isInWhiteList = true;
                    break;
                }
            }
        }
        // Three outcomes: whitelisted or empty city compares province only; a non-whitelisted city
        // without a district compares province and city; with a district, all three levels are
        // compared.
        if (!TextUtils.isEmpty(selectCity) && !isInWhiteList) {
            if (TextUtils.isEmpty(selectCounty)) {
                if (!StringUtil2.nullToEmpty(selectProvince).equals(oldProvince) || !StringUtil2.nullToEmpty(selectCity).equals(oldCity)) {
                    isMismatch = true;
                }
            } else {
                if (!StringUtil2.nullToEmpty(selectProvince).equals(oldProvince) || !StringUtil2.nullToEmpty(selectCity).equals(oldCity) || !StringUtil2.nullToEmpty(selectCounty).equals(oldCounty)) {
                    isMismatch = true;
                }
            }
        } else {
            if (!StringUtil2.nullToEmpty(selectProvince).equals(oldProvince)) {
                isMismatch = true;
            }
        }

        return isMismatch;
    }

    /**
     * 判断手动定位地址与当前网点地址的省市是否不一致
     * 若已选择城市在whitelist_city_control内，则只验证省
     */
    public boolean isProvinceOrCityMismatch() {
        boolean isMismatch1 = false;
        boolean isInWhiteList = false;

        if (getSelectedPoi() == null || stationInfo == null) {
            return isMismatch1;
        }
        String selectProvince = getSelectedPoi().getProvince();
        String selectCity = getSelectedPoi().getCity();

        String oldProvince = stationInfo.province;
        String oldCity = stationInfo.city;

        // Same whitelist test as isLocationMismatch, but the district is never compared. Example:
        // P/C1 against station P/C2 gives true unless C1 is whitelisted.
        if (!CollectionUtils.isEmptyCollection(whitelistCities)) {
            for (DictTypeBean dict : whitelistCities) {
                if (dict.dictValue.equals(selectCity)) {
                    isInWhiteList = true;
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(selectCity) && !isInWhiteList) {
            if (!StringUtil2.nullToEmpty(selectProvince).equals(oldProvince) || !StringUtil2.nullToEmpty(selectCity).equals(oldCity)) {
                isMismatch1 = true;
            }
        } else {
            if (!StringUtil2.nullToEmpty(selectProvince).equals(oldProvince)) {
                isMismatch1 = true;
            }
        }

        return isMismatch1;
    }

    /**
     * 加载系统参数
     */
    public void loadAddressRegex() {
        /** 获取校验规则及错误提示内容 */
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("station_address_regex")
                .map(bean -> {
                    // A 200 response with no entries still succeeds and leaves addressRegex and
                    // exceptionContent unchanged. If an entry label repeats, the last one wins.
                    if (TextUtils.equals(bean.code, "200")) {
                        if (!CollectionUtils.isEmptyCollection(bean.data)) {
                            for (DictTypeBean dictTypeBean : bean.data) {
                                if ("regex".equals(dictTypeBean.dictLabel)) {
                                    addressRegex = dictTypeBean.dictValue;
                                } else if ("exception_content".equals(dictTypeBean.dictLabel)) {
                                    exceptionContent = dictTypeBean.dictValue;
                                }
                            }
                        }
                        return true;
                    }

                    throw new ExecuteException(bean.code, bean.msg);
                }), new ExecuteObserver<Boolean>() {
            // Both callbacks do nothing, so callers learn the loaded values only by reading
            // getAddressRegex and getExceptionContent later.
            @Override
            protected void onSuccess(Boolean fieldState) throws Exception {
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
            }
        });
    }

    /**
     * Disposing does not null the fields, so calling this again just disposes the same handles
     * again.
     */
    public void cancelRequests() {
        if (cityDisposable != null) {
            RxHelper.dispose(cityDisposable);
        }
        if (searchDisposable != null) {
            RxHelper.dispose(searchDisposable);
        }
        if (reverseGeoDisposable != null) {
            RxHelper.dispose(reverseGeoDisposable);
        }
    }

    public void loadAreaList(Long parentId, Integer level, Integer page, String key, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryAddressAreas(parentId, level).map(bean -> {
            if (TextUtils.equals(bean.code, "200")) {
                // Only parentId and level reach the request; page and key do not affect what is
                // loaded.
                CollectionUtils.replaceList(areaList, bean.data);
            } else {
                throw new ExecuteException(-10001, bean.msg);
            }
            return true;
        }), observer);
    }

    /***************************************************************************************************************************************************************************
     *** getter / setter **************************************************************************************************************************************************************
     *************************************************************************************************************************************************************************
     */
    public LocationInfo getPrefixHelper() {
        return prefixHelper;
    }

    public void setPrefixHelper(LocationInfo prefixHelper) {
        this.prefixHelper = prefixHelper;
    }


    public StationBaseInfoBean getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(StationBaseInfoBean stationInfo) {
        this.stationInfo = stationInfo;
    }

    public void setListener(LocationHelper listener) {
        this.listener = listener;
    }

    /**
     * Matches entries by exact address text and resets every entry's selected flag. When several
     * entries share the address, all are flagged and the last becomes selectedPoi. A null bean, or
     * one with no match, clears the selection.
     */
    public void selectPoi(LocationPoiResultBean bean) {
        boolean select = false;
        for (LocationPoiResultBean poi : poiList) {
            // Entries with an empty address can never be selected.
            if (!TextUtils.isEmpty(poi.address) && bean != null && poi.address.equals(bean.address)) {
                select = poi.selected = true;
                selectedPoi = poi;
            } else {
                poi.selected = false;
            }
        }
        // Keeps selectedPoi from pointing at an entry from an earlier list after a search refills
        // poiList.
        if (!select) {
            selectedPoi = null;
        }
    }

    public LocationPoiResultBean getSelectedPoi() {
        return selectedPoi;
    }

    public String getDetailAddress() {
        String detailAddress = null;
        if (getSelectedPoi() != null && !TextUtils.isEmpty(getSelectedPoi().address)) {
            detailAddress = getSelectedPoi().address;
            // Removes every occurrence of the region text from the address. For example, address
            // "R1 Main Rd" with region text "R1" yields " Main Rd". The result is null when
            // nothing is selected or the selected address is empty.
            if (getPrefixHelper() != null && !TextUtils.isEmpty(getPrefixHelper().getRegionText()) && getSelectedPoi().address.contains(getPrefixHelper().getRegionText())) {
                detailAddress = detailAddress.replace(getPrefixHelper().getRegionText(), "");
            }
        }
        return detailAddress;
    }

    public void compareCanton(SelectAddressBean addressBean, LocationInfo locationInfo, ExecuteObserver<Boolean> observer) {
        AddressAreaBean.cantonCompareBody body = new AddressAreaBean.cantonCompareBody();
        AddressAreaBean.Canton baseCanton = new AddressAreaBean.Canton();
        baseCanton.provName = addressBean.province;
        baseCanton.cityName = addressBean.city;
        baseCanton.countyName = addressBean.getDistrict();

        AddressAreaBean.Canton compareCanton = new AddressAreaBean.Canton();
        compareCanton.provName = locationInfo.province;
        compareCanton.cityName = locationInfo.city;
        compareCanton.countyName = locationInfo.district;

        body.baseCanton = baseCanton;
        body.compareCanton = compareCanton;
        // The base region comes from the chosen address and the compared region from locationInfo,
        // each at province, city and county level. The server's Boolean is passed on as is.
        execute(ApiManager.getInstance().getSystemApi().compareCantonArea(body).map(bean -> {
            if ("200".equals(bean.code)) {
                return bean.data;
            }

            throw new ExecuteException(-10001, bean.msg);
        }), observer);
    }

    public String getAddressRegex() {
        return addressRegex;
    }

    public String getExceptionContent() {
        return exceptionContent;
    }

    public List<LocationPoiResultBean> getPoiList() {
        return poiList;
    }

    public List<AddressAreaBean> getAreaList() {
        return areaList;
    }

    public List<AddressAreaBean> getVerifiedAreaList() {
        return verifiedAreaList;
    }

    public GisInfoEntity getGisInfo() {
        return gisInfo;
    }

    public boolean isManualMode() {
        return manualMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }
}
