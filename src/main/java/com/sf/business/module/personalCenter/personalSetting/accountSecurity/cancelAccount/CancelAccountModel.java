/*
 * Issues the three network calls of the account-cancellation flow through TaskExecutor.execute,
 * and each one reports to the caller's ExecuteObserver. They fetch an image captcha, request an
 * SMS code of type "deregister" for a phone once that captcha is solved, and submit the SMS code
 * to cancel the account.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.cancelAccount;

import com.sf.api.bean.CancelAccountBean;
import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.RegiCaptchaReq;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

/**
 * 账号注销的model
 *
 */
public class CancelAccountModel extends TaskExecutor {
    public void cancelAccount(String code, ExecuteObserver<Boolean> subscriber){
        CancelAccountBean cancelAccountBean = new CancelAccountBean();
        cancelAccountBean.setCode(code);
        // The response maps to true only when its code is the string "200". Any other code becomes
        // an ExecuteException carrying -10001 and the server's msg.
        execute(ApiManager.getInstance().getStationApi().cancelAccount(cancelAccountBean).map(
                baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)){
                        throw new ExecuteException(-10001, baseResultBean.msg);
                    }
                    return true;
                }),subscriber);
    }

    /**
     * 获取验证码
     */
    void fetchCaptcha(ExecuteObserver<CaptchaImageResult> observer) {
        execute(ApiManager.getInstance().getENoticeApi().getCaptchaImage(), observer);
    }
    /**
     * 获取短信验证码
     */
    public void sendDeregisterSmsCode(String phone, String captchaId, String captchaCode, ExecuteObserver<Boolean> executeObserver) {
        RegiCaptchaReq req = new RegiCaptchaReq();
        req.type = "deregister";
        req.mobile = phone;
        req.captchaId = captchaId;
        req.captchaCode = captchaCode;
        execute(ApiManager.getInstance().getENoticeApi().sendRegiCaptcha(req), executeObserver);
    }
}
