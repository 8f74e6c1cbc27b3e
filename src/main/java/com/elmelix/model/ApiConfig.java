/*
 * Builds the endpoint URLs the SDK calls by appending fixed paths to one of two base domains. Each
 * domain is chosen from the manager singleton's debug flag at call time, so URLs follow later
 * changes of that flag. Only getTemplateListURL uses the templates domain; every other URL uses
 * the content domain.
 */
package com.elmelix.model;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.log.PrintLogger;

public class ApiConfig {

    //获取配置项
    public static String getUpdateConfigUrl(){
        return getContentDomain() + "/scp/sdk/sdkRestService/getConfig";
    }

    /**
     * 获取批量资源及模板
     */
    public static String getTemplateListURL() {
        return getTemplateListDomain() + "/gsp/cloudPrintDock/templateAndResource/detailInfo/bySign";
    }

    /**
     * 检测资源更新地址
     */
    public static String getResUpdateURL() {
        return getContentDomain() + "/scp/sdk/resourceRestService/detectionForUpdate";
    }

    /**
     * 检测模板更新地址
     */
    public static String getTemplateContentURL(){
        return getContentDomain() + "/scp/sdk/templateRestService/detectionForUpdate";
    }

    public static String getTemplateListURL2() {
        return getContentDomain() + "/scp/sdk/templateRestService/fetchTemplateAndResource";
    }

    public static String getBuriedpointURL() {
        return getContentDomain() + "/scp/sdk/sdkRestService/sdkPrintMetrics";
    }

    public static String getTemplateListDomain() {
        // Checked anew on every call and logged each time through PrintLogger, which prints only
        // when its own debug flag is on; that flag is separate from this one.
        if (InnerCloudPrintManager.getInstance().isDebug()) {
            PrintLogger.d("debug = true 将访问测试环境");
            return "https://templates-test.example:9443";
        } else {
            PrintLogger.d("debug = false 将访问生产环境");
            return "https://templates.example:443";
        }
    }

    public static String getContentDomain() {
        if (InnerCloudPrintManager.getInstance().isDebug()) {
            PrintLogger.d("debug = true 将访问测试环境");
            return "https://content-test.example:4431";
        } else {
            PrintLogger.d("debug = false 将访问生产环境");
            return "https://content.example";
        }
    }
 }
