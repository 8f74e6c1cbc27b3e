/*
 * Binds the user-center account operations to Retrofit calls that return RxJava Observables of the
 * BaseResultBean envelope. Most calls post a request bean, and calls with only a status to report
 * are typed as Object.
 */
package com.sf.api.service;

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

import io.reactivex.Observable;


import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Account endpoints under /e-uc/ (UserCenterApi); each path is the method name, a body goes by POST.
 */
public interface UserAccountApi {

    /**
     * Both device-binding calls post a BindDeviceLoginRequestBean and differ only in path.
     */
    @POST("bindDeviceNoCode")
    Observable<BaseResultBean<Object>> bindDeviceNoCode(@Body BindDeviceLoginRequestBean body);

    @POST("changeMobile")
    Observable<BaseResultBean<Object>> changeMobile(@Body VerifyCodeBean.Body body);

    @POST("changeMobileByCertificate")
    Observable<BaseResultBean<Object>> changeMobileByCertificate(@Body ChangeMobileByCertificateReq body);

    @POST("bindDevice")
    Observable<BaseResultBean<Object>> bindDevice(@Body BindDeviceLoginRequestBean body);

    @POST("forgetPassword")
    Observable<BaseResultBean<Object>> forgetPassword(@Body ForgetPwdReq req);

    /**
     * POST with no body; Retrofit sends an empty body, and the result is a CaptchaImageResult.
     */
    @POST("createCaptcha")
    Observable<BaseResultBean<CaptchaImageResult>> createCaptcha();

    @POST("sendRegisterVerifyCode")
    Observable<BaseResultBean<Object>> sendRegisterVerifyCode(@Body RegiCaptchaReq req);

    /**
     * POST with no body and an untyped result.
     */
    @POST("logout")
    Observable<BaseResultBean<Object>> logout();

    /**
     * login and refreshToken both yield LoginBean.Result, so a refreshed result can be stored and
     * handled exactly like a fresh login.
     */
    @POST("login")
    Observable<BaseResultBean<LoginBean.Result>> login(@Body LoginBean bodyData);

    @POST("changePassword")
    Observable<BaseResultBean<Object>> changePassword(@Body UpdateUserPasswordBody bodyData);

    /**
     * Shares its name and body type with StationApiService.verifyRealName but resolves under this
     * interface's base URL, so the two are different endpoints.
     */
    @POST("verifyRealName")
    Observable<BaseResultBean<Object>> verifyRealName(@Body NameAndIdcardVerifyBean.Body innerBody);

    @POST("refreshToken")
    Observable<BaseResultBean<LoginBean.Result>> refreshToken(@Body RefreshToken body);

    @POST("registerByMobileRealName")
    Observable<BaseResultBean<Object>> registerByMobileRealName(@Body RegisterByMobileRealNameReq body);

    @GET("getCertificationInfo")
    Observable<BaseResultBean<StationCertificationBean>> getCertificationInfo();

    @POST("sendVerifyCode")
    Observable<BaseResultBean<Object>> sendVerifyCode(@Body VerifyCodeBean.Body bodyData);
}
