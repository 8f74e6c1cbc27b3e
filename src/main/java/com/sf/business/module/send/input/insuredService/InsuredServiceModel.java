/*
 * Holds the order and edit flag read from the launch intent, and asks the order API for fees on
 * that order. loadFromIntent must run first, because queryInsuranceFee and getOrder depend on
 * order being set.
 */
package com.sf.business.module.send.input.insuredService;

import android.content.Intent;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class InsuredServiceModel extends TaskExecutor {

    private SendOrderBean order;
    private boolean editMode;

    /** 获取报价信息 */
    public void queryInsuranceFee(ExecuteObserver<Double> net) {
        // The request is built from the order as it stands, so the declared value the presenter
        // set just before is what gets priced. Any code other than "200" becomes an
        // ExecuteException carrying the server message, which goes to the observer's failure path.
        // On success the order's totalFee is updated as a side effect and only the insurance
        // amount is emitted.
        execute(ApiManager.getInstance().getEOrderApi()
                .calculateOrderFee(order.createSendPlaceOrderBean(false))
                .map(bean -> {
                    if (!"200".equals(bean.code))
                        throw new ExecuteException(-10001, bean.msg);
                    order.totalFee = bean.data.totalFee;
                    return bean.data.valueInsuranceAmount;
                }), net);
    }

    public SendOrderBean getOrder() {
        return order;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** 解析入参到实体 */
    public void loadFromIntent(Intent intent) {
        order = (SendOrderBean) intent.getSerializableExtra("intoData");
        editMode = intent.getBooleanExtra("intoData2", false);
    }

}
