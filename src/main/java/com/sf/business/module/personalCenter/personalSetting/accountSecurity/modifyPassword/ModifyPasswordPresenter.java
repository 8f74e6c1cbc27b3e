/*
 * Declares the single operation the change-password screen calls: submitting the old, new and
 * confirm passwords.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword;

import com.sf.frame.base.BasePresenter;

/**
 * 修改密码presenter
 *
 */
public abstract class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordView, ModifyPasswordModel> {

    abstract void submitPasswordChange(String oldPwd, String newPwd, String confirmPwd);
}
