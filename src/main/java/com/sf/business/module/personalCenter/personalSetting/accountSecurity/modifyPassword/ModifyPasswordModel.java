/*
 * Sends the password update through TaskExecutor.execute and maps the response. A false success
 * flag becomes an ExecuteException carrying -10001 and the server's msg.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword;

import com.sf.api.bean.userSystem.UpdateUserPasswordBody;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

/**
 * 修改密码model
 *
 */
public class ModifyPasswordModel extends TaskExecutor {
    void updatePassword(UpdateUserPasswordBody body, ExecuteObserver<Boolean> subscriber){
        execute(ApiManager.getInstance().getEUcApi().updatePassword(body).map(
                updateUserPasswordResultBean -> {
                    if (!updateUserPasswordResultBean.success){
                        throw new ExecuteException(-10001, updateUserPasswordResultBean.msg);
                    }
                    // resetKeepAccount on the session runs only on success, before true is emitted
                    // to the observer.
                    UserSession.getInstance().resetKeepAccount();
                    return true;
                }),subscriber);
    }
}
