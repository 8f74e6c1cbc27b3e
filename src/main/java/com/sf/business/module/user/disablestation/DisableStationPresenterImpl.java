/*
 * Checks the typed activation reason, sends it through the model and reports the outcome with
 * loading and toast feedback. The disable reason shown on screen is read from the user session.
 */
package com.sf.business.module.user.disablestation;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

public class DisableStationPresenterImpl extends DisableStationPresenter {
    private void submitReason(String reason) {
        getView().showLoading("");
        getModel().requestActivate(reason, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // On success a toast is shown and the screen closes. On failure the screen stays
                // open with the server message, so the user can retry.
                getView().dismissLoading();
                getView().showToastMessage("提交成功");
                getView().onFinish();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void submit() {
        String reason = getView().getActivateReason();
        // An empty reason stops here with a prompt, so no request is sent.
        if(TextUtils.isEmpty(reason)){
            getView().showToastMessage("请输入申请激活原因");
            return;
        }
        submitReason(reason);
    }

    @Override
    void loadReason(Intent intent) {
        String reason = UserSession.getInstance().getDisableReason();
        getView().showDisableReason(reason);
    }

    @Override
    protected DisableStationModel initModel() {
        return new DisableStationModel();
    }
}
