/*
 * Carries the settings that CloudPrintManager.init reads: app key, system code, application
 * context, cache directory, print-service hooks, logger, secret key and debug flag. Values are
 * collected on the nested Builder through chained setters. When build() runs, they are copied
 * field by field into a new config. The Builder does no checking, so unset fields stay null or
 * false. After building, only the cache path can still be changed.
 */
package com.elmelix.cloudprint;

import android.content.Context;

import com.elmelix.log.ILogger;

public class CloudPrintConfig {

    private String appKey;//init
    private String sysCode;//init
    private Context appContext;
    private String cachePath;

    /**
     * Optional print-behaviour hooks. When this is left null, InnerCloudPrintManager keeps its
     * built-in default, which answers true to both questions and drops tracking events.
     */
    private ICloudPrintService iCloudPrintService;//打印相关处理

    private ILogger logger;

    private String secretKey;

    private boolean debug;

    public String getAppKey() {
        return appKey;
    }

    public String getSysCode() {
        return sysCode;
    }

    public Context getAppContext() {
        return appContext;
    }

    public ICloudPrintService getCloudPrintService() {
        return iCloudPrintService;
    }

    public ILogger getLogger() {
        return logger;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * This is the only setter on a built config. InitConfig copies the path once during init, so a
     * change made here afterwards does not reach InitConfig.
     */
    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public static class Builder {

        private String appKey;
        private String sysCode;
        private Context appContext;
        private String cachePath;

        private ICloudPrintService iCloudPrintService;

        private ILogger logger;

        private String secretKey;

        private boolean debug;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSysCode(String sysCode) {
            this.sysCode = sysCode;
            return this;
        }

        public Builder setAppContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setCloudPrintService(ICloudPrintService iCloudPrintService) {
            this.iCloudPrintService = iCloudPrintService;
            return this;
        }

        public Builder setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setSecretKey(String secretKey){
            this.secretKey = secretKey;
            return this;
        }

        public Builder setDebug(boolean debug){
            this.debug = debug;
            return this;
        }

        /**
         * Each call returns a fresh config holding the builder's current references. Reassigning a
         * builder field later does not change configs that were already built.
         */
        public CloudPrintConfig build() {
            CloudPrintConfig config = new CloudPrintConfig();
            config.appKey = this.appKey;
            config.sysCode = this.sysCode;
            config.appContext = this.appContext;
            config.cachePath = this.cachePath;
            config.iCloudPrintService = this.iCloudPrintService;
            config.logger = this.logger;
            config.secretKey = this.secretKey;
            config.debug = this.debug;
            return config;
        }
    }
}
