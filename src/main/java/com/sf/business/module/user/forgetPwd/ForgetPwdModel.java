/*
 * Holds the three password reset network calls: fetch an image captcha, send the SMS code, reset
 * the password. Each is run through TaskExecutor.execute with the caller's observer.
 */
package com.sf.business.module.user.forgetPwd;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

public class ForgetPwdModel extends TaskExecutor {


    void changePassword(String phone, String pwd, String captcha,ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEUcApi().resetPassword(phone,pwd,captcha),observer);
    }

    void fetchCaptcha(ExecuteObserver<CaptchaImageResult> observer) {
        execute(ApiManager.getInstance().getEUcApi().fetchCaptchaImage(),observer);
    }

    void sendVerifyCode(String mobile, String captchaId, String captchaCode, ExecuteObserver<Boolean> observer) {
        // The purpose argument is fixed to "forget". The id and code arrive in the reverse order
        // of the presenter's method.
        execute(ApiManager.getInstance().getEUcApi().sendRegisterVerifyCode(mobile,"forget",captchaId,captchaCode),observer);
    }
}
