/*
 * Checks the code, shows a loading indicator while the model binds it, then either shows the
 * server's error or confirms and finishes the view.
 */
package com.sf.business.module.home.personal.personalInformation.verified.bindid;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.frame.execute.ExecuteObserver;

public class BindSFIdPresenterImpl extends BindSFIdPresenter {


    @Override
    void parseIntent(Intent intent) {

    }

    @Override
    void submitEmployeeCode(String id) {
        // Repeats the empty check that the button state already enforces, so a direct call with an
        // empty or null code shows a prompt and never reaches the network.
        if (TextUtils.isEmpty(id)) {
            getView().showToastMessage("请输入星海工号");
            return;
        }

        getView().showLoading("提交数据...");
        getModel().bindEmployeeCode(id, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // Both outcomes dismiss the loading indicator; the success path also finishes the
                // view after its toast.
                getView().showErrorDialog(errMsg);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("员工信息绑定成功");
                getView().onFinish();
            }
        });
    }


    @Override
    protected BindSFIdModel initModel() {
        return new BindSFIdModel();
    }

}
