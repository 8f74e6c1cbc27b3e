/*
 * Holds the data for the dispatch search screen and turns server responses into lists. It extends
 * OutWarehouseModel and hands each stream to the inherited execute with the caller's observer. A
 * mobile_fuzzy_search request fills phoneList; any other search type is flattened by
 * parseWarehouseResponse into waitOutList. Both lists are single instances that are cleared and
 * refilled on each response, so anyone holding them sees the newest result. The self-query URL is
 * fetched once and then cached.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.newfrag;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseSearchBean;
import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DispatchSearchNewModel extends OutWarehouseModel {

    /**
     * The same list object is returned by getWaitOutList and emitted by parseWarehouseResponse. It
     * is cleared and refilled on every parse.
     */
    private List<WarehouseBean> waitOutList = new ArrayList<>();
    /**
     * Filled only by the mobile_fuzzy_search branch of queryWarehouse and read through
     * getPhoneList.
     */
    private List<searchPhoneEndBean> phoneList = new ArrayList<>();
    /**
     * Cache for the self-query URL. It stays empty until fetchSelfQueryUrl succeeds once.
     */
    private String selfQueryUrl;

    public List<WarehouseBean> getWaitOutList() {
        return waitOutList;
    }

    public String getSelfQueryUrl() {
        return selfQueryUrl;
    }

    /**
     * Flattens the grouped response into one list: the wait-out items of each group in order, then
     * the already-out items. Each item's headType is set to the header text of the section it
     * belongs to.
     */
    public Observable<List<WarehouseBean>> parseWarehouseResponse(Observable<BaseResultBean<WarehouseSearchBean>> upstream) {
        return upstream.map(bean -> {
            if (!"200".equals(bean.code)) {
                // Any code other than "200" fails the stream with error code -10001 and the server
                // message.
                throw new ExecuteException(-10001, bean.msg);
            }

            waitOutList.clear();
            if (!CollectionUtils.isEmptyCollection(bean.data.waitOutWarehouseList)) {
                for (int i = 0; i < bean.data.waitOutWarehouseList.size(); i++) {
                    if (!CollectionUtils.isEmptyCollection(bean.data.waitOutWarehouseList.get(i).searchedItems)) {
                        for (int j = 0; j < bean.data.waitOutWarehouseList.get(i).searchedItems.size(); j++) {
                            WarehouseBean warehouseBean = bean.data.waitOutWarehouseList.get(i).searchedItems.get(j);
                            // Only the first item of a group gets header text, such as "<mobile>
                            // 待出库 3 件". Every item records the group's count, index, first bill
                            // code and mobile.
                            if (j == 0) {
                                warehouseBean.heardPromptText = String.format("%s 待出库 %s 件",
                                    bean.data.waitOutWarehouseList.get(i).customerMobile,
                                    bean.data.waitOutWarehouseList.get(i).waitOutWaybillCount);
                            }
                            warehouseBean.childCount = bean.data.waitOutWarehouseList.get(i).waitOutWaybillCount;
                            warehouseBean.parentPosition = i;
                            warehouseBean.firstBill = bean.data.waitOutWarehouseList.get(i).searchedItems.get(0).billCode;
                            warehouseBean.firstTitlePhone = bean.data.waitOutWarehouseList.get(i).customerMobile;
                            waitOutList.add(warehouseBean);
                        }
                    }
                }
            }

            if (!CollectionUtils.isEmptyCollection(bean.data.outWarehouseList)) {
                // count is the index where the out items start. If 5 wait-out items precede 4 out
                // items, index 5 gets "已出库 4 件".
                int count = waitOutList.size();
                waitOutList.addAll(bean.data.outWarehouseList);
                waitOutList.get(count).heardPromptText = String.format("已出库 %s 件", bean.data.outWarehouseList.size());
            }

            // Each item inherits the most recent non-empty header text at or before it. With
            // headers at indices 0 and 2, items 0–1 take the first header and items 2 onward take
            // the second.
            String headText = null;
            for (int i = 0; i < waitOutList.size(); i++) {
                if (!TextUtils.isEmpty(waitOutList.get(i).heardPromptText)) {
                    headText = waitOutList.get(i).heardPromptText;
                }
                waitOutList.get(i).headType = headText;
            }
            return waitOutList;
        });
    }

    public List<searchPhoneEndBean> getPhoneList() {
        return phoneList;
    }

    /**
     * Emits the cached URL when one exists. Otherwise it queries the "common_url" dictionary,
     * caches the value labelled "self_query_package_url" and emits it.
     */
    public void fetchSelfQueryUrl(ExecuteObserver<String> observer) {
        Observable<String> upstream;
        if (!TextUtils.isEmpty(selfQueryUrl)) {
            upstream = Observable.just(selfQueryUrl);
        } else {
            upstream = ApiManager.getInstance()
                .getSystemApi()
                .queryDictTypes("common_url")
                .map(bean -> {
                    if ("200".equals(bean.code) && !CollectionUtils.isEmptyCollection(bean.data)) {
                        for (DictTypeBean dictTypeBean : bean.data) {
                            if ("self_query_package_url".equals(dictTypeBean.dictLabel)) {
                                selfQueryUrl = dictTypeBean.dictValue;
                                return selfQueryUrl;
                            }
                        }
                    }
                    // Reached when the code is not "200", the data is empty or no entry has the
                    // label. The stream then fails with error code -10001.
                    throw new ExecuteException(-10001, bean.msg);
                });
        }
        execute(upstream, observer);
    }

    public void queryWarehouse(WarehouseBean.Request request, ExecuteObserver<List<WarehouseBean>> observer) {
        // Phone-tail fuzzy search uses its own endpoint, and its results go into phoneList.
        if ("mobile_fuzzy_search".equals(request.searchType)) {
            searchPhoneEndBean.Body body = new searchPhoneEndBean.Body();
            body.searchType = request.searchType;
            body.searchInfo = request.searchInfo;
            Observable<List<WarehouseBean>> upstream = ApiManager.getInstance()
                .getEscrowWarehouseApi()
                .searchPhoneEnd(body)
                .map(bean -> {
                    if (!"200".equals(bean.code)) {
                        // Unlike the other branches, the server's own code is passed through into
                        // the error.
                        throw new ExecuteException(bean.code, bean.msg);
                    }

                    phoneList.clear();
                    if (!CollectionUtils.isEmptyCollection(bean.data)) {
                        phoneList.addAll(bean.data);
                    }
                    return waitOutList;
                });
            execute(upstream, observer);
        } else {
            // Every other search type goes through findWarehouse, and its result is flattened by
            // parseWarehouseResponse.
            Observable<List<WarehouseBean>> upstream =
                parseWarehouseResponse(ApiManager.getInstance().getEscrowWarehouseApi().findWarehouse(request));
            execute(upstream, observer);

        }
    }
}
