/*
 * Looks up a send order by a scanned or typed code. The response passes through BaseResultChecker
 * first, so only the accepted result codes reach the observer's onSuccess.
 */
package com.sf.business.module.send.scanCodeSend;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

public class ScanCodeSendModel extends TaskExecutor {
    void queryOrder(String orderNo, ExecuteObserver<BaseResultBean<SendOrderBean>> observer) {
        execute(ApiManager.getInstance().getSendOrderService().sendByCode(orderNo)
                .map(BaseResultChecker.INSTANCE), observer);
    }
}
