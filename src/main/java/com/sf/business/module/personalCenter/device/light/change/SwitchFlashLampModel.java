/*
 * Sends a request that binds a new light bar code to a waybill and passes the server's Boolean
 * result to the caller. A successful call can still report false, because the data field is
 * returned as it is.
 */
package com.sf.business.module.personalCenter.device.light.change;

import com.sf.api.bean.ReplaceLightBarBindBody;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class SwitchFlashLampModel extends TaskExecutor {

    public void replaceLightBar(String newLightBarCode, String billCode, ExecuteObserver<Boolean> callback) {
        ReplaceLightBarBindBody body = new ReplaceLightBarBindBody();
        body.lightBarCode = newLightBarCode;
        body.billCode = billCode;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().replaceLightBarBind(body)
                .map(response -> {
                    // A response whose success flag is false becomes an ExecuteException with code
                    // 0 and the server's message instead of a result.
                    if (!response.success) {
                        throw new ExecuteException(0, response.msg);
                    }
                    return response.data;
                }),
                callback);
    }


}
