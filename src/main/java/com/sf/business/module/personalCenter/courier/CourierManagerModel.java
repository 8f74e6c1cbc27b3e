/*
 * Holds the courier screen's data and makes its two network calls. One list backs the visible
 * rows. A separate paging cache for each cooperation status lets tabs switch without refetching,
 * and the presenter copies cache contents into that list. Both fetch methods turn a non-"200"
 * reply into an ExecuteException thrown inside the stream, so the observer's failure path handles
 * it.
 */
package com.sf.business.module.personalCenter.courier;

import android.text.TextUtils;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.CourierInfoBody;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CourierManagerModel extends TaskExecutor {
    private String cooperativeUrl;
    private List<CourierInfoBean> couriers = new Vector<>();
    /**
     * Keyed by status code such as "wait_audit"; entries are never removed, so a tab's pages
     * survive switching away and back.
     */
    private Map<String, DataCacheEntity<CourierInfoBean>> cacheMap = new HashMap<>();

    public void clearCouriers() {
        if (!this.couriers.isEmpty()) {
            this.couriers.clear();
        }
    }

    public List<CourierInfoBean> getCouriers() {
        return couriers;
    }

    /**
     * Never returns null, because the first request for a key creates and stores an empty cache,
     * so callers can read pageNum or isLoad straight away.
     */
    public DataCacheEntity<CourierInfoBean> getCache(String key) {
        final DataCacheEntity<CourierInfoBean> cache;
        if (cacheMap.containsKey(key)) {
            cache = cacheMap.get(key);
        } else {
            cache = new DataCacheEntity<>();
            cacheMap.put(key, cache);
        }
        return cache;
    }

    public void fetchCooperativeUrl(ExecuteObserver<String> observer) {
        // After one successful lookup the URL is kept in memory and emitted directly, with no
        // network request.
        if (!TextUtils.isEmpty(cooperativeUrl)) {
            execute(io.reactivex.Observable.just(cooperativeUrl), observer);
        } else {
            execute(ApiManager.getInstance().getSystemApi()
                    .queryDictTypes("common_url")
                    .map(result -> {
                        if ("200".equals(result.code) && !CollectionUtils.isEmptyCollection(result.data)) {
                            for (DictTypeBean bean : result.data) {
                                // Scans the common_url dictionary for this label; a "200" reply
                                // that lacks it still falls through to the error below.
                                if ("cooperative_courier_url".equals(bean.dictLabel)) {
                                    return this.cooperativeUrl = bean.dictValue;
                                }
                            }
                        }
                        throw new ExecuteException(-10001, result.msg);
                    }), observer);
        }
    }

    public void fetchCouriers(int pageNum, int pageSize, String status, DataCacheEntity<CourierInfoBean> cache,
                              ExecuteObserver<List<CourierInfoBean>> observer) {
        final CourierInfoBody body = new CourierInfoBody();
        body.pageNumber = pageNum;
        body.pageSize = pageSize;
        body.cooperativeStatusCode = status;
        execute(ApiManager.getInstance().getStationApi().searchCouriers(body)
                .map(result -> {
                    if ("200".equals(result.code)) {
                        // A successful reply with no data or no list yields an empty list, so
                        // onSuccess never receives null.
                        return (result.data != null && result.data.list != null)
                                ? result.data.list : new ArrayList<>();
                    } else {
                        throw new ExecuteException(-10001, result.msg);
                    }
                }), observer);
    }
}
