/*
 * Sends a request to reactivate a disabled station and turns the server's result code into a
 * success flag or an error for the observer.
 */
package com.sf.business.module.user.disablestation;

import com.sf.api.bean.DisableStationReason;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class DisableStationModel extends TaskExecutor {


    public void requestActivate(String reason, ExecuteObserver<Boolean> observer) {
        DisableStationReason reasonBean = new DisableStationReason();
        reasonBean.activateReason = reason;
        execute(ApiManager.getInstance().getStationApi().activateStation(reasonBean).map(baseResultBean -> {
            // Only code "200" succeeds. Any other code, null included, is thrown as an
            // ExecuteException, so the stream fails instead of emitting.
            if("200".equals(baseResultBean.code)){
                return true;
            }else {
                throw new ExecuteException(baseResultBean.code,baseResultBean.msg);
            }
        }), observer);
    }
}
