/*
 * Sends the request to leave the current station and turns a response with success false into an
 * ExecuteException carrying the server message, so the observer gets a failure instead of false.
 */
package com.sf.business.module.home.personal.personalInformation.personal.ownedStation;

import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class OwnedStationModel extends TaskExecutor {

    public void exitStation(ExecuteObserver<Boolean> boolExecuteObserver) {
        execute(ApiManager.getInstance().getStationApi().quitStation().map(
                bean->{
                    if (!bean.success) {
                        throw new ExecuteException(0, bean.msg);
                    }
                    return true;
                }
        ),boolExecuteObserver);
    }
}
