/*
 * Holds the registration state and makes the network calls behind the registration screen,
 * extending LoginModel and overriding its login and station calls. The state is two
 * UploadImageData holders (storage name in imagePath, local file in filePath), the recognized card
 * bean and the card's validity bounds. The upload methods name and upload each side.
 * recognizeIdentityCard sends the two paths, and setValidity keeps the bounds. registerByMobile
 * then combines the typed fields, the holders' imagePath values and the bounds. Most calls turn a
 * server response with code "200" into its data and throw ExecuteException inside map otherwise,
 * so the stream ends in an error instead of a value.
 */
package com.sf.business.module.user.register;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.BindDeviceLoginRequestBean;
import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.eNotice.BindDeviceToken;
import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.estation.UploadDeviceInfoBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.api.bean.userSystem.LoginBean;
import com.sf.api.bean.userSystem.RegisterByMobileRealNameReq;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.user.login.LoginModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.scan.infrared.InfraredScanManager;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.SystemUtils2;

import java.util.ArrayList;

public class RegisterModel extends LoginModel {
    /**
     * Created on demand by the set and upload methods. registerByMobile reads imagePath from both
     * holders, so both must exist before it is called.
     */
    private UploadImageData backImageData;
    private UploadImageData frontImageData;
    /**
     * Starts as an empty bean, so getIdentityCardInfo returns null only if setIdentityCardInfo was
     * given null.
     */
    private IdentityCardBean identityCardInfo;
    //身份证失效时间开始时间
    private Long validityStart;
    //身份证失效时间结束时间
    private Long validityEnd;


    /**
     * Copies the bounds only from a non-null bean. A null argument keeps the previous values. If
     * this is never called, both stay null and registerByMobile sends them as null.
     */
    public void setValidity(IdentityCardBean identityCardDto) {
        if (identityCardDto != null){
            this.validityStart = identityCardDto.validityTimeStart;
            this.validityEnd = identityCardDto.validityTimeEnd;
        }
    }


    public RegisterModel() {
        identityCardInfo = new IdentityCardBean();
    }

    public void setIdentityCardInfo(IdentityCardBean identityCardInfo) {
        this.identityCardInfo = identityCardInfo;
    }

    /**
     * Sets only imagePath. It leaves filePath as it is and uploads nothing.
     */
    void setBackImagePath(String imagePath) {
        if (backImageData == null) {
            backImageData = new UploadImageData();
        }

        backImageData.imagePath = imagePath;
    }

    void setFrontImagePath(String imagePath) {
        if (frontImageData == null) {
            frontImageData = new UploadImageData();
        }

        frontImageData.imagePath = imagePath;
    }

    /**
     * 图片上传COS
     */
    public void uploadImage(UploadImageData listBean, ExecuteObserver<Boolean> observer) {
        // Every upload through this method goes under this directory, replacing any dirPath the
        // caller had set.
        listBean.dirPath = "identityCard";
        execute(ApiManager.getInstance().getEStorageApi().uploadImage(listBean), observer);
    }

    @Override
    public void bindPushToken() {
        // Reads the saved push token. An empty or missing token means there is nothing to bind, so
        // no request is sent.
        String token = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "uPushDeviceToken", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        BindDeviceToken bindDeviceToken = new BindDeviceToken();
        bindDeviceToken.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        bindDeviceToken.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        bindDeviceToken.deviceToken = token;
        bindDeviceToken.deviceType = "android";
        bindDeviceToken.stationId = UserSession.getInstance().getStationId();
        // The result is only logged, and no caller is told whether binding worked.
        execute(ApiManager.getInstance().getENoticeApi().bindDeviceToken(bindDeviceToken), new ExecuteObserver<BaseResultBean<Object>>() {
            @Override
            protected void onSuccess(BaseResultBean<Object> objectResultBean) throws Exception {
                Logger.error("推送绑定成功");
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                Logger.error("推送绑定失败");
            }
        });
    }

    @Override
    public void login(String account, String password, String deviceNum, ExecuteObserver<Boolean> observer) {
        LoginBean bean = new LoginBean();
        bean.userName = account;
        // The bean carries the wrapped, encrypted password, and the plain password is passed
        // separately as the second argument to login.
        bean.password = StringUtil2.encryptWrapped(password);
        bean.grant_type = "password";
        bean.scope = "all";
        bean.deviceNum = deviceNum;
        bean.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        // The serial number is sent only when the infrared scanner is available or isHhtDevice
        // returns true. Otherwise sqm is null.
        bean.sqm = (InfraredScanManager.getInstance().isAvailable() || InfraredScanManager.getInstance().isHhtDevice()) ? SystemUtils2.getSerialNumber() : null;
        execute(ApiManager.getInstance().getEUcApi().login(bean, password), observer);
    }

