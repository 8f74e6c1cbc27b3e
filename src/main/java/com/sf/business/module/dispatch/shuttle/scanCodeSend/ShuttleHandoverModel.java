/*
 * Runs the backend lookup for a scanned handover code and unwraps the response into a
 * ShuttleWaitHandoverBean for the observer.
 */
package com.sf.business.module.dispatch.shuttle.scanCodeSend;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class ShuttleHandoverModel extends TaskExecutor {
    /**
     * Looks up the pending handover for a scanned code. Type 1 uses queryShuttleDeliveryByCode (delivery by code),
     * and every other type uses queryShuttleByCode (bus code query).
     */
    void queryHandoverTask(String handoverCode,int handoverType, ExecuteObserver<ShuttleWaitHandoverBean> observer) {
        ShuttleTaskBean.ShuttleTaskSend send = new ShuttleTaskBean.ShuttleTaskSend();
        send.handoverCode = handoverCode;
        // The request body carries only the code; handoverType is used only to choose the
        // endpoint.
        execute((1 != handoverType ? ApiManager.getInstance().getEscrowWarehouseApi().queryShuttleByCode(send) : ApiManager.getInstance().getEscrowWarehouseApi().queryShuttleDeliveryByCode(send))
                .map(shuttleWaitHandoverBeanBaseResultBean -> {
                    // A code other than the string "200" becomes error -10001 with the server
                    // message, and a 200 with no data becomes error 0, so onSuccess only ever
                    // receives a non-null bean.
                    if (!"200".equals(shuttleWaitHandoverBeanBaseResultBean.code)) {
                        throw new ExecuteException(-10001, shuttleWaitHandoverBeanBaseResultBean.msg);
                    } else if (shuttleWaitHandoverBeanBaseResultBean.data == null) {
                        throw new ExecuteException(0, "未查询到交接任务");
                    }
                    return shuttleWaitHandoverBeanBaseResultBean.data;
                }), observer);
    }
}
