/*
 * Wraps the send-order query for the detail screen. It runs the API call through execute and maps
 * the response to a plain list before the observer receives it.
 */
package com.sf.business.module.personalCenter.finance.collection.detail;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailModel extends TaskExecutor {

    public void querySendOrders(SendOrderRequestBean searchBean, ExecuteObserver<List<SendOrderBean>> observer) {
        execute(ApiManager.getInstance().getEOrderApi().queryOrderListByCondition(searchBean)
                .map(result -> {
                    // Any response code other than "200" is turned into an ExecuteException
                    // carrying the server message.
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(-10001, result.msg);
                    }
                    // Returns a new list, empty when the response list has no items.
                    List<SendOrderBean> orders = new ArrayList<>();
                    if (!CollectionUtils.isEmptyCollection(result.data.list)) {
                        orders.addAll(result.data.list);
                    }
                    return orders;
                }), observer);
    }
}
