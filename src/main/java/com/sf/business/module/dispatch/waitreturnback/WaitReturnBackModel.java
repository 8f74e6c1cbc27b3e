/*
 * Fetches one page of 50 warehouse records per call and collects them in warehouseList, which the
 * view's adapter displays. A request for page 1 clears the list first; later pages append. A
 * response code other than "200" becomes an ExecuteException, so the observer gets an error and
 * the list stays unchanged. Otherwise the observer receives only the new page, and its size tells
 * the caller whether more pages exist.
 */
package com.sf.business.module.dispatch.waitreturnback;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitReturnBackModel extends TaskExecutor {
    public static int PAGE_SIZE = 50;
    private List<WarehouseBean> warehouseList=new ArrayList<>();

    public void requestPage(int pageNumber,ExecuteObserver<List<WarehouseBean>> observer){
        WarehouseBean.RequestBody body = new WarehouseBean.RequestBody();
        body.pageNumber = pageNumber;
        body.pageSize = PAGE_SIZE;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().queryWarehouseList(body)
                .map(baseResp -> {
                    if (!"200".equals(baseResp.code)) {
                        throw new ExecuteException(0, baseResp.msg);
                    }
                    if (pageNumber==1){
                        warehouseList.clear();
                    }
                    if (!CollectionUtils.isEmptyCollection(baseResp.data.list)) {
                        warehouseList.addAll(baseResp.data.list);
                    }
                    return baseResp.data.list;
                }), observer);
    }

    public List<WarehouseBean> getWarehouseList() {
        return warehouseList;
    }
}
