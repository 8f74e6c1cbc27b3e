/*
 * Drives the add-station screen. The add button opens AddedChildStationActivity for a result, and
 * a RESULT_OK on that request replaces this screen with ChildStationActivity. The auth-code button
 * shows the model's cached code when it is still valid; otherwise it shows a loading prompt while
 * the model fetches a new code.
 */
package com.sf.business.module.parentAndChildStation.added;

import android.app.Activity;
import android.content.Intent;

import com.sf.business.module.parentAndChildStation.child.ChildStationActivity;
import com.sf.business.module.parentAndChildStation.child.added.AddedChildStationActivity;
import com.sf.frame.execute.ExecuteObserver;

public class AddedStationPresenterImpl extends AddedStationPresenter {
    // 103 is the request code for adding a child station.
    @Override
    void onAddStationClick() {
        Intent intent = new Intent(getView().getViewContext(),AddedChildStationActivity.class);
        getView().intoActivity(103,intent);
    }

    @Override
    void onAuthCodeClick() {
        // Example: a code expiring five minutes from now is shown at once with no request, while
        // one expiring in 30 seconds triggers a new fetch.
        if (getModel().isAuthorizationValid()){
            getView().showAuthorizationCode(getModel().getAuthorization().authorizationCode);
        }else {
            getView().showLoading("获取授权码...");
            getModel().requestAuthorizationCode(new ExecuteObserver<String>() {
                @Override
                protected void onSuccess(String authCode) throws Exception {
                    // Loading is dismissed on both paths before the code or the error is shown.
                    getView().dismissLoading();
                    getView().showAuthorizationCode(authCode);
                }

                @Override
                protected void onFail(int errCode, String errMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showErrorDialog(errMsg);
                }
            });
        }
    }

    @Override
    protected AddedStationModel initModel() {
        return new AddedStationModel();
    }

    @Override
    void handleIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored; on success the list screen is
        // opened first and then this screen is closed.
        if (requestCode == 103 && Activity.RESULT_OK == resultCode){
            Intent intent = new Intent(getView().getViewContext(), ChildStationActivity.class);
            getView().intoActivity(intent);
            getView().onFinish();
        }
    }

}
