/*
 * Builds WebLoadData objects, each a serializable bundle of a page address, an optional title and
 * two display flags, for opening web pages in the app. Static factory methods either set a fixed
 * address or format one from AppUrlConfig.getBaseUrl() plus values read at call time, such as
 * session tokens, the device model or the app version name. getClause maps an integer from TYPE to
 * one of those factories. Tokens and version are copied into the url string when a factory runs,
 * so a returned object does not follow later session changes. getInsuranceCalculation also appends
 * URL-encoded query parameters taken from its arguments.
 */
package com.sf.business.module.data;

import android.text.TextUtils;

import com.sf.api.bean.order.ValueInsuranceFeeBean;

import app.user.session.UserSession;
import app.core.ActivityStack;
import app.core.AppUrlConfig;
import app.shared.SystemUtils2;
import app.shared.Logger;

import java.io.Serializable;
import java.net.URLEncoder;

import org.jetbrains.annotations.NotNull;

/**
 * Fields are public and mutable, so factories assign them directly and callers may change them
 * after a factory returns. Implementing Serializable lets the whole object go through Java
 * serialization, which requires every field to stay serializable.
 */
public class WebLoadData implements Serializable {
    public String url;
    public String title;
    /**
     * Every constructor leaves this at true, so factories that never touch it still produce an
     * object with the title shown.
     */
    public boolean showTitle = true;
    //是否滑到底部才能关闭，默认false
    public boolean isMustSlideEnd;

    //跳转web是否带上 accessToken
    public boolean shouldToken = false;

    /**
     * Leaves url and title null and both booleans at their defaults; every factory below starts
     * from this constructor and then assigns fields one by one.
     */
    public WebLoadData() {
    }

