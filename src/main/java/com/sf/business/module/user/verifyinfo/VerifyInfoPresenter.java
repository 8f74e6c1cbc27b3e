/*
 * Declares the actions the change-mobile screen asks of its presenter: captcha fetch, SMS send,
 * submission, reading launch extras and input checking. VerifyInfoPresenterImpl supplies these
 * against VerifyInfoView and VerifyInfoModel.
 */
package com.sf.business.module.user.verifyinfo;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class VerifyInfoPresenter extends BasePresenter<VerifyInfoView, VerifyInfoModel> {

    abstract void requestVerifyCode(boolean isRefresh);

    abstract void sendVerifyCode(String mobile, String captchaCode, String captchaId);

    abstract void submit(String mobile, String newMobile, String code, String cardName, String cardNo);

    abstract void initData(Intent intent);

    abstract void checkInput(String newMobile, String code, String cardName, String cardNo);
}
