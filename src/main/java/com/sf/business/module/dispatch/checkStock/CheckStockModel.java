/*
 * Loads the shelf list and the overall stock total from the escrow warehouse API, keeping both for
 * the presenter to read once the observer succeeds.
 */
package com.sf.business.module.dispatch.checkStock;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.ShelfItem;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckStockModel extends TaskExecutor {

    /**
     * Filled in place by replaceList and never reassigned, so an adapter built on getItems sees
     * each reload after a notify.
     */
    private List<ShelfItem> items = new ArrayList<>();
    private long total;

    public List<ShelfItem> getItems() {
        return items;
    }

    public long getTotal() {
        return total;
    }

    public void loadStock(ExecuteObserver<Boolean> ob) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listShelfItems()
                .map(result -> {
                    // Any code other than 200 becomes an ExecuteException with -10001 and the
                    // server message, leaving items and total at their previous values.
                    if (!TextUtils.equals(result.code, "200")) {
                        throw new ExecuteException(-10001, result.msg);
                    }
                    BaseResultBean.ListResult listResult = result.data;
                    total = listResult.total;
                    CollectionUtils.replaceList(items, listResult.list);
                    return true;
                }), ob);
    }
}
