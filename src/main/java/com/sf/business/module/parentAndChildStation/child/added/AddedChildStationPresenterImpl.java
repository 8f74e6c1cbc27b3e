/*
 * Drives the add screen. Submit is enabled once the trimmed input has at least six characters. On
 * submit it shows a loading dialog and sends the code through the model, then either shows the
 * server message in an error dialog or reports success and closes the screen.
 */
package com.sf.business.module.parentAndChildStation.child.added;

import android.content.Intent;

import com.sf.frame.execute.ExecuteObserver;

public class AddedChildStationPresenterImpl extends AddedChildStationPresenter{
    @Override
    void submit() {
        getView().showLoading("添加中...");
        getModel().addChildStation(getView().getInputText(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("添加成功");
                getView().setResult(null);
                getView().onFinish();
            }
        });
    }

    @Override
    void handleIntent(Intent intent) {

    }

    @Override
    void onInputChanged(String input) {
        // "12345" has length 5 and disables the button; "123456" has length 6 and enables it.
        boolean isValid=input.length()>=6;
        getView().setSubmitEnabled(isValid);
    }

    @Override
    protected AddedChildStationModel initModel() {
        return new AddedChildStationModel();
    }
}
