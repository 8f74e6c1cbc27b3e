package com.sf.business.module.user.login;

import com.sf.frame.base.BaseView;

public interface LoginView extends BaseView {
    /**
     * 将用户上次输入的账号密码自动填入
     *
     * @param userName 用户账号信息
     * @param password 密码信息
     */
    void fillCredentials(String userName, String password);

    /**
     * 启用提交登录按钮
     *
     * @param isEnable true，用户可点击提交登录按钮
     */
    void setLoginEnabled(boolean isEnable);

    /**
     * @return 当前Activity的实例
     */
    LoginActivity getActivity();
}
