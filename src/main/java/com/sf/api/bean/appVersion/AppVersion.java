/*
 * Holds the fields of an app update check: two nested request shapes that describe the installed
 * app, and outer fields for a version number, download link, description, lowest allowed version
 * and force-update flag.
 */
package com.sf.api.bean.appVersion;

import app.util2.ChannelUtils;

/**
 * <p>
 *     新版本更新的请求bean
 */
public class AppVersion {
    public static class RequestHot {
        public String platform;
        /**
         * Filled from ChannelUtils each time a RequestHot is created, so callers need not set it.
         */
        public String channelCode = ChannelUtils.getChannelCode();
        public String resourceNo;
        public String appVersion;
    }
    public static class Request {
        public String businessCode;//资源编码
        public String channelCode;//渠道编码
        public String platform;
        public String resourceNo;
        public String tenantAppId;
        public String version;//当前版本号
    }
    public String allowLowestVersion;
    public String version;
    public String downloadUrl;
    public String description;
    public Integer forceUpdate;
}
