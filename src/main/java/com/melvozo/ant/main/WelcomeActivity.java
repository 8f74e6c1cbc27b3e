/*
 * Splash screen. The presenter runs its setup and checks and then calls onNext, which opens the
 * login page, marks it for auto-login when the session says so, and closes this screen.
 */
package com.melvozo.ant.main;

import android.content.Intent;

import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.module.user.login.LoginPresenterImpl;
import com.sf.frame.base.BaseMvpActivity;

import app.user.session.UserSession;

/**
 * 启动页：检查完成后打开登录页，已登录过的账号带自动登录标记
 */
public class WelcomeActivity extends BaseMvpActivity<WelcomeContract.Presenter> implements WelcomeContract.View {

    @Override
    protected WelcomeContract.Presenter createPresenter() {
        return new WelcomePresenter();
    }

    @Override
    protected void onInitView() {
        mPresenter.onInit();
        mPresenter.checkUploadDialog();
    }

    @Override
    public void onNext() {
        Intent intent = new Intent(this, LoginActivity.class);
        if (UserSession.getInstance().isAutoLogin()) {
            intent.putExtra("intoType", LoginPresenterImpl.AUTO_LOGIN_TYPE);
        }
        startActivity(intent);
        // finish takes the splash screen off the back stack, so Back from the login page does not
        // return to it.
        finish();
    }
}
