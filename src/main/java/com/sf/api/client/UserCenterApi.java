/*
 * Wraps the account service proxy, built by ServiceFactory at the base URL plus "/e-uc/", and
 * exposes its calls as RxJava Observables. Some methods return the raw BaseResultBean unchanged.
 * Others map it to true on success and otherwise throw ExecuteException with a numeric code and
 * the server message, so failures reach subscribers through onError. login also writes the
 * returned account data into the UserSession singleton. The captcha id and typed code passed to
 * sendRegisterVerifyCode pair it with an earlier fetchCaptchaImage call.
 */
package com.sf.api.client;

import android.text.TextUtils;

import app.user.session.UserSession;
import app.util2.StringUtil2;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.BindDeviceLoginRequestBean;
import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.ChangeMobileByCertificateReq;
import com.sf.api.bean.ForgetPwdReq;
import com.sf.api.bean.RegiCaptchaReq;
import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.euc.NameAndIdcardVerifyBean;
import com.sf.api.bean.euc.RefreshToken;
import com.sf.api.bean.euc.VerifyCodeBean;
import com.sf.api.bean.userSystem.LoginBean;
import com.sf.api.bean.userSystem.RegisterByMobileRealNameReq;
import com.sf.api.bean.userSystem.UpdateUserPasswordBody;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.UserAccountApi;
import com.sf.frame.execute.ExecuteException;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

/**
 * 用户体系，一般放e-uc相关的接口
 */
public class UserCenterApi {
    /**
     * The one proxy every method delegates to; it is assigned once in the constructor.
     */
    private final UserAccountApi service;

    public UserCenterApi(String baseUrl, OkHttpClient httpClient) {
        // The suffix is concatenated as-is, with no slash handling, so a baseUrl ending in "/"
        // gives "//e-uc/".
        service = ServiceFactory.createService(baseUrl + "/e-uc/", httpClient, UserAccountApi.class);
    }

    /**
     * 绑定设备号码登录、修改密码等接口中带上!!!!
     */
    public Observable<BaseResultBean<Object>> bindDeviceLogin(BindDeviceLoginRequestBean body) {
        // Pass-through: the caller must inspect success and code on the returned bean itself,
        // unlike the mapped methods below.
        return service.bindDeviceNoCode(body);
    }

    public Observable<Boolean> changeMobile(VerifyCodeBean.Body body) {
        return service.changeMobile(body)
                .map(response -> {
                    // The server code "e-uc_501_B_135" is turned into code 501135 so a subscriber
                    // can tell this case apart from other errors by the exception code.
                    if (response.success) {
                        return true;
                    } else if ("e-uc_501_B_135".equals(response.code)) {
                        //要走人脸核验的逻辑
                        throw new ExecuteException(501135, response.msg);
                    } else {
                        // Any other failure uses code 0 with the server's message.
                        throw new ExecuteException(0, response.msg);
                    }

                });
    }

    /**
     * 触发人脸核验==>点击一致=>通过后会生成密钥key（短期，只能用于修改手机号接口）
     */
    public Observable<BaseResultBean<Object>> changeMobileByCertificate(ChangeMobileByCertificateReq body) {
        return service.changeMobileByCertificate(body);
    }

    public Observable<BaseResultBean<Object>> bindDevice(BindDeviceLoginRequestBean body) {
        return service.bindDevice(body);
    }

    public Observable<Boolean> resetPassword(String mobileNum, String password, String code) {
        ForgetPwdReq req = new ForgetPwdReq();
        req.mobile = mobileNum;
        // Only the output of StringUtil2.encryptWrapped is put into the request; the plain
        // password is not sent.
        req.password = StringUtil2.encryptWrapped(password);
        req.verifyCode = code;
        return service.forgetPassword(req)
                .map(response -> {
                    if (response.success) {
                        return true;
                    }
                    // The same -10001 code is used for failures in fetchCaptchaImage,
                    // sendRegisterVerifyCode and sendVerifyCode.
                    throw new ExecuteException(-10001, response.msg);
                });
    }

