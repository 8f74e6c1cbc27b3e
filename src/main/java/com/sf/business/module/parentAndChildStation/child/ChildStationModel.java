/*
 * Keeps the child station list for ChildStationActivity: loads it from the station API, filters it
 * by search text and deletes single stations. allStations holds the last loaded set, and
 * filteredStations is what the screen shows. The same filteredStations object is handed out by
 * getFilteredStations and returned from loadStations, so callers see changes made in place. Both
 * lists are Vector, so each single call on them is synchronized across threads.
 */
package com.sf.business.module.parentAndChildStation.child;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.api.bean.estation.parentAndChild.DeleteChildStationBean;
import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;


public class ChildStationModel extends TaskExecutor {
    private List<ParentAndChildStationInfoBean> filteredStations = new Vector<>();
    private List<ParentAndChildStationInfoBean> allStations = new Vector<>();

    /**
     * Bound to the main looper, so work posted to it runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void deleteStation(ParentAndChildStationInfoBean data, ExecuteObserver<Boolean> observer) {
        DeleteChildStationBean deleteChildStationApiParam = new DeleteChildStationBean();
        // The API takes an array of station ids; this call always sends exactly one.
        deleteChildStationApiParam.juniorStationIds = new String[]{data.stationId};
        execute(ApiManager.getInstance().getStationApi().deleteChildStation(deleteChildStationApiParam).map(baseResultBean -> {
            if (!"200".equals(baseResultBean.code)) {
                throw new ExecuteException(baseResultBean.code, baseResultBean.msg);
            }
            return true;
        }),observer);
    }

    public void filterStations(String searchText) {
        // The previous result is cleared first, so when allStations is empty nothing is shown.
        filteredStations.clear();
        if (CollectionUtils.isEmptyCollection(allStations)){
            return;
        }
        // Matching is a case-sensitive substring test on name or contact mobile; with stations
        // "East" and "West", "st" keeps both and "Ea" keeps only East. Empty or null text keeps
        // every station.
        if (!TextUtils.isEmpty(searchText)){
            for (ParentAndChildStationInfoBean parentAndChildStationInfoBean : allStations) {
                if (parentAndChildStationInfoBean.stationName.contains(searchText) || parentAndChildStationInfoBean.contactMobile.contains(searchText)){
                    filteredStations.add(parentAndChildStationInfoBean);
                }
            }
        }else {
            filteredStations.addAll(allStations);
        }

    }

    public List<ParentAndChildStationInfoBean> getFilteredStations() {
        return filteredStations;
    }

    void loadStations(ExecuteObserver<List<ParentAndChildStationInfoBean>> observer) {
        execute(ApiManager.getInstance().getStationApi().listParentAndChildStations().map(parentChildStationBack -> {
            // A failed load leaves both lists as they are, since the failure path tells the
            // adapter of no change. They are changed on the main thread, where the adapter reads
            // them.
            if (!"200".equals(parentChildStationBack.code)) {
                throw new ExecuteException(parentChildStationBack.code, parentChildStationBack.msg);
            }
            // Copies the response into a new list, so a null or empty data field gives an empty
            // result and the posted update never reads the response itself.
            final List<ParentAndChildStationInfoBean> loaded = new ArrayList<>();
            if (!CollectionUtils.isEmptyCollection(parentChildStationBack.data)){
                loaded.addAll(parentChildStationBack.data);
            }
            mainHandler.post(() -> {
                filteredStations.clear();
                allStations.clear();
                filteredStations.addAll(loaded);
                allStations.addAll(loaded);
            });
            // Returns the shared filteredStations object to the observer; its contents are filled
            // by the posted update.
            return filteredStations;
        }),observer);
    }
}
