/*
 * Lets the user pick a place for a station. It takes a location fix, shows it, and lists nearby
 * places through the model. Keyword searches within the fix's city reuse the same observer, so
 * either kind of lookup replaces the shown list. Submit returns the chosen place to the caller as
 * JSON. The LocationHelper is built in init, handed to the model, and released in onDestroy. The
 * city field is only set by a successful fix, so a search made before one passes a null city.
 */
package com.sf.business.module.home.personal.personalInformation.station.location;

import android.content.Intent;
import android.text.TextUtils;

import com.melravan.api.maps.model.LatLng;
import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.business.module.home.personal.personalInformation.station.ftlocation.StationFTLocationModel;
import com.sf.frame.execute.ExecuteObserver;

import app.location.LocationHelper;
import app.util2.JsonUtils;

import java.util.List;

public class StationLocationPresenterImpl extends StationLocationPresenter {

    private LocationHelper locationHelper;
    private String city;

    /**
     * Shared by the nearby and keyword lookups. Each result redraws the list, and a failure only
     * shows its message.
     */
    private final ExecuteObserver<List<LocationPoiResultBean>> listObserver = new ExecuteObserver<List<LocationPoiResultBean>>() {
        @Override
        protected void onSuccess(List<LocationPoiResultBean> list) throws Exception {
            getView().showAddressList(list);
            getView().refreshAdapter();
            // The searches return every place at once, so there is never a next page.
            getView().updateListState(list.isEmpty(), false);
        }

        @Override
        protected void onFail(int code, String msg) throws Exception {
            getView().showToastMessage(msg);
        }
    };

    @Override
    protected StationFTLocationModel initModel() {
        return new StationFTLocationModel();
    }

    @Override
    void init(Intent intent) {
        // init must run before relocate, since locationHelper stays null until here.
        locationHelper = new LocationHelper(true);
        getModel().setListener(locationHelper);
        // One fix per locate(): it moves the marker and lists the places around it.
        locationHelper.setCallback((success, info, location) -> {
            if (success) {
                // Later fixes are ignored until relocate calls locate again.
                locationHelper.stopUpdates();
                city = info.city;
                LatLng current = new LatLng(info.latitude, info.longitude);
                getView().showCurrentLocation(current);
                getModel().searchPoiByLatLng(getView().getViewContext(), current, listObserver);
            }
        });
        relocate();
    }

    @Override
    void relocate() {
        locationHelper.locate();
    }

    @Override
    void search(String keyword) {
        // A null or empty keyword leaves the current list as it is.
        if (!TextUtils.isEmpty(keyword)) {
            getModel().searchPoiByAddress(getView().getViewContext(), city, keyword, listObserver);
        }
    }

    @Override
    void loadMore() {
        // With no further pages, a load-more only ends the refresh indicator.
        getView().finishRefreshing();
    }

    @Override
    void onAddressSelected(int indexGroup, int indexChild, LocationPoiResultBean item) {
        // The model holds the selection, and the group and child indices go unused.
        getModel().selectPoi(item);
        getView().refreshAdapter();
    }

    @Override
    void submit() {
        LocationPoiResultBean selected = getModel().getSelectedPoi();
        if (selected == null) {
            getView().showToastMessage("请选择地址");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the chosen place from the "intoData" extra.
        intent.putExtra("intoData", JsonUtils.serialize(selected));
        getView().setResult(intent);
        getView().onFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.release();
        }
    }
}
