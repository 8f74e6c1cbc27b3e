/*
 * Fetches a station authorization code from the station API and caches the whole response bean, so
 * the presenter can reuse the code until it nears expiry.
 */
package com.sf.business.module.parentAndChildStation.added;

import com.sf.api.bean.estation.parentAndChild.GetAuthorizationCodeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;


public class AddedStationModel extends TaskExecutor {
    private GetAuthorizationCodeBean authorization;

    public GetAuthorizationCodeBean getAuthorization() {
        return authorization;
    }

    public void requestAuthorizationCode(ExecuteObserver<String> observer){
        execute(ApiManager.getInstance().getStationApi().getAuthorizationCode().map(codeBackBaseResultBean -> {
            // Any code other than "200" makes the map throw, so the request fails with the
            // server's code and message and the cached bean is left as it was.
            if (!"200".equals(codeBackBaseResultBean.code)) {
                throw new ExecuteException(codeBackBaseResultBean.code, codeBackBaseResultBean.msg);
            } else {
                authorization = codeBackBaseResultBean.data;
                return authorization.authorizationCode;
            }
        }),observer);
    }

    // The cached code is only reused while more than a minute remains before it expires.
    public boolean isAuthorizationValid(){
        // expireTime is compared with System.currentTimeMillis, so it is epoch milliseconds; a
        // code 90 000 ms from expiry counts as valid, one 60 000 ms or less from expiry does not.
        return authorization != null && authorization.expireTime - System.currentTimeMillis() > 60 * 1000L;
    }

}
