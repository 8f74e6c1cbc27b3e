/*
 * Runs the two profile requests against the station API and keeps the last loaded profile. Each
 * response is checked inside map, and a response with success false becomes an ExecuteException
 * that carries the server message. updateNickName sends a body holding only nickName. loadUserInfo
 * fetches by the session's user id and caches the result for getUserInfo.
 */
package com.sf.business.module.home.personal.personalInformation.personal;

import com.sf.api.bean.euc.UserInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

public class PersonalInformationModel extends TaskExecutor {

    /**
     * Null until the first successful load, and a nickname update does not refresh it.
     */
    private UserInfoBean userInfo;

    public void updateNickName(String content, ExecuteObserver<Boolean> observer) {
        UserInfoBean.Body body = new UserInfoBean.Body();
        body.nickName = content;
        execute(ApiManager.getInstance().getStationApi().updateUserInfo(body).map(info -> {
            if (!info.success) {
                throw new ExecuteException(0, info.msg);
            }
            return true;
        }), observer);
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void loadUserInfo(ExecuteObserver<UserInfoBean> observer) {
        String employeeNo = UserSession.getInstance().getUserId();
        execute(ApiManager.getInstance().getStationApi().getUserInfo(employeeNo).map(info -> {
            if (!info.success) {
                throw new ExecuteException(0, info.msg);
            }
            userInfo = info.data;
            return userInfo;
        }), observer);
    }
}