    @Override
    public void loadStationInfo(ExecuteObserver<Object> observer) {
        // On code "200" the station data is copied into the UserSession setters first, and only
        // then does checkScanSignPermission run, so it runs after the new values are stored. The
        // one specific station code below becomes -10007, and any other code becomes -10001.
        execute(ApiManager.getInstance().getStationApi().getLoginStationInfo()
                .map(bean -> {
                    if (TextUtils.equals(bean.code, "200")) {
                        UserSession.getInstance().updateStationInfo(bean.data.stationInfoVO);
                        UserSession.getInstance().setCanSignOut(bean.data.canSignOut);
                        UserSession.getInstance().setCanQueryAddress(bean.data.canQueryAddress);
                        UserSession.getInstance().setStationAddTemplate(bean.data.stationAddTemplate);
                        UserSession.getInstance().setPermissionItems(bean.data.disabledPermissions);
                        UserSession.getInstance().setCheckPhoneNumber(bean.data.checkPhoneNumber);
                        UserSession.getInstance().setCanCheck130(bean.data.canCheck130);
                        UserSession.getInstance().setSpecialHomeDelivery(bean.data.specialHomeDeliveryFlag);
                        UserSession.getInstance().setNeedCheckLocationPermission(bean.data.needCheckLocationPermission);
                        UserSession.getInstance().setForceLocationPermission(bean.data.forceLocationPermission);
                        UserSession.getInstance().setCabinetStation(bean.data.cabinetStationFlag);
                        UserSession.getInstance().setLightStation(bean.data.lightStationFlag);

                        UserSession.getInstance().checkScanSignPermission();
                        return bean.data;
                    } else if (TextUtils.equals(bean.code, "ant-station_100_B_101")) {
                        throw new ExecuteException(-10007, bean.msg);
                    } else {
                        throw new ExecuteException(-10001, bean.msg);
                    }


                }), observer);
    }

    @Override
    public void uploadDeviceInfo(UploadDeviceInfoBean.Body body, ExecuteObserver<UploadDeviceInfoBean> stationExecuteObserver) {
        // Code "200" yields the response data. Any other code fails with -10001 and the server
        // message.
        execute(ApiManager.getInstance().getStationApi().uploadDeviceInfo(body).map(bean -> {
            if (TextUtils.equals(bean.code, "200")) {
                return bean.data;
            } else {
                throw new ExecuteException(-10001, bean.msg);
            }
        }), stationExecuteObserver);
    }

    /**
     * Sends the fixed app name, the device version, the device id and the phone. Code "200" maps
     * to true, and anything else fails with -10001.
     */
    void bindDeviceLogin(String phone, ExecuteObserver<Boolean> observer) {
        BindDeviceLoginRequestBean bindDeviceLoginBean = new BindDeviceLoginRequestBean();
        bindDeviceLoginBean.appName = "e_ant_android";
        bindDeviceLoginBean.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        bindDeviceLoginBean.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        bindDeviceLoginBean.mobile = phone;
        execute(ApiManager.getInstance().getEUcApi().bindDeviceLogin(bindDeviceLoginBean)
                .map(bean -> {
                    if ("200".equals(bean.code)) {
                        return true;
                    } else {
                        throw new ExecuteException(-10001, bean.msg);
                    }
                }), observer);
    }

    void getCaptcha(ExecuteObserver<CaptchaImageResult> observer) {
        // The captcha result goes straight to the observer with no code check, unlike the other
        // calls here.
        execute(ApiManager.getInstance().getEUcApi().fetchCaptchaImage(), observer);
    }

    UploadImageData getBackImageData() {
        return backImageData;
    }

    UploadImageData getFrontImageData() {
        return frontImageData;
    }

    public void loadIdentityImageUrls(StationCertificationBean response, ExecuteObserver<ArrayList<String>> observer) {
        // Slot 0 holds the back image and slot 1 the front. An empty path leaves its slot null,
        // and the two-element array is sent either way.
        String[] imgPaths = new String[2];
        if (!TextUtils.isEmpty(response.backIdentityCard)) {
            imgPaths[0] = response.backIdentityCard;
        }
        if (!TextUtils.isEmpty(response.frontIdentityCard)) {
            imgPaths[1] = response.frontIdentityCard;
        }
        execute(ApiManager.getInstance().getEStorageApi().getCosDownloadUrls(imgPaths)
                .map(bean -> {
                    if ("200".equals(bean.code)) {
                        // An empty data list is turned into an error even on code "200", so a
                        // successful result always has at least one URL. The URLs keep the order
                        // of the returned items.
                        if (CollectionUtils.isEmptyCollection(bean.data)) {
                            throw new ExecuteException(-10001, "获取到图片资源失败，请重试");
                        }
                        ArrayList<String> list = new ArrayList<>();
                        for (CosUploadBean cosBean : bean.data) {
                            list.add(cosBean.cosUrl);
                        }
                        return list;
                    } else {
                        throw new ExecuteException(-10001, bean.msg);
                    }
                }), observer);
    }


