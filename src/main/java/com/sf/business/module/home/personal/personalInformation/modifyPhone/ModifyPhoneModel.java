/*
 * Wraps four account API calls used when changing the phone number: fetch a captcha image, check a
 * status flag from the finance API, send an SMS code guarded by the captcha, and change the mobile
 * number. Each result goes to the given observer through TaskExecutor.execute.
 */
package com.sf.business.module.home.personal.personalInformation.modifyPhone;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.euc.VerifyCodeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class ModifyPhoneModel extends TaskExecutor {
    void fetchCaptcha(ExecuteObserver<CaptchaImageResult> observer){
        // The raw response is passed to execute unchanged, unlike in queryRealNameStatus.
        execute(ApiManager.getInstance().getEUcApi().fetchCaptchaImage(),observer);
    }

    public void queryRealNameStatus(ExecuteObserver<Boolean> observer) {
        // A failed envelope becomes an ExecuteException with code -10001 and the server's msg. On
        // success data is passed on and may be null, which the presenter checks.
        execute(ApiManager.getInstance().getFinanceApi().checkStatus()
                .map(objectBaseResultBean -> {
                    if (objectBaseResultBean.success) {
                        return objectBaseResultBean.data;
                    } else {
                        throw new ExecuteException(-10001, objectBaseResultBean.msg);
                    }
                }), observer);
    }

    /**
     * 修改手机号
     */
    public void changePhone(String mobile, String verifyCode, ExecuteObserver<Boolean> observer) {
        // Only mobile and verifyCode are set; the type and captcha fields stay unset for this
        // request.
        VerifyCodeBean.Body body = new VerifyCodeBean.Body();
        body.mobile = mobile;
        body.verifyCode = verifyCode;
        execute(ApiManager.getInstance().getEUcApi()
                        .changeMobile(body),
                observer);
    }

    /**
     * 验证码
     */
    public void sendVerifyCode(String mobile, String captchaCode, String captchaId, ExecuteObserver<Boolean> executeObserver) {
        VerifyCodeBean.Body body = new VerifyCodeBean.Body();
        body.mobile = mobile;
        // type labels the code as one for a mobile change, and captchaId and captchaCode tie the
        // request to the image the user solved.
        body.type = "change_mobile";
        body.captchaId = captchaId;
        body.captchaCode = captchaCode;
        execute(ApiManager.getInstance().getEUcApi().sendVerifyCode(body), executeObserver);
    }
}
