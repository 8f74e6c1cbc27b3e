/*
 * Wraps two station API calls, one that looks up a station by code and one that joins with that
 * code. Each call unwraps the response envelope, so the observer receives either the payload or a
 * failure that carries the server message.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.join;

import com.sf.api.bean.estation.SiteInfo;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class JoinSiteModel extends TaskExecutor {

    /**
     * 加入驿站
     */
    void joinSite(String authCode, ExecuteObserver<Boolean> observer){
        // A response with success false becomes an ExecuteException with code 0 and the server's
        // msg. It reaches the observer as a failure, so a delivered result is always true.
        execute(ApiManager.getInstance().getStationApi()
                .joinSite(authCode)
                .map(joinSiteResultBaseResultBean -> {
                    if (joinSiteResultBaseResultBean.success){
                        return true;
                    }else {
                        throw new ExecuteException(0,joinSiteResultBaseResultBean.msg);
                    }
                }),observer);
    }

    /**
     * 查询驿站信息
     */
    void querySite(String authCode, ExecuteObserver<SiteInfo> observer){
        execute(ApiManager.getInstance().getStationApi()
                .getSiteInfo(authCode)
                .map(siteInfoBaseResultBean -> {
                    if (siteInfoBaseResultBean.success){
                        // data is passed on as is and may be null even on success; the presenter
                        // then ends the flow silently.
                        return siteInfoBaseResultBean.data;
                    }else {
                        throw new ExecuteException(0,siteInfoBaseResultBean.msg);
                    }
                }),observer);
    }
}
