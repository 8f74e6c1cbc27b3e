/*
 * Provides a retryWhen handler for ExecuteException errors. Code 401 triggers a token refresh
 * through the API, which stores the new tokens in UserSession and then resubscribes. Code -2
 * resubscribes after a one-second delay. Every other error, and any error once the attempt limit
 * is used up, is re-emitted and ends the stream. The attempt counter is shared by all
 * subscriptions that use one instance.
 */
package com.sf.frame.execute;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.api.bean.euc.RefreshToken;
import com.sf.api.bean.userSystem.UserInfo;

import com.sf.api.http.ApiManager;

import app.user.session.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class TokenRefreshRetry implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    /**
     * Counts every ExecuteException seen, whatever its code, and is never reset.
     */
    private       int attempts;

    public TokenRefreshRetry(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * Takes the refresh token from the parent-and-child station bean when a child station is
     * logged in, otherwise from the stored user info. The Boolean emitted on success is what makes
     * retryWhen resubscribe.
     */
    private Observable<Boolean> refreshToken(final ExecuteException throwable) {
        RefreshToken refreshToken = new RefreshToken();
        if (UserSession.getInstance().isChildStationLogin()) {
            refreshToken.refresh_token = UserSession.getInstance().getParentAndChildStation().refreshToken;
        } else {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                // With no stored user there is nothing to refresh, so the original 401 error is
                // re-emitted and retrying stops.
                return Observable.error(throwable);
            }
            refreshToken.refresh_token = userInfo.refreshToken;
        }
        return ApiManager.getInstance()
                .getEUcApi()
                .refreshToken(refreshToken)
                .map(baseResultBean -> {
                    // Only the code string "200" counts as success. The child-station path updates
                    // the bean in memory, but only the user path calls saveUserInfo here.
                    if ("200".equals(baseResultBean.code)) {
                        if (UserSession.getInstance().isChildStationLogin()) {
                            ParentAndChildStationInfoBean infoBean = UserSession.getInstance().getParentAndChildStation();
                            infoBean.refreshToken = baseResultBean.data.refreshToken;
                            infoBean.token = baseResultBean.data.accessToken;
                        } else {
                            UserSession.getInstance().getUserInfo().token = baseResultBean.data.accessToken;
                            UserSession.getInstance().getUserInfo().refreshToken = baseResultBean.data.refreshToken;
                            UserSession.getInstance().saveUserInfo();
                        }
                        return true;
                    } else if ("e-uc_401_B_103".equals(baseResultBean.code) ||
                            "e-uc_401_B_105".equals(baseResultBean.code)) {
                        // These two codes end the retry with code -10104. Any other code re-throws
                        // the original 401 exception.
                        throw new ExecuteException(-10104, "登录失效");
                    } else {
                        throw throwable;
                    }
                });
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableFlowable) throws Exception {
        return throwableFlowable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
            // Errors of other types pass through without using an attempt. Codes other than 401
            // and -2 use an attempt yet still fail at once. For example, with maxRetries 1, the
            // first 401 refreshes the token and the second fails.
            if (throwable instanceof ExecuteException) {
                if (++attempts <= maxRetries) {
                    ExecuteException executeException = (ExecuteException) throwable;
                    // 401: refresh the token, -2: retry after one second
                    if (executeException.getCode() == 401) {
                        return refreshToken(executeException);
                    } else if (executeException.getCode() == -2) {
                        return Observable.timer(1, TimeUnit.SECONDS);
                    }
                    return Observable.error(executeException);
                }
            }
            return Observable.error(throwable);
        });
    }
}
