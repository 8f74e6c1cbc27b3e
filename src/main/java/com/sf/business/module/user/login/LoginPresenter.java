package com.sf.business.module.user.login;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class LoginPresenter extends BasePresenter<LoginView, LoginModel> {

    /**
     * 处理传入的Intent数据
     *
     * @param intent 传入的Intent
     */
    abstract void handleIntent(Intent intent);

    /**
     * 校验是否允许提交登录
     *
     * @param username 用户输入的用户名
     * @param password 用户输入的密码
     * @param isRead   是否已阅读协议
     */
    abstract void checkLoginEnabled(String username, String password, boolean isRead);

    /**
     * 执行登录
     *
     * @param username 用户名
     * @param password 密码
     */
    abstract void login(String username, String password);

    public abstract Boolean getHomeFlag();
}
