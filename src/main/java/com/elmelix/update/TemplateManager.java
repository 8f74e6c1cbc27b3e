/*
 * Brings locally stored print templates up to date with the server and reads them back. update
 * builds an UpdateTempleItem for each descriptor and collects request items only for those whose
 * shouldUpdate returns true. When none need updating, it reports success at once without any
 * network call. Otherwise it posts a signed request. On a good response it writes each returned
 * template to the template database, marked as updated, calls onTemplateUpdate for each one, and
 * finally calls onTemplateUpdateFinish. queryTemplate reads those stored templates, falling back
 * to bundled assets through LocalTemplateItem. The listener is used without a null check, so it
 * must be non-null.
 */
package com.elmelix.update;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.log.PrintLogger;
import com.elmelix.model.ApiConfig;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.model.Headers;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.elmelix.update.request.APIContentLoader;
import com.elmelix.update.request.AllTemplateContentRequest;
import com.elmelix.update.request.TemplateItemRequest;
import com.elmelix.update.response.LatestTemplateInfoResponse;
import com.elmelix.update.response.TemplateBean;
import com.elmelix.update.response.TemplateInfoBean;
import com.elmelix.utils.CollectionUtil;
import com.elmelix.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TemplateManager {
    private static final String TAG = "TemplateManager-";

    /**
     * 生成下载模板接口的body
     */
    private String makeRequestBody(List<TemplateItemRequest> templateInfo, String clientSysCode) {
        AllTemplateContentRequest models = new AllTemplateContentRequest(templateInfo, clientSysCode);
        return CloudPrintDataUtils.bean2Json(models);
    }

    /**
     * 根据templateCode，从数据库中拿到模板相关数据，找不到就从assert目录下读取
     */
    public LocalTemplateItem queryTemplate(String templateCode, String clientSysCode) {
        return new LocalTemplateItem(templateCode, clientSysCode);
    }

    /**
     * Iterates templateInfo directly, so a null list throws. Each descriptor is checked against
     * local state through its UpdateTempleItem.
     */
    public void update(@NonNull List<TemplateInfoBean> templateInfo, String clientSysCode, TemplateUpdateListener listener) {
        List<TemplateItemRequest> needUpdates = new ArrayList<>();
        for (TemplateInfoBean info : templateInfo) {
            UpdateTempleItem updateItem = new UpdateTempleItem(info, clientSysCode);
            if (updateItem.shouldUpdate()) {
                needUpdates.add(updateItem.getItemUpdateInfo());
            }
        }

        // Finishes with true and no download when nothing is outdated, including when templateInfo
        // is empty.
        if (needUpdates.isEmpty()) {
            PrintLogger.d(TAG + "没有需要更新的模板.");
            listener.onTemplateUpdateFinish(true, "当前没有需要更新的模板.");
            return;
        }

        APIContentLoader apiContentLoader = new APIContentLoader();
        String templateContentURL = ApiConfig.getTemplateContentURL();
        PrintLogger.d(TAG + "下载最新模板接口：" + templateContentURL);
        String body = makeRequestBody(needUpdates, clientSysCode);
        PrintLogger.d(TAG + "下载最新模板请求body：" + body);
        // The millisecond timestamp is signed with the exact body using the client's app key. If
        // signing throws, the update is reported as failed and no request is sent.
        String reqTime = String.valueOf(System.currentTimeMillis());
        String signature = "";
        try {
            signature = StringUtils.signature(body, reqTime, InitConfig.getAppKey(clientSysCode));
        } catch (Exception e) {
            e.printStackTrace();
            PrintLogger.e(TAG + "下载最新模板请求签名失败.", e);
            listener.onTemplateUpdateFinish(false, "下载最新模板请求签名失败：" + e.getMessage());
            return;
        }
        // reqTime must match the value that was signed.
        Headers headers = new Headers.Builder()
                .setHeader("reqTime", reqTime)
                .setHeader("signature", signature)
                .build();
        PrintLogger.d(TAG + "下载最新模板请求头：" + headers.getHeaders().toString());
        CloudClientUrl cloudClientUrl = new CloudClientUrl.Builder()
                .method("POST")
                .url(templateContentURL)
                .headers(headers)
                .body(body)
                .build();
        // The response arrives asynchronously, so update returns before any templates are stored.
        apiContentLoader.buildLoadData(cloudClientUrl).loadData(new DataFetcher.DataCallback<String>() {
            @Override
            public void onLoadFailed(Exception error) {
                // A transport failure reports finish with false. Nothing is written to the
                // database.
                error.printStackTrace();
                listener.onTemplateUpdateFinish(false, "拉取模板接口请求失败.");
                PrintLogger.e(TAG + "拉取模板接口请求失败.", error);
            }

            @Override
            public void onDataReady(String data) {
                PrintLogger.d(TAG + "模板更新响应：" + data);

                // A null parse result, success=false, or an empty obj list are all treated as
                // failure, and the raw response is included in the message.
                LatestTemplateInfoResponse responseData = CloudPrintDataUtils.json2Bean(data, LatestTemplateInfoResponse.class);
                if (responseData == null || !responseData.success || CollectionUtil.isEmpty(responseData.obj)) {// 服务器返回响应失败
                    listener.onTemplateUpdateFinish(false, "拉取模板接口返回失败，响应数据：" + data);
                    return;
                } else {
                    // All six fields are set again on every pass, so no value from an earlier
                    // template carries over into the next.
                    TemplateUpdateInfo information = new TemplateUpdateInfo();
                    for (TemplateBean bean : responseData.obj) {
                        information.setState(TemplateUpdateInfo.STATE_UPDATED);
                        information.setTemplateVersion(bean.version);
                        information.setContent(bean.content);
                        information.setTemplateCode(bean.templateCode);
                        information.setSystemCode(clientSysCode);
                        information.setTemplateType(bean.templateType);

                        // Each template is stored before its onTemplateUpdate call, so a listener
                        // that queries it there sees the new version.
                        TemplateDatabaseHelper.getInstance().insertOrUpdate(information);
                        listener.onTemplateUpdate(bean.templateCode, bean.version);
                    }
                    // Called only after every returned template has been stored and announced.
                    listener.onTemplateUpdateFinish(true, "升级完成");
                }
            }
        });
    }
}
