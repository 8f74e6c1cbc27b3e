/*
 * Adds the calls behind device-binding login to the inherited LoginModel: fetching an image
 * captcha, sending an SMS code for the "bind_device" scene, and binding the device with the phone
 * and SMS code. Each request goes through the inherited execute together with the caller's
 * observer.
 */
package com.sf.business.module.user.codeLogin;

import com.sf.api.bean.BindDeviceLoginRequestBean;
import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.http.ApiManager;
import com.sf.business.module.user.login.LoginModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.core.ActivityStack;
import app.shared.SystemUtils2;

public class CodeLoginModel extends LoginModel {

    void bindDevice(String phone, String verifyCode, ExecuteObserver<Boolean> executeObserver) {
        BindDeviceLoginRequestBean body = new BindDeviceLoginRequestBean();

        // deviceNum comes from the device version info of the current context, and deviceId comes
        // from the device info of the application.
        String deviceInfo = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        String uuid = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());

        body.appName = "e_ant_android";
        body.deviceNum = deviceInfo;
        body.deviceId = uuid;
        body.mobile = phone;
        body.verifyCode = verifyCode;

        execute(ApiManager.getInstance()
                .getEUcApi()
                .bindDeviceLogin(body)
                .map(bindDeviceLoginResult -> {
                    // Only the code "200" becomes true. Any other code throws an ExecuteException
                    // with code -10001 carrying the server's msg, so this mapping never yields
                    // false.
                    if ("200".equals(bindDeviceLoginResult.code)) {
                        return true;
                    } else {
                        throw new ExecuteException(-10001, bindDeviceLoginResult.msg);
                    }
                }), executeObserver);
    }

    void fetchCaptcha(ExecuteObserver<CaptchaImageResult> observer) {
        execute(ApiManager.getInstance().getEUcApi().fetchCaptchaImage(), observer);
    }

    void sendBindSmsCode(String mobile, String captchaId, String imageAuthCode, ExecuteObserver<Boolean> observer) {
        // The order differs from this method's parameters: the API takes the mobile, the scene,
        // captchaId and then the image code.
        execute(ApiManager.getInstance().getEUcApi().sendRegisterVerifyCode(
                mobile,"bind_device", captchaId, imageAuthCode), observer);
    }
}
