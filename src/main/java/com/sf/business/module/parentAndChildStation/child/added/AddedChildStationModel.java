/*
 * Sends the entered code to the add-junior-station API and reduces the reply to TRUE. Any response
 * code other than "200" is thrown as an ExecuteException carrying the server code and message, so
 * the observer gets a failure instead.
 */
package com.sf.business.module.parentAndChildStation.child.added;

import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class AddedChildStationModel extends TaskExecutor {
    void addChildStation(String code, ExecuteObserver<Boolean> observer){
        execute(ApiManager.getInstance().getStationApi().addJuniorStation(code).map(baseResultBean -> {
            if(!"200".equals(baseResultBean.code)){
                throw new ExecuteException(baseResultBean.code,baseResultBean.msg);
            }

            return Boolean.TRUE;
        }), observer);
    }

}
