/*
 * Holds the order and edit flag from the launch intent, builds the screen's receipt-type list on
 * first request, and queries the order's fee. loadFromIntent must run before getOrder is used or
 * queryFee is called.
 */
package com.sf.business.module.send.input.valueAddedService;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.ReceiptTypeEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.ReceiptTypes;

import java.util.ArrayList;
import java.util.List;

public class ValueAddedServiceModel extends TaskExecutor {

    private SendOrderBean order;
    private List<ReceiptTypeEntity> receiptTypes;
    private boolean editMode;

    public SendOrderBean getOrder() {
        return order;
    }

    public List<ReceiptTypeEntity> getReceiptTypes() {
        // Built once from ReceiptTypes.receiptTypes using each entry's cloneData, then the same
        // instance is returned, so selection flags set on it last for the screen's lifetime.
        if (receiptTypes == null) {
            List<ReceiptTypeEntity> list = ReceiptTypes.receiptTypes;
            receiptTypes = new ArrayList<>(list.size());
            for (ReceiptTypeEntity entity : list) {
                receiptTypes.add(entity.cloneData());
            }
        }
        return receiptTypes;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** 解析入参到实体 */
    public void loadFromIntent(Intent intent) {
        order = (SendOrderBean) intent.getSerializableExtra("intoData");
        editMode = intent.getBooleanExtra("intoData2", false);
    }

    /** 查询费用 */
    public void queryFee(ExecuteObserver<String> net) {
        // Non-"200" codes become an ExecuteException with the server message. The returned total
        // is written into the order, then emitted as is, or as the placeholder "￥--" when it is
        // null or empty.
        execute(ApiManager.getInstance().getEOrderApi()
                .calculateOrderFee(order.createSendPlaceOrderBean(false))
                .map(bean -> {
                    if (!"200".equals(bean.code))
                        throw new ExecuteException(-10001, bean.msg);
                    String totalFee = order.totalFee = bean.data.totalFee;
                    return !TextUtils.isEmpty(totalFee)? bean.data.totalFee : "￥--";
                }), net);
    }

}
