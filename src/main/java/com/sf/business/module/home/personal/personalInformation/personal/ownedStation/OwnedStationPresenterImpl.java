/*
 * Reads the role and station name from the intent that OwnedStationActivity was started with, then
 * handles leaving the station. Role "1" is refused locally without any request. Any other role,
 * including a missing one, sends the request, and on success the session is cleared and the user
 * is sent to login.
 */
package com.sf.business.module.home.personal.personalInformation.personal.ownedStation;

import android.content.Intent;

import com.sf.business.module.user.login.LoginActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

public class OwnedStationPresenterImpl extends OwnedStationPresenter {

    /**
     * Set by loadIntent from "intoData"; the personal information screen sends "1" for admin and
     * "2" otherwise.
     */
    private String stationRole;

    private String stationName;


    @Override
    protected OwnedStationModel initModel() {
        return new OwnedStationModel();
    }

    @Override
    void loadIntent(Intent intent) {
        stationRole = intent.getStringExtra("intoData");
        stationName = intent.getStringExtra("intoData2");
        getView().showStationName(stationName);
    }

    @Override
    void exitStation() {
        if("1".equals(stationRole)) {
            getView().showToastMessage("店长不可以退出");
        } else {
            getView().showLoading("退出中...");
            getModel().exitStation(new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int errorCode, String errorMessage) throws Exception {
                    getView().dismissLoading();
                    getView().showErrorDialog(errorMessage);
                }

                @Override
                protected void onSuccess(Boolean o) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage("退出成功");

                    // The session is cleared before login opens, so the login screen starts
                    // without the old session.
                    UserSession.getInstance().clearSession();

                    Intent intent = new Intent(getView().getViewContext(), LoginActivity.class);
                    // CLEAR_TOP removes activities above an existing login instance, and onFinish
                    // then closes this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getView().intoActivity(intent);

                    getView().onFinish();
                }
            });
        }

    }





}
