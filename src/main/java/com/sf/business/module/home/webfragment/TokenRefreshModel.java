/*
 * Renews the user's access token with the stored refresh token and reports the result through an
 * ExecuteObserver. On success it writes the new access and refresh tokens into the UserSession
 * user info and saves that session.
 */
package com.sf.business.module.home.webfragment;

import android.util.Log;

import com.sf.api.bean.euc.RefreshToken;
import com.sf.api.bean.userSystem.LoginBean;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

public class TokenRefreshModel extends TaskExecutor {
    public void refreshToken(ExecuteObserver<Boolean> observer) {
        Log.e("aaaaa", "刷新token");
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // With no logged-in user it returns at once, and the observer is never called.
        if (userInfo == null) return;

        RefreshToken requestBean = new RefreshToken();
        requestBean.refresh_token = userInfo.refreshToken;
        execute(ApiManager.getInstance().getEUcApi().refreshToken(requestBean)
                .map(resultBaseBean -> {
                    // Any code other than the string "200" becomes ExecuteException -10104, which
                    // reaches the observer's error path, and the stored tokens are left unchanged.
                    if (!"200".equals(resultBaseBean.code)) {
                        throw new ExecuteException(-10104, "登录失效");
                    }
                    // Both tokens are replaced together and then persisted, so the saved session
                    // holds a matching access and refresh pair.
                    UserSession.getInstance().getUserInfo().token = resultBaseBean.data.accessToken;
                    UserSession.getInstance().getUserInfo().refreshToken = resultBaseBean.data.refreshToken;
                    UserSession.getInstance().saveUserInfo();
                    return true;
                }), observer);
    }

}
