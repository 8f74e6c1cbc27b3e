/*
 * Keeps the charge record and the entrance taken from the intent and handles the detail screen's
 * actions. handleIntent must run first, because copyBillCode and openBillDetail read chargeBean.
 * Opening the bill either goes straight to the dispatch detail with the bill code, or, for pickup
 * income, queries send orders by bill code and opens the first match in one of two send-detail
 * screens.
 */
package com.sf.business.module.personalCenter.finance.collection.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.send.detail.SendDetailActivity;
import com.sf.business.module.send.ec.detail.douyin2.DouyinSendDetailActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util.ActivityRouter;
import app.util2.SystemUtil;
import app.shared.CollectionUtils;

import java.util.List;

public class CollectionDetailPresenterImpl extends CollectionDetailPresenter {

    private CollectionChargeListBean chargeBean;
    private String entrance;

    @Override
    void handleIntent(Intent intent) {
        // The keys "intoData" and "Entrance" must match the extras set by the screen that launches
        // this one.
        chargeBean = (CollectionChargeListBean) intent.getSerializableExtra("intoData");
        entrance = intent.getStringExtra("Entrance");
        getView().showDetail(chargeBean, entrance);
    }

    @Override
    void copyBillCode() {
        SystemUtil.copyToClipboard(getView().getViewContext(), chargeBean.billCode);
        getView().showToastMessage("已复制运单到粘贴板");
    }

    @Override
    void openBillDetail() {
        // pickup income opens the send order, everything else the dispatch detail
        if ("收件收入".equals(chargeBean.type)) {
            openSendOrder();
            return;
        }
        // The dispatch detail receives only the bill code string, not the whole record.
        Intent routeIntent = new Intent(getView().getViewContext(), DispatchDetailActivity.class);
        routeIntent.putExtra("intoData", chargeBean.billCode);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), routeIntent);
    }

    @Override
    protected CollectionDetailModel initModel() {
        return new CollectionDetailModel();
    }

    void openSendOrder() {
        // An empty bill code does nothing: no request is sent and no message is shown.
        if (TextUtils.isEmpty(chargeBean.billCode)) {
            return;
        }
        SendOrderRequestBean queryBean = new SendOrderRequestBean();
        // Queries page 1 with the bill code as the search text; only the first result is used.
        queryBean.pageNumber = 1;
        queryBean.searchInfo = chargeBean.billCode;
        getView().showLoading("");
        getModel().querySendOrders(queryBean, new ExecuteObserver<List<SendOrderBean>>() {
            @Override
            protected void onSuccess(List<SendOrderBean> orders) throws Exception {
                getView().dismissLoading();
                // When nothing matches, the loading indicator closes and nothing else happens.
                if (CollectionUtils.isEmptyCollection(orders)) {
                    return;
                }
                SendOrderBean order = orders.get(0);
                // Orders with source "dy_return" open the Douyin send detail, and all other orders
                // open the standard one; both receive the full order.
                if ("dy_return".equals(order.orderSource)) {
                    Intent routeIntent = new Intent(getView().getViewContext(), DouyinSendDetailActivity.class);
                    routeIntent.putExtra("intoData", order);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), routeIntent);
                } else {
                    Intent routeIntent = new Intent(getView().getViewContext(), SendDetailActivity.class);
                    routeIntent.putExtra("intoData", order);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), routeIntent);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMessage);
            }
        });
    }
}