    public IdentityCardBean getIdentityCardInfo() {
        return identityCardInfo;
    }

    /**
     * 获取身份证信息
     */
    public void recognizeIdentityCard(String frontImagePath, String backImagePath, ExecuteObserver<IdentityCardBean> observer) {
        // Both storage paths go in one request. On failure the server's own code and message are
        // put in the exception, whereas most calls here use a fixed code.
        IdentityCardBean.Body body = new IdentityCardBean.Body();
        body.frontIdentityCard = frontImagePath; //正面身份证
        body.backIdentityCard = backImagePath;  //反面身份证

        execute(ApiManager.getInstance().getEStorageApi().recognizeIdentityCard(body)
                .map(bean -> {
                    if ("200".equals(bean.code)) {
                        return bean.data;
                    } else {
                        throw new ExecuteException(bean.code, bean.msg);
                    }
                }), observer);
    }

    /**
     * 手机号注册
     */
    void registerByMobile(String phone, String verifyCode, String password, String identityCardName, String idCardNumber, ExecuteObserver<Boolean> observer) {
        // Precondition: backImageData and frontImageData must both be non-null, which the upload
        // or set methods ensure, because their imagePath fields are read directly below.
        RegisterByMobileRealNameReq registerByMobileReq = new RegisterByMobileRealNameReq();
        registerByMobileReq.mobile = phone; //手机号
        registerByMobileReq.verifyCode = verifyCode; //验证码
        registerByMobileReq.password = StringUtil2.encryptWrapped(password); //密码
        registerByMobileReq.identityCardName = identityCardName; //名字
        registerByMobileReq.identityCardNum = idCardNumber; //身份证号
        registerByMobileReq.backIdentityCard = backImageData.imagePath;  //反面身份证
        registerByMobileReq.frontIdentityCard = frontImageData.imagePath; //正面身份证
        registerByMobileReq.validityTimeStart = validityStart;//有效起始日期
        registerByMobileReq.validityTimeEnd = validityEnd; //有效结束日期

        execute(ApiManager.getInstance().getEUcApi().registerByMobile(registerByMobileReq)
                .map(bean -> {
                    // Success is decided by the success flag rather than a code string. On success
                    // the session's user info gets the phone as account and the entered password,
                    // and it is then saved.
                    if (bean.success) {
                        UserInfo user = UserSession.getInstance().getUserInfo();
                        user.account = phone;
                        user.password = password;
                        UserSession.getInstance().saveUserInfo();
                        return true;
                    } else {
                        throw new ExecuteException(-10001, bean.msg);
                    }
                }), observer);
    }

    /**
     * A non-"200" result fails with code 0 rather than -10001.
     */
    public void getStationCertification(ExecuteObserver<StationCertificationBean> checkPhoneExecuteObserver) {
        execute(ApiManager.getInstance().getEUcApi().getStationCertification()
                .map(bean -> {
                    if ("200".equals(bean.code)) {
                        return bean.data;
                    } else {
                        throw new ExecuteException(0, bean.msg);
                    }
                }), checkPhoneExecuteObserver);
    }

    void sendVerifyCode(String phone, String key, String identifyingCode, ExecuteObserver<Boolean> observer) {
        // The purpose argument is fixed to "register". key and identifyingCode are passed through
        // unchanged.
        execute(ApiManager.getInstance().getEUcApi().sendRegisterVerifyCode(phone, "register", key, identifyingCode), observer);
    }

    /**
     * The storage name is built from user id, side and the current time to the second. For
     * example, user id 42 gives 42_idCardBack_ followed by the formatted time and .png. A second
     * upload of the same side within the same second gets the same name, and each call replaces
     * the holder's imagePath.
     */
    void uploadBackImage(String path, ExecuteObserver<Boolean> observer) {
        if (backImageData == null) {
            backImageData = new UploadImageData();
        }
        backImageData.filePath = path;
        backImageData.imagePath = UserSession.getInstance().getUserId() + "_idCardBack_" + DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss") + ".png";
        uploadImage(backImageData, observer);
    }
    /**
     * Same naming as uploadBackImage, but with _idCardFront_, and it fills the front holder that
     * registerByMobile reads.
     */
    void uploadFrontImage(String path, ExecuteObserver<Boolean> observer) {
        if (frontImageData == null) {
            frontImageData = new UploadImageData();
        }
        frontImageData.filePath = path;
        frontImageData.imagePath = UserSession.getInstance().getUserId() + "_idCardFront_" + DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss") + ".png";
        uploadImage(frontImageData, observer);
    }
}