    /**
     * Argument order is title first, then url; swapping them still compiles and yields a page
     * whose title is the address.
     */
    public WebLoadData(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Same as the two-argument form but also sets isMustSlideEnd; showTitle and shouldToken keep
     * their defaults.
     */
    public WebLoadData(String title, String url, boolean isMustSlideEnd) {
        this.title = title;
        this.url = url;
        this.isMustSlideEnd = isMustSlideEnd;
    }

    /**
     * Integer keys accepted by getClause, and each value from 1 to 24 has exactly one case there.
     * They are plain int constants, so nothing stops a caller from passing a number that is not
     * listed.
     */
    public interface TYPE {
        int USER_AGREEMENT = 1;
        int FORBID = 2;
        int PRIVACY = 3;
        int INSURED = 4;
        int ONLINE_SERVICE = 5;
        int FEEDBACK = 6;
        int SHUTTLE = 7;
        int REGISTRATION = 8;
        int SUPPORT_DEVICE = 9;
        int VI_FACE_AUTH = 10;
        int IP_CHECK_HELPER = 11;
        int RETAIN_PARTS = 12;
        int WEB_CHART = 13;
        int WEB_QUALITY = 14;
        int TODAY_SEND = 15;
        int WEB_BUSINESS = 16;
        int OPEN_SF = 17;
        int CHILD_WEB_BUSINESS = 18;
        int DEVICE_CONTENT = 19;
        int DEVICE_MALL = 20;
        int STATION_TRANSFER = 21;
        int STATION_CANCEL = 22;
        int ASK_PROCESS = 23;
        int COMPLEMENT_USER_AGREEMENT = 24;    //驿小店用户服务补充协议
    }

    /**
     * Dispatches a TYPE value to its factory, e.g. getClause(3) returns getPrivacyClause() and
     * getClause(14) returns getQuality(). getHomeOpenSFBusiness, getStationVerify and
     * getInsuranceCalculation, among others, have no TYPE key and can only be reached by calling
     * them directly.
     */
    public static WebLoadData getClause(int type) {
        switch (type) {
            case WebLoadData.TYPE.USER_AGREEMENT:
                return getUserAgreementClause();
            case WebLoadData.TYPE.FORBID:
                return getForbidClause();
            case WebLoadData.TYPE.PRIVACY:
                return getPrivacyClause();
            case WebLoadData.TYPE.INSURED:
                return getInsuredClause();
            case WebLoadData.TYPE.ONLINE_SERVICE:
                return getOnlineService();
            case WebLoadData.TYPE.FEEDBACK:
                return getFeedback();
            case WebLoadData.TYPE.SHUTTLE:
                return getShuttleInfo();
            case WebLoadData.TYPE.REGISTRATION:
                return getRegistration();
            case WebLoadData.TYPE.SUPPORT_DEVICE:
                return getSupportDevice();
            case WebLoadData.TYPE.VI_FACE_AUTH:
                return getVIAUTH();
            case WebLoadData.TYPE.IP_CHECK_HELPER:
                return getIpHelper();
            case WebLoadData.TYPE.RETAIN_PARTS:
                return getRetainParts();
            case WebLoadData.TYPE.WEB_CHART:
                return getWebCharts();
            case WebLoadData.TYPE.WEB_QUALITY:
                return getQuality();
            case WebLoadData.TYPE.TODAY_SEND:
                return getTodaySend();
            case WebLoadData.TYPE.WEB_BUSINESS:
                return getBusiness();
            case WebLoadData.TYPE.OPEN_SF:
                return getSFBusiness();
            case WebLoadData.TYPE.CHILD_WEB_BUSINESS:
                return getChildBusiness();
            case WebLoadData.TYPE.DEVICE_CONTENT:
                return getDeviceContent();
            case WebLoadData.TYPE.DEVICE_MALL:
                return getDeviceMall();
            case WebLoadData.TYPE.STATION_TRANSFER:
                return getStationTransfer();
            case WebLoadData.TYPE.STATION_CANCEL:
                return getStationCancel();
            case WebLoadData.TYPE.ASK_PROCESS:
                return getAskProcess();
            case WebLoadData.TYPE.COMPLEMENT_USER_AGREEMENT:
                return getComplementUserAgreementClause();
        }
        // Reached for any value without a case, such as 0 or 25, so callers must handle a null
        // result.
        return null;
    }

    public static WebLoadData getUserAgreementClause() {
        WebLoadData data = new WebLoadData();
        // Fixed absolute address that does not depend on AppUrlConfig, so it stays the same
        // whatever base URL is configured.
        data.url = "https://privacy.station.example/img/privacy/userAgreement.html";
        data.title = "驿收发用户协议";
        data.isMustSlideEnd = false;
        return data;
    }

    public static WebLoadData getComplementUserAgreementClause() {
        WebLoadData data = new WebLoadData();
        // The page path is appended to the configured base, so with a base of <base> the url
        // becomes <base>/melvozo-h5/appUserServices.html.
        data.url = String.format("%s/melvozo-h5/appUserServices.html", AppUrlConfig.getBaseUrl());
        data.title = "驿小店用户服务补充协议";
        data.isMustSlideEnd = false;
        return data;
    }

    public static WebLoadData getPrivacyClause() {
        WebLoadData data = new WebLoadData();
        data.url = String.format("%s/melvozo-h5/appUserAgreement.html", AppUrlConfig.getBaseUrl(), UserSession.getInstance().getToken());
        data.title = "驿收发隐私政策";
        return data;
    }

    public static WebLoadData getForbidClause() {
        WebLoadData data = new WebLoadData();
        data.url = "https://privacy.station.example/img/privacy/forbid.html";
        data.showTitle = true;
        return data;
    }

    public static WebLoadData getInsuredClause() {
        WebLoadData data = new WebLoadData();
        data.title = "保价说明";
        data.url = "file:///android_asset/serviceClause/insured.html";
        return data;
    }

    /**
     * 在线客服
     *
     * @return
     */
    public static WebLoadData getOnlineService() {
        WebLoadData data = new WebLoadData();
        data.title = "在线客服";
        // Fixed external address with no session data in it.
        data.url = "https://1351416.udesk.cn/im_client/?web_plugin_id=179291";
        return data;
    }

    /**
     * 意见反馈
     *
     * @return
     */
    public static WebLoadData getFeedback() {
        WebLoadData data = new WebLoadData();
        data.title = "意见反馈";
        // The session access token goes into the key parameter of the hash route, e.g.
        // <base>/ant-web/#/feedback/feedback?source=station&key=<token>. The path is ant-web, not
        // the melvozo-h5 path that most other factories use.
        data.url = String.format("%s/ant-web/#/feedback/feedback?source=station&key=%s",
                AppUrlConfig.getBaseUrl(), UserSession.getInstance().getToken());
        return data;
    }

    /**
     * 操作指引
     *
     * @return
     */
    public static WebLoadData getShuttleInfo() {
        WebLoadData data = new WebLoadData();
        data.title = "操作指引";
        // Built from the base URL alone, with no token or device data.
        data.url = String.format("%s/melvozo-h5/#/shuttle", AppUrlConfig.getBaseUrl());
        return data;
    }

    /**
     * 备案申请
     *
     * @return
     */
    private static WebLoadData getRegistration() {
        WebLoadData data = new WebLoadData();
        data.title = "备案申请";
        // The device model goes through SystemUtils2.urlEncodeIfNeeded before it is placed into
        // MOBILE_MODEL. getStationVerify, getVIAUTH and getStationTransfer fill MOBILE_MODEL in
        // the same way.
        data.url = String.format("%s/melvozo-h5/#/putOnRecord/putOnRecord?urlType=1&MOBILE_MODEL=%s",
                AppUrlConfig.getBaseUrl(), SystemUtils2.urlEncodeIfNeeded(SystemUtils2.getDeviceModel()));
        return data;
    }

    /**
     * 支持设备
     *
     * @return
     */
    private static WebLoadData getSupportDevice() {
        WebLoadData data = new WebLoadData();
        data.title = "官方支持的设备";
        data.url = "https://mp.weixin.qq.com/s?__biz=MzI0ODgzNTIzNg==&mid=2247493169&idx=1&sn=46552c425152a984709052fb5294dbe4&chksm=e9981bfadeef92ecb6ac91a408c338cd0620878a528a8c9b2d979a9a82a4619fbc3562368003#rd";
        return data;
    }

    /**
     * IP检测助手
     *
     * @return
     */
    private static WebLoadData getIpHelper() {
        WebLoadData data = new WebLoadData();
        data.title = "如何查看监控设备IP";
        data.url = "https://mp.weixin.qq.com/s?__biz=MzI0ODgzNTIzNg==&mid=2247493112&idx=1&sn=7934d70ef5d256021beb50deac107ee5&chksm=e9981833deef9125dfb9d345360a7348e56033a699c5a930953cda80fc5985b6460ab8183725#rd";
        return data;
    }

    private static WebLoadData getRetainParts() {
        // No title is set here, so it stays null unless the caller assigns one.
        WebLoadData data = new WebLoadData();
        data.url = "https://mp.weixin.qq.com/s?__biz=MzI0ODgzNTIzNg==&mid=2247493764&idx=1&sn=3dd559fa777efbb8ff588c6fffb1045b&chksm=e998154fdeef9c59e64b1563eb41b68266d8c7bb45910ab4cabd90af3df34c0ead96ada855c0#rd";
        return data;
    }

    /**
     * 报表看板
     *
     * @return
     */
    private static WebLoadData getWebCharts() {
        WebLoadData data = new WebLoadData();
        // The four placeholders are filled in order with the base URL, the access token, the
        // refresh token and the version name from SystemUtils2.getVersionName. The version name is
        // taken from ActivityStack's current context and sent as versionCode. getQuality,
        // getBusiness, getSFBusiness and getHomeOpenSFBusiness use the same four values with a
        // different route.
        data.url = String.format("%s/melvozo-h5/#/statistics/board?accessToken=%s&refreshToken=%s&versionCode=%s",
                AppUrlConfig.getBaseUrl(),
                UserSession.getInstance().getToken(),
                UserSession.getInstance().getRefreshToken(),
                SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
        return data;
    }

    /**
     * 质量统计
     *
     * @return
     */
    private static WebLoadData getQuality() {
        WebLoadData data = new WebLoadData();
        data.url = String.format("%s/melvozo-h5/#/statistics/quality?accessToken=%s&refreshToken=%s&versionCode=%s",
                AppUrlConfig.getBaseUrl(),
                UserSession.getInstance().getToken(),
                UserSession.getInstance().getRefreshToken(),
                SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
        return data;
    }

    /**
     * 寄件统计
     *
     * @return
     */
    private static WebLoadData getTodaySend() {
        WebLoadData data = new WebLoadData();
        data.title = "寄件统计";
        // Unlike the other statistics pages, this one carries no token or version, only urlType=1,
        // and it sets a title.
        data.url = String.format("%s/melvozo-h5/#/statistics/send?urlType=1", AppUrlConfig.getBaseUrl());
        return data;
    }

    /**
     * 经营统计h5
     *
     * @return
     */
    private static WebLoadData getBusiness() {
        WebLoadData data = new WebLoadData();
        // Same route as getChildBusiness, but it uses the logged-in session's own tokens instead
        // of the parent-and-child station tokens.
        data.url = String.format("%s/melvozo-h5/#/statistics/index?accessToken=%s&refreshToken=%s&versionCode=%s",
                AppUrlConfig.getBaseUrl(),
                UserSession.getInstance().getToken(),
                UserSession.getInstance().getRefreshToken(),
                SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
        return data;
    }

    /**
     * 业务h5
     *
     * @return
     */
    private static WebLoadData getSFBusiness() {
        WebLoadData data = new WebLoadData();
        data.title = "速达业务";
        data.url = String.format("%s/melvozo-h5/#/sfBusiness/index?accessToken=%s&refreshToken=%s&versionCode=%s",
                AppUrlConfig.getBaseUrl(),
                UserSession.getInstance().getToken(),
                UserSession.getInstance().getRefreshToken(),
                SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
        return data;
    }

    /**
     * 首页业务开通
     */
    public static WebLoadData getHomeOpenSFBusiness() {
        WebLoadData data = new WebLoadData();
        data.title = "速达业务";
        // Differs from getSFBusiness only in the openSf route; both set the same title.
        data.url = String.format("%s/melvozo-h5/#/openSf/index?accessToken=%s&refreshToken=%s&versionCode=%s",
                AppUrlConfig.getBaseUrl(),
                UserSession.getInstance().getToken(),
                UserSession.getInstance().getRefreshToken(),
                SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
        return data;
    }

    /**
     * 子站点经营统计h5，使用父子站点的token
     *
     * @return
     */
    private static WebLoadData getChildBusiness() {
        WebLoadData data = new WebLoadData();
        // Each token falls back to an empty string when getParentAndChildStation() returns null,
        // which gives accessToken=&refreshToken=&versionCode=<version>&. The getter is called
        // separately for each check and each read.
        data.url = String.format("%s/melvozo-h5/#/statistics/index?accessToken=%s&refreshToken=%s&versionCode=%s&",
                AppUrlConfig.getBaseUrl(),
                (UserSession.getInstance().getParentAndChildStation() != null ? UserSession.getInstance().getParentAndChildStation().token : ""),
                (UserSession.getInstance().getParentAndChildStation() != null ? UserSession.getInstance().getParentAndChildStation().refreshToken : ""),
                SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
        return data;
    }

    /**
     * 设备知识
     *
     * @return
     */
    private static WebLoadData getDeviceContent() {
        WebLoadData data = new WebLoadData();
        // Carries the access token and version but no refresh token, and the module value is fixed
        // to device_guide.
        data.url = String.format("%s/melvozo-h5/#/contentBoard?module=device_guide&accessToken=%s&versionCode=%s",
                AppUrlConfig.getBaseUrl(),
                UserSession.getInstance().getToken(),
                SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
        return data;
    }

    /**
     * 购买设备
     */
    private static WebLoadData getDeviceMall() {
        WebLoadData data = new WebLoadData();
        // Fixed external address with no title and no session data.
        data.url = "https://k.weidian.com/xgT=k-Sz?urlType=1&appCode=client_weidian&redirectUrl=https%3A%2F%2Fshop1750214434.v.weidian.com%2F%3Fuserid%3D1750214434";
        return data;
    }


    /**
     * 门店形象审核
     */
    public static WebLoadData getStationVerify() {
        WebLoadData data = new WebLoadData();
        data.title = "门店形象";
        data.url = String.format("%s/melvozo-h5/#/trading/index?urlType=1&MOBILE_MODEL=%s", AppUrlConfig.getBaseUrl(), SystemUtils2.urlEncodeIfNeeded(SystemUtils2.getDeviceModel())
        );
        return data;
    }

    /**
     * 视觉人脸审核
     */
    private static WebLoadData getVIAUTH() {
        WebLoadData data = new WebLoadData();
        data.title = "门店形象";
        // Uses the same title as getStationVerify; only the route differs, viImage2 instead of
        // trading.
        data.url = String.format("%s/melvozo-h5/#/viImage2/index?urlType=1&MOBILE_MODEL=%s", AppUrlConfig.getBaseUrl(), SystemUtils2.urlEncodeIfNeeded(SystemUtils2.getDeviceModel())
        );
        return data;
    }

    /**
     * 门店转让
     */
    private static WebLoadData getStationTransfer() {
        WebLoadData data = new WebLoadData();
        data.title = "门店转让";
        data.url = String.format("%s/melvozo-h5/#/transfer/index?urlType=1&MOBILE_MODEL=%s", AppUrlConfig.getBaseUrl(), SystemUtils2.urlEncodeIfNeeded(SystemUtils2.getDeviceModel())
        );
        return data;
    }

    /**
     * 门店注销
     */
    private static WebLoadData getStationCancel() {
        WebLoadData data = new WebLoadData();
        data.title = "门店注销须知";
        // appName is the literal e_ant_android, the same value that the nested holders in
        // WorkMessageEntity give their appName field by default.
        data.url = String.format("%s/melvozo-h5/#/shopCancel/notice?urlType=1&appName=%s", AppUrlConfig.getBaseUrl(), "e_ant_android");
        return data;
    }

    /*
        抖音开通
     */
    public static WebLoadData getDouYinOpen() {
        WebLoadData data = new WebLoadData();
        // The title is set to an empty string rather than left null, unlike getRechargeAgreement
        // and getAskProcess, which never assign one.
        data.title = "";
        data.url = String.format("%s/melvozo-h5/#/dy/index?urlType=1", AppUrlConfig.getBaseUrl());
        return data;
    }

    /*
        抖音抽重tips
     */
    public static WebLoadData getDouYinWeightTips() {
        WebLoadData data = new WebLoadData();
        data.title = "";
        data.url = String.format("%s/melvozo-h5/appDtTip.html", AppUrlConfig.getBaseUrl());
        return data;
    }

    /*
        充值协议
     */
    public static WebLoadData getRechargeAgreement() {
        WebLoadData data = new WebLoadData();
        data.url = String.format("%s/melvozo-h5/appRechargeAgreement.html", AppUrlConfig.getBaseUrl());
        return data;
    }

    /*
         咨询工单列表
     */
    public static WebLoadData getAskProcess() {
        WebLoadData data = new WebLoadData();
        // Reached through getClause(TYPE.ASK_PROCESS) and also callable directly, since it is
        // public.
        data.url = String.format("%s/melvozo-h5/#/askWorkOrder/list?urlType=1", AppUrlConfig.getBaseUrl());
        return data;
    }

    /**
     * Returns only the address, not a WebLoadData, so a caller that wants to open it wraps it
     * itself, e.g. new WebLoadData(title, getDeviceFixUrl()).
     */
    public static String getDeviceFixUrl() {
        return String.format("%s/melvozo-h5/#/deviceFix/list?urlType=1", AppUrlConfig.getBaseUrl());
    }


    /**
     * 保价认证 详情
     */
    public static WebLoadData getInsuranceRuleDetailUrl() {
        WebLoadData data = new WebLoadData();
        // Route only, with no token, so the page receives no session data through the url.
        data.url = String.format("%s/melvozo-h5/#/insurance/rules", AppUrlConfig.getBaseUrl());
        return data;
    }


    /**
     * 价保认证 是否价保 H5
     * 计算保费
     */
    public static WebLoadData getInsuranceCalculation(String pageType, @NotNull String insuranceData, @NotNull ValueInsuranceFeeBean bean) {
        // The url is built in stages: the fixed parameters, then the encoded data and label, then
        // the optional numbers. Parameters therefore always appear in the order accessToken,
        // vasCode, pageType, data, labelInsuranceString, declaredValue, valueInsuranceAmount, and
        // each one after pageType appears only when its condition holds.
        WebLoadData data = new WebLoadData();
        StringBuffer stringBuffer = new StringBuffer();
        // Only insuranceData and labelInsuranceString pass through URLEncoder. The token, vasCode
        // and pageType are inserted as they are.
        stringBuffer.append(String.format("%s/melvozo-h5/#/insurance/index?accessToken=%s&vasCode=%s&pageType=%s", AppUrlConfig.getBaseUrl(),
                UserSession.getInstance().getToken(), bean.vasCode, pageType));
        try {
            // URLEncoder.encode with UTF-8 produces form encoding, e.g. "a b&c" becomes "a+b%26c",
            // so an ampersand inside the data cannot start a new parameter.
            stringBuffer.append(String.format("&data=%s", URLEncoder.encode(insuranceData, "UTF-8")));
            // TextUtils.isEmpty is true for both null and "", so the label parameter is left out
            // in either case.
            if (!TextUtils.isEmpty(bean.labelInsuranceString)) {
                Logger.info(" encodeLabelInsuranceString = " + bean.labelInsuranceString);
                stringBuffer.append(String.format("&labelInsuranceString=%s", URLEncoder.encode(bean.labelInsuranceString, "UTF-8")));
            }

        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        // declaredValue is a nullable number, so it is checked for null first. Only strictly
        // positive values are sent; zero, negatives and null append nothing.
        if (null != bean.declaredValue && bean.declaredValue > 0) {
            Logger.info("declaredValue = " + bean.declaredValue);
            stringBuffer.append(String.format("&declaredValue=%s", bean.declaredValue));
        }

        // Unlike declaredValue, zero passes this check, so a cost of zero is still sent and only
        // negative costs are left out.
        if (bean.mInsuranceCost >= 0) {
            Logger.info("valueInsuranceAmount = " + bean.mInsuranceCost);
            stringBuffer.append(String.format("&valueInsuranceAmount=%s", bean.mInsuranceCost));
        }
        data.url = stringBuffer.toString();
        return data;
    }


    /*
        上传Sn码，教程步骤显示
     */
    public static WebLoadData getGetAioSnInfo() {
        // Fixed external article with a title; getGetPrinterSnInfo and getGetBargunSnInfo follow
        // the same pattern with their own address and title.
        WebLoadData data = new WebLoadData();
        data.title = "获取高拍仪SN码";
        data.url = "https://mp.weixin.qq.com/s?__biz=MzI0ODgzNTIzNg==&mid=2247493038&idx=1&sn=a9f26335767b5ce4c6a2434847862f1a&chksm=e9981865deef91732d4785401cdb5a2f32d44c1a4ab527b8a72f792c669e331fb23919d55f71&token=1007570085&lang=zh_CN#rd";
        return data;
    }

    public static WebLoadData getGetPrinterSnInfo() {
        WebLoadData data = new WebLoadData();
        data.title = "获取打印机SN码";
        data.url = "https://mp.weixin.qq.com/s?__biz=MzI0ODgzNTIzNg==&mid=2247493046&idx=1&sn=9abf6f4a6ee17789589d6640bc8fec16&chksm=e998187ddeef916b9b4f08af67f680dc1ab918f30a1873ad3fbb0bbc5acbaabedf6b8aa1a60e&token=1007570085&lang=zh_CN#rd";
        return data;
    }

    /*
        获取巴枪sn码
     */
    public static WebLoadData getGetBargunSnInfo() {
        WebLoadData data = new WebLoadData();
        data.title = "获取巴枪SN码";
        data.url = "https://mp.weixin.qq.com/s?__biz=MzI0ODgzNTIzNg==&mid=2247493042&idx=1&sn=8851f0d9e1330250be95b0f8a2436f50&chksm=e9981879deef916f7b376531cae8790eb9935b6a31d97da96a93887541aec206e3517a6130e2&token=1007570085&lang=zh_CN#rd";
        return data;
    }

    /*
        活动中心
     */
    public static WebLoadData getActivityCenter() {
        // Fixed external address with no title and no session data.
        WebLoadData data = new WebLoadData();
        data.url = "https://promotion.phone580.com/activity/fssq-yxd-gzh/ssq_qy_yxd1";
        return data;
    }

    /*
        高拍仪引导，fromHome为true时带上来源参数
     */
    public static WebLoadData getAioGuide(boolean fromHome) {
        // The from parameter is appended after the hash route, so it belongs to the front-end
        // route, for example <base>/melvozo-h5/#/aioOut?from=home. When fromHome is false, no
        // query string is added.
        WebLoadData data = new WebLoadData();
        data.url = String.format("%s/melvozo-h5/#/aioOut", AppUrlConfig.getBaseUrl());
        if (fromHome) {
            data.url = data.url + "?from=home";
        }
        return data;
    }
}
