/*
 * Checks the new and confirm passwords locally, builds an update request and sends it through
 * ModifyPasswordModel. On success it sends the user to the login screen and closes the form.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.userSystem.UpdateUserPasswordBody;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.StringUtil2;
import app.util2.Validator;

public class ModifyPasswordPresenterImpl extends ModifyPasswordPresenter {
    @Override
    void submitPasswordChange(String oldPwd, String newPwd, String confirmPwd) {
        // Format is checked before equality, so "abc" and "abd" get the format message, not the
        // mismatch one. Either failure shows an error dialog and sends nothing.
        if (Validator.isValidPassword(newPwd) && Validator.isValidPassword(confirmPwd)) {
            if (newPwd.equals(confirmPwd)) {
                UpdateUserPasswordBody updateUserPasswordBody = new UpdateUserPasswordBody();
                // Both passwords are wrapped with encryptWrapped, while the token and user id come
                // from the current session.
                updateUserPasswordBody.newPwd = StringUtil2.encryptWrapped(newPwd);
                updateUserPasswordBody.oldPwd = StringUtil2.encryptWrapped(oldPwd);
                updateUserPasswordBody.accessToken = UserSession.getInstance().getToken();
                updateUserPasswordBody.eUserId = UserSession.getInstance().getUserId();

                getView().showLoading("处理中...");

                getModel().updatePassword(updateUserPasswordBody, new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int code, String message) throws Exception {
                        // The old password is not checked locally, so a wrong one shows up only as
                        // this server message.
                        getView().showToastMessage(message);
                        getView().dismissLoading();
                    }

                    @Override
                    protected void onSuccess(Boolean data) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage("密码修改成功，请重新登录");
                        getView().intoActivity(new Intent(getView().getViewContext(), LoginActivity.class));
                        getView().onFinish();
                    }
                });
            } else {
                getView().showErrorDialog("新密码和确认密码不一致");
            }

        } else {
            getView().showErrorDialog("密码需要8-32位含大小写字母、数字、特殊字符组合");
        }
    }

    @Override
    protected ModifyPasswordModel initModel() {
        return new ModifyPasswordModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold: the forgot-password screen launched with code 101 returned
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && 101 == requestCode) {
            getView().onFinish();
        }
    }
}
