/*
 * Holds the list state for the route re-push screen and wraps its server calls. records is the one
 * list the screen shows and the presenter fills, and cacheMap keeps one paging cache per tab key,
 * created on first use. Each server call goes through execute with a map step that turns a
 * response code other than "200" into an ExecuteException, so callers get either the mapped value
 * or the failure path. Selection lives on the records themselves and is read back by the two
 * getSelected methods.
 */
package com.sf.business.module.dispatch.routeRePush;

import com.sf.api.bean.scrowWarehouse.route.BatchRetryRouteBean;
import com.sf.api.bean.scrowWarehouse.route.WaybillRouteUploadRecordBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RouteRePushModel extends TaskExecutor {
    /**
     * Never reassigned, only cleared or refilled in place, so every holder of getRecords sees the
     * same contents.
     */
    private List<WaybillRouteUploadRecordBean> records = new Vector<>();
    /**
     * Keyed by tab string such as "in_warehouse"; values are reset in place, never removed.
     */
    private Map<String, DataCacheEntity<WaybillRouteUploadRecordBean>> cacheMap = new HashMap<>();

    public void batchRetry(String uploadType, List<WaybillRouteUploadRecordBean.InnerPushBody> list, ExecuteObserver<String> observer) {
        BatchRetryRouteBean request = new BatchRetryRouteBean();
        request.cmdList = list;
        // Only the command list is sent; a success yields the text "操作成功", which the presenter
        // shows as a toast.
        execute(ApiManager.getInstance().getEscrowWarehouseApi().retryBatchRoute(request)
                .map(result -> {
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(result.code, result.msg);
                    }
                    return "操作成功";
                }), observer);
    }

    public void resetCaches() {
        // With no tab loaded yet there is nothing to reset.
        if (CollectionUtils.isEmptyMap(cacheMap)) {
            return;
        }
        for (DataCacheEntity<WaybillRouteUploadRecordBean> entity : cacheMap.values()) {
            entity.onReset();
        }
    }

    public void clearRecords() {
        if (!records.isEmpty()) {
            records.clear();
        }
    }

    public DataCacheEntity<WaybillRouteUploadRecordBean> getCache(String tab) {
        DataCacheEntity<WaybillRouteUploadRecordBean> entity;
        // A tab seen for the first time gets a new, unloaded cache that stays in the map.
        if (cacheMap.containsKey(tab)) {
            entity = cacheMap.get(tab);
        } else {
            entity = new DataCacheEntity<>();
            cacheMap.put(tab, entity);
        }
        return entity;
    }

    public List<WaybillRouteUploadRecordBean> getRecords() {
        return records;
    }

    public List<WaybillRouteUploadRecordBean.InnerPushBody> getSelectedPushBodies() {
        // Null here means no records at all, which the presenter tells apart from an empty result.
        if (CollectionUtils.isEmptyCollection(records)) {
            return null;
        }

        List<WaybillRouteUploadRecordBean.InnerPushBody> result = new ArrayList<>();
        for (WaybillRouteUploadRecordBean record : records) {

            if (record.isSelected()) {
                // Records already uploaded with "success" are skipped: 3 selected with one
                // "success" give 2 bodies, and all selected "success" give an empty list, not
                // null.
                if(!"success".equals(record.uploadStatus)){
                // Each body carries only the bill code and logistic status type.
                WaybillRouteUploadRecordBean.InnerPushBody i = new WaybillRouteUploadRecordBean.InnerPushBody();
                i.billCode = record.billCode;
                i.logisticStatusType = record.logisticStatusType;
                result.add(i);}
            }
        }
        return result;
    }

    public List<WaybillRouteUploadRecordBean> getSelectedRecords() {

        // Null on no records; otherwise "success" records are counted too, unlike
        // getSelectedPushBodies.
        if (CollectionUtils.isEmptyCollection(records)) {
            return null;
        }

        List<WaybillRouteUploadRecordBean> result = new ArrayList<>();
        for (WaybillRouteUploadRecordBean record : records) {

            if (record.isSelected()) {

                result.add(record);
            }
        }
        return result;
    }

    public void fetchTodayFailStatus(ExecuteObserver<String> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getTodayWaybillUploadFail()
                .map(result -> {
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(result.code, result.msg);
                    }
                    // The status type of today's failures; null becomes empty, which the presenter
                    // treats as nothing to filter.
                    return StringUtil2.nullToEmpty(result.data.logisticStatusType);
                }), observer);
    }

    public void selectAll(boolean isSelected) {
        if (CollectionUtils.isEmptyCollection(records)) return;
        for (WaybillRouteUploadRecordBean record : records) {


                record.setSelected(isSelected);

        }
    }

    public void loadBrands(ExecuteObserver<Boolean> observer) {
        // The value only signals that loading finished; the presenter reads the brands from
        // ExpressDataManager.
        execute(ExpressDataManager.getDefault().queryAllExpressBrand().map(data -> true), observer);
    }

    public void queryRecords(WaybillRouteUploadRecordBean.Request request, ExecuteObserver<List<WaybillRouteUploadRecordBean>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().pageWaybillRouteUploadRecords(request).map(result -> {
            if (!"200".equals(result.code)) {
                // A fixed code -10001 is used here instead of the server's code.
                throw new ExecuteException(-10001, result.msg);
            }
            List<WaybillRouteUploadRecordBean> list = new ArrayList<>();
            // The page is copied into a new list; an empty page gives an empty list.
            if (!CollectionUtils.isEmptyCollection(result.data.list)) {
                list.addAll(result.data.list);
            }
            long total = result.data.total;
            return list;
        }), observer);
    }
}
