/*
 * Fetches the current station's parent/child info and reduces the response to its data payload.
 * Any non-success response becomes an ExecuteException, which is delivered to the observer's
 * onFail.
 */
package com.sf.business.module.parentAndChildStation.parent;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

/**
 * 上级驿站详情
 */
public class ParentStationModel extends TaskExecutor {
    void fetchStationInfo(ExecuteObserver<ParentAndChildStationInfoBean> observer) {
        execute(ApiManager.getInstance().getStationApi()
                .getParentAndChildStationInfo()
                .map(pres -> {
                    // Any code other than the string "200" fails with the server's own code and
                    // message.
                    if (!"200".equals(pres.code)) {
                        throw new ExecuteException(pres.code, pres.msg);
                    }
                    // A success with no data fails with -101; ParentStationPresenterImpl reacts to
                    // that code by opening AddedStationActivity and finishing the screen.
                    if (null == pres.data) {
                        throw new ExecuteException(-101, pres.msg);
                    }
                    return pres.data;
                }), observer);
    }
}
