/*
 * Turns warehouse search responses into one flat list for a grouped display, and keeps a URL
 * looked up from a system dictionary. handleSearchResult maps each response into warehouseList2:
 * items waiting to go out come first, grouped per customer, then items already out. Each item is
 * stamped with the header text of the section it falls under. searchByCode and searchByRequest
 * both pass their API call through that mapping before execute, so the shared list is rebuilt on
 * every successful search. fetchPackageUrl queries the dictionary until a value is found and then
 * serves the cached value.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.old;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseSearchBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DispatchSearchModel extends OutWarehouseModel {

    private String packageUrl;
    /**
     * The same instance is cleared and refilled by every successful mapping and is returned as the
     * result, so callers holding it see later searches too.
     */
    private List<WarehouseBean> warehouseList2 = new ArrayList<>();

    public List<WarehouseBean> getWarehouseList2() {
        return warehouseList2;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public Observable<List<WarehouseBean>> handleSearchResult(Observable<BaseResultBean<WarehouseSearchBean>> resultObservable) {
        return resultObservable.map(result -> {
            // Any code other than "200" becomes an ExecuteException with the server message, so
            // the observer fails and the list keeps its previous contents.
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            warehouseList2.clear();
            //待出柜
            if (!CollectionUtils.isEmptyCollection(result.data.waitOutWarehouseList)) {
                for (int i = 0; i < result.data.waitOutWarehouseList.size(); i++) {
                    if (!CollectionUtils.isEmptyCollection(result.data.waitOutWarehouseList.get(i).searchedItems)) {
                        for (int j = 0; j < result.data.waitOutWarehouseList.get(i).searchedItems.size(); j++) {
                            WarehouseBean temp = result.data.waitOutWarehouseList.get(i).searchedItems.get(j);
                            // Only the first item of each customer group carries header text. For
                            // a group of three items, only index 0 gets "<mobile> 待出库 <count> 件".
                            if (j == 0) {
                                temp.heardPromptText = String.format(
                                        "%s 待出库 %s 件"
                                        , result.data.waitOutWarehouseList.get(i).customerMobile
                                        , result.data.waitOutWarehouseList.get(i).waitOutWaybillCount);
                            }
                            // Every item in the group records the group's count, its group index,
                            // the group's first bill code and the customer mobile; the presenter
                            // uses firstBill and firstTitlePhone to reload one customer.
                            temp.childCount = result.data.waitOutWarehouseList.get(i).waitOutWaybillCount;
                            temp.parentPosition = i;
                            temp.firstBill = result.data.waitOutWarehouseList.get(i).searchedItems.get(0).billCode;
                            temp.firstTitlePhone = result.data.waitOutWarehouseList.get(i).customerMobile;
                            warehouseList2.add(temp);
                        }
                    }
                }
            }
            //已出柜
            if (!CollectionUtils.isEmptyCollection(result.data.outWarehouseList)) {
                // index is where the already-out block starts, and that element gets the header.
                // With 4 waiting items and 2 out, element 4 gets "已出库 2 件".
                int index = warehouseList2.size();
                warehouseList2.addAll(result.data.outWarehouseList);
                warehouseList2.get(index).heardPromptText = String.format("已出库 %s 件", result.data.outWarehouseList.size());
            }

            // Carries headers forward, so each item's headType is the latest non-empty
            // heardPromptText at or before it; items before any header get null.
            String heardTemp = null;
            for (int i = 0; i < warehouseList2.size(); i++) {
                if (!TextUtils.isEmpty(warehouseList2.get(i).heardPromptText)) {
                    heardTemp = warehouseList2.get(i).heardPromptText;
                }
                warehouseList2.get(i).headType = heardTemp;
            }

            return warehouseList2;
        });
    }

    public void fetchPackageUrl(ExecuteObserver<String> observer) {
        Observable<String> source;
        // A non-empty cached URL skips the network call.
        if (!TextUtils.isEmpty(packageUrl)) {
            source = Observable.just(packageUrl);
        } else {
            source = ApiManager.getInstance().getSystemApi()
                    .queryDictTypes("common_url")
                    .map(result -> {
                        if ("200".equals(result.code) && !CollectionUtils.isEmptyCollection(result.data)) {
                            for (DictTypeBean dictType : result.data) {
                                if ("self_query_package_url".equals(dictType.dictLabel)) {
                                    // The assignment both caches the value and returns it.
                                    return packageUrl = dictType.dictValue;
                                }
                            }
                        }
                        // Reached on a non-200 code, empty data or no entry with the expected
                        // label.
                        throw new ExecuteException(-10001, result.msg);
                    });
        }
        execute(source, observer);
    }

    /**
     * Looks items up by a single code through searchWarehouse, with the same mapping as
     * searchByRequest.
     */
    public void searchByCode(String code, ExecuteObserver<List<WarehouseBean>> observer) {
        execute(handleSearchResult(ApiManager.getInstance().getWarehouseApi().searchWarehouse(code)), observer);
    }

    public void searchByRequest(WarehouseBean.Request request, ExecuteObserver<List<WarehouseBean>> observer) {
        execute(handleSearchResult(ApiManager.getInstance().getWarehouseApi().findWarehouse(request)), observer);
    }

}
