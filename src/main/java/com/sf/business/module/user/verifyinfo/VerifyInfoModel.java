/*
 * Builds the requests behind the change-mobile flow and hands each resulting stream, with the
 * caller's observer, to the inherited execute. Extending LoginModel lets the presenter also run
 * login, station loading and device upload on this same model once the change succeeds.
 */
package com.sf.business.module.user.verifyinfo;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.ChangeMobileByCertificateReq;
import com.sf.api.http.ApiManager;
import com.sf.business.module.user.login.LoginModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class VerifyInfoModel extends LoginModel {
    /**
     * Copies the inputs into the request. The response is then mapped so that any code other than
     * the string "200" becomes an ExecuteException carrying the server message; only a "200" reply
     * reaches the observer, as true.
     */
    void changeMobileByCertificate(String mobile, String newMobile, String code, String cardName, String cardNo,
                                   ExecuteObserver<Boolean> observer) {
        ChangeMobileByCertificateReq req = new ChangeMobileByCertificateReq();
        req.appName = "e_ant_android";
        req.oldMobile = mobile;
        req.changeMobile = newMobile;
        req.identityCardName = cardName;
        req.identityCardNum = cardNo;
        req.verifyCode = code;

        execute(ApiManager.getInstance().getEUcApi().changeMobileByCertificate(req).map(cardCodeVerifyBean -> {
            if (!"200".equals(cardCodeVerifyBean.code)) {
                throw new ExecuteException(-10001, cardCodeVerifyBean.msg);
            }
            return true;
        }), observer);
    }

    void fetchCaptcha(ExecuteObserver<CaptchaImageResult> observer) {
        execute(ApiManager.getInstance().getEUcApi().fetchCaptchaImage(), observer);
    }

    void sendSmsCode(String mobile, String captchaId, String code, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEUcApi().sendRegisterVerifyCode(mobile, "change_mobile", captchaId, code), observer);
    }
}