    /**
     * 获取图形验证码
     */
    public Observable<CaptchaImageResult> fetchCaptchaImage() {
        return service.createCaptcha().map(response -> {
            if (!response.success) {
                throw new ExecuteException(-10001, response.msg);
            }
            // A successful response is still rejected when data is null or img is empty, so
            // subscribers only receive a result whose img is non-empty.
            if (response.data == null || TextUtils.isEmpty(response.data.img)) {
                throw new ExecuteException(-10001, "验证码获取识别，请重新操作");
            }
            return response.data;
        });
    }

    /**
     * 发送验证码，图形验证码与验证码要一块来使用，先获取图形验证码再获取验证码
     *
     * @param mobile       手机号
     * @param type         验证码类型
     * @param uuId         验证码凭证信息
     */
    public Observable<Boolean> sendRegisterVerifyCode(String mobile, String type,
                                            String uuId, String captchaCode) {
        RegiCaptchaReq req = new RegiCaptchaReq();
        req.mobile = mobile;
        req.type = type;
        // uuId is sent as captchaId, paired with the captchaCode the user typed.
        req.captchaId = uuId;
        req.captchaCode = captchaCode;
        return service.sendRegisterVerifyCode(req)
                .map(response -> {
                    if (response.success) {
                        return true;
                    }
                    throw new ExecuteException(-10001, response.msg);
                });
    }

    /**
     * Returns the raw bean; the result is not interpreted and the session is not touched here.
     */
    public Observable<BaseResultBean<Object>> logout() {
        return service.logout();
    }

    /**
     * passwordEncrypt is stored in UserInfo exactly as given and is not derived from bodyData.
     */
    public Observable<Boolean> login(LoginBean bodyData, String passwordEncrypt) {
        return service.login(bodyData)
                .map(response -> {
                    // Success is judged by the code "200" here, not by the success flag the other
                    // mapped methods use.
                    if ("200".equals(response.code)) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.account = bodyData.userName;
                        userInfo.password = passwordEncrypt;
                        userInfo.nickName = response.data.nickName;
                        userInfo.mobile = response.data.mobile;
                        userInfo.userName = response.data.userName;
                        userInfo.userId = response.data.userId;
                        userInfo.token = response.data.accessToken;
                        userInfo.refreshToken = response.data.refreshToken;
                        // Order of steps: the info is set, then saved, then onLoginSuccess runs;
                        // the weak-password and expiry flags are set only after onLoginSuccess.
                        UserSession.getInstance().setUserInfo(userInfo);
                        UserSession.getInstance().saveUserInfo();
                        UserSession.getInstance().onLoginSuccess();
                        UserSession.getInstance().setWeakPassword(response.data.isWeakPassword);
                        UserSession.getInstance().setPwdExp(response.data.pwdExpired);
                        return true;
                    }
                    // Code "e-uc_401_B_206" maps to -11009; every other non-200 code falls through
                    // to code 0.
                    if (TextUtils.equals(response.code,"e-uc_401_B_206")) {
                        throw new ExecuteException(-11009, response.msg);
                    }
                    throw new ExecuteException(0, response.msg);
                });
    }

    public Observable<BaseResultBean<Object>> updatePassword(UpdateUserPasswordBody bodyData) {
        return service.changePassword(bodyData);
    }

    public Observable<BaseResultBean<Object>> verifyNameAndIdCard(NameAndIdcardVerifyBean.Body innerBody) {
        return service.verifyRealName(innerBody);
    }

    /**
     * 刷新Token
     */
    public Observable<BaseResultBean<LoginBean.Result>> refreshToken(RefreshToken body) {
        return service.refreshToken(body);
    }

    /**
     * 注册
     */
    public Observable<BaseResultBean<Object>> registerByMobile(RegisterByMobileRealNameReq body) {
        return service.registerByMobileRealName(body);
    }

    /**
     * 查询驿站认证信息
     *
     * @return StationCertificationBean
     */
    public Observable<BaseResultBean<StationCertificationBean>> getStationCertification() {
        return service.getCertificationInfo();
    }

    /**
     * 发送验证码
     */
    public Observable<Boolean> sendVerifyCode(VerifyCodeBean.Body bodyData) {
        // Overwrites appName on the caller's own object before sending, so the passed body is
        // changed by this call.
        bodyData.appName = "e_ant_android";
        return service.sendVerifyCode(bodyData)
                .map(response -> {
                    if (response.success) {
                        return true;
                    }
                    throw new ExecuteException(-10001, response.msg);
                });
    }

}
