/*
 * Runs the template and resource-package update for one system code. getUpdateConfig first posts a
 * signed SDK configuration query, and every outcome of that query, success or failure, ends in a
 * call to update(). update() checks the busy flags, SDK initialisation and the secret key, then
 * posts a signed request for template and resource-package metadata. It passes the parsed lists to
 * the template manager and then to the resource manager. Both managers report back through
 * mInnerListener, whose two volatile flags gate later update() calls and which forwards each event
 * to the optional outside listeners.
 */
package com.elmelix.update;

import android.text.TextUtils;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.log.PrintLogger;
import com.elmelix.model.ApiConfig;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.model.Headers;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.listener.TemplateUpdateListener;
import com.elmelix.update.listener.UpdateListener;
import com.elmelix.update.request.APIContentLoader;
import com.elmelix.update.res.ErrorCode;
import com.elmelix.update.res.ResManager;
import com.elmelix.update.response.ResourcePkgInfos;
import com.elmelix.update.response.TemplateAndResInfoBean;
import com.elmelix.utils.CollectionUtil;
import com.elmelix.utils.StringUtils;

import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * @Description: 升级接口：获取最新的模板。
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager-";
    /**
     * Holds the local templates: getTmpContent reads from it, and update() hands it the configured
     * template list after each successful metadata response.
     */
    private final TemplateManager mItemManager;
    private final ResManager mResManager;
    /**
     * Optional outside listeners that may stay null; every forward, from mInnerListener or from
     * the busy branch of update(), checks for null first.
     */
    private ResUpdateListener mResUpdateListener;
    private TemplateUpdateListener mTemplateUpdateListener;

    public UpdateManager() {
        mItemManager = new TemplateManager();
        mResManager = new ResManager();
    }

    /**
     * 设置默认的 SSL 上下文（使用系统默认的证书校验）
     */
    public static void handleSSLHandshake() {
        // Passing null key and trust managers makes the context use the platform defaults, so
        // certificates are still checked against the system store. The factory becomes the
        // process-wide default for every later HttpsURLConnection, not only for this loader. Any
        // exception is swallowed, and the previous default factory then stays in place.
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    /**
     * 请求接口在线升级的请求参数
     */
    private String makeRequestBody(String appVersion, String sysCode) {
        // Builds the request shape keyed by printSysCode; if a put throws, params keeps its
        // empty-string start value and that empty string is returned.
        JSONObject jsonObject = new JSONObject();
        String params = "";
        try {
            jsonObject.put("printSysCode", sysCode);
            jsonObject.put("version", appVersion);
            jsonObject.put("osType", 1);
            params = jsonObject.toString();
            PrintLogger.d(TAG + "升级接口参数：" + params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the body that update() signs and posts: like makeRequestBody but keyed by sysCode and
     * asking for resourceType all. osType goes out as the number 1, and a failed build returns the
     * empty string.
     */
    private String makeRequestBodyNew(String appVersion, String sysCode) {
        JSONObject jsonObject = new JSONObject();
        String params = "";
        try {
            jsonObject.put("sysCode", sysCode);
            jsonObject.put("version", appVersion);
            jsonObject.put("resourceType", "all");
            jsonObject.put("osType", 1);
            params = jsonObject.toString();
            PrintLogger.d(TAG + "升级接口参数：" + params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 查询的本地存在的资源文件
     */
    public ClassifyData<String> getResFile(String resName) {
        // Reads from the same mResManager that update() refreshes, so the result reflects whatever
        // the last resource update stored.
        return mResManager.queryRes(resName);
    }

    /**
     * 查询的本地存在的模板
     */
    public LocalTemplateItem getTmpContent(String templateCode, String sysCode) {
        // Looks up by template code and sysCode in the template manager that update() refreshes.
        return mItemManager.queryTemplate(templateCode, sysCode);
    }

    /**
     * 获取云打印客户端的升级与模板升级配置的接口地址
     */
    public void getUpdateConfig(final String appVersion, final String sysCode) {
        APIContentLoader dataLoader = new APIContentLoader();
        //sdk配置查询接口url
        String getUpdateConfigUrl = ApiConfig.getUpdateConfigUrl();
        PrintLogger.d("UpdateManager-SDK配置查询接口：" + getUpdateConfigUrl);

        // reqTime is the current epoch milliseconds as a decimal string. The same variable feeds
        // both the signature and the reqTime header, so the two always match.
        String reqTime = String.valueOf(System.currentTimeMillis());
        String body = makeConfigBody();
        String signature;

        try {
            // The signature covers the body and reqTime under this sysCode's app key. If signing
            // throws, the config query is skipped and update() runs directly.
            signature = StringUtils.signature(body, reqTime, InitConfig.getAppKey(sysCode));
        } catch (Exception ex) {
            PrintLogger.d("UpdateManager-SDK配置查询接口 接口签名异常. " + ex.getMessage());
            //接口异常，请求原来接口获取模板。
            update(appVersion, sysCode);
            return;
        }

        // Unlike the request built in update(), this one also sends sysCode as a header.
        Headers requestHeaders = new Headers.Builder()
                .setHeader("reqTime", reqTime)
                .setHeader("signature", signature)
                .setHeader("sysCode", sysCode)
                .build();
        PrintLogger.d("UpdateManager-SDK配置查询接口请求头：" + requestHeaders.getHeaders().toString() + "body: " + body);
        CloudClientUrl cloudClientUrl = new CloudClientUrl.Builder()
                .method("POST")
                .headers(requestHeaders)
                .url(getUpdateConfigUrl)
                .body(body)
                .build();

        // Re-installs the default SSL socket factory before each request.
        handleSSLHandshake();

        // Whichever branch the callback takes, it ends by calling update() once, so a failed or
        // empty config query never stops the template update.
        dataLoader.buildLoadData(cloudClientUrl).loadData(new DataFetcher.DataCallback<String>() {
            @Override
            public void onLoadFailed(Exception e) {
                PrintLogger.e(TAG + "SDK配置查询接口，请求失败", e);
                //接口数据异常，请求原来接口获取模板。
                update(appVersion, sysCode);
            }

            @Override
            public void onDataReady(String data) {
                PrintLogger.d(TAG + "SDK配置查询接口响应：" + data);
                if (TextUtils.isEmpty(data)) {
                    PrintLogger.e(TAG + "SDK配置查询接口数据为空." + data);
                    //查询为空，请求原来接口获取模板。
                    update(appVersion, sysCode);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isSuccess = jsonObject.optBoolean("success");
                    if (!isSuccess) {
                        PrintLogger.d(TAG + " SDK配置查询接口响应：false");

                        //请求原来接口获取模板。
                        update(appVersion, sysCode);
                        return;
                    }
                    // When "obj" is missing, the update still runs through update().
                    JSONObject infoJson = jsonObject.optJSONObject("obj");
                    if (infoJson != null) {

                        // The flag only changes the log line: both branches call update() with the
                        // same arguments.
                        boolean success = infoJson.optBoolean("templateConfigUrlForScp");
                        if (success) {
                            PrintLogger.d(TAG + " SDK配置查询接口响应：新");

                            update(appVersion, sysCode);
                        } else {
                            PrintLogger.d(TAG + " SDK配置查询接口响应：旧");

                            update(appVersion, sysCode);
                        }

                    } else {
                        update(appVersion, sysCode);
                    }
                } catch (Exception ex) {
                    // A body that is not valid JSON makes the JSONObject constructor throw, which
                    // also falls back to update().
                    ex.printStackTrace();
                    PrintLogger.e(TAG, ex);
                    //接口数据异常，请求原来接口获取模板。
                    update(appVersion, sysCode);
                }
            }
        });

    }

    /**
     * Body for the config query: sdkType android plus the SDK version constant. It returns the
     * empty string if building fails, and that string is then what gets signed.
     */
    private String makeConfigBody() {
        JSONObject jsonObject = new JSONObject();
        String params = "";
        try {
            jsonObject.put("sdkType", "android");
            jsonObject.put("sdkVersion", StringUtils.SDK_VERSION);
            params = jsonObject.toString();
            PrintLogger.d(TAG + "配置接口参数：" + params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Replaces any earlier listener; passing null stops resource events from being forwarded.
     */
    public void setResUpdateListener(ResUpdateListener resUpdateListener) {
        mResUpdateListener = resUpdateListener;
    }

    public void setTemplateUpdateListener(TemplateUpdateListener templateUpdateListener) {
        mTemplateUpdateListener = templateUpdateListener;
    }

    /**
     * Inner listener passed to both managers. updateBegin sets both flags. A template finish
     * clears the template flag, and a resource success or failure clears the resource flag; each
     * then forwards to the matching outside listener. Example: after updateBegin,
     * onTemplateUpdateFinish alone leaves isUpdating true until onResUpdateSuccess or
     * onResUpdateFail arrives.
     */
    UpdateListener mInnerListener = new UpdateListener() {
        private volatile boolean isResUpdating;
        private volatile boolean isTepUpdating;


        private void setResUpdateFinish() {
            this.isResUpdating = false;
        }

        private void setTepUpdateFinish() {
            this.isTepUpdating = false;
        }

        @Override
        public boolean isUpdating() {
            // This reports busy while either flag is set. Only once both the template and the
            // resource part have finished is a new update() let through.
            return this.isResUpdating || this.isTepUpdating;
        }

        @Override
        public void onTemplateUpdateFinish(boolean isSuccess, String msg) {
            setTepUpdateFinish();
            if (mTemplateUpdateListener != null) {
                mTemplateUpdateListener.onTemplateUpdateFinish(isSuccess, msg);
            }
        }

        // Per-template progress only; it leaves the busy flags untouched.
        @Override
        public void onTemplateUpdate(String tempCode, String msg) {
            if (mTemplateUpdateListener != null) {
                mTemplateUpdateListener.onTemplateUpdate(tempCode, msg);
            }
        }


        @Override
        public void onResUpdateSuccess(String resPkg) {
            setResUpdateFinish();
            if (mResUpdateListener != null) {
                mResUpdateListener.onResUpdateSuccess(resPkg);
            }
        }

        @Override
        public void onResUpdateFail(int errorCode, String msg) {
            setResUpdateFinish();
            if (mResUpdateListener != null) {
                mResUpdateListener.onResUpdateFail(errorCode, msg);
            }
        }

        @Override
        public void onLoadFail(String msg) {
            // This reports failure to both listeners, with ERROR_OTHER as the resource error code,
            // and clears both flags.
            this.onTemplateUpdateFinish(false, msg);
            this.onResUpdateFail(ErrorCode.ERROR_OTHER, msg);
        }

        @Override
        public void updateBegin() {
            this.isResUpdating = true;
            this.isTepUpdating = true;
        }
    };


    /**
     * Preconditions are checked before updateBegin, so a rejected call leaves the flags as they
     * were. From updateBegin on, every failure path goes through onLoadFail, which clears both
     * flags so the next call is not locked out.
     */
    public void update(final String appVersion, final String sysCode) {
        if (mInnerListener.isUpdating()) {
            PrintLogger.e(TAG + "升级正在进行中，请稍后再试");
            // The busy reply goes straight to the outside listeners, not through mInnerListener,
            // because onLoadFail would clear the flags of the update that is still running.
            if (mTemplateUpdateListener != null) {
                mTemplateUpdateListener.onTemplateUpdateFinish(false, "升级正在进行中，请稍后再试");
            }
            if (mResUpdateListener != null) {
                mResUpdateListener.onResUpdateFail(ErrorCode.ERROR_OTHER, "升级正在进行中，请稍后再试");
            }
            return;
        }
        // onLoadFail here reports the failure to both listeners and clears flags that are already
        // false.
        if (!InnerCloudPrintManager.getInstance().isInit()) {
            PrintLogger.e(TAG + "请先初始化SDK");
            mInnerListener.onLoadFail("请先初始化SDK");
            return;
        }

        //token
        String secretKey = InitConfig.getSecretKey(sysCode);
        // A null or empty secret key or appVersion stops the update. The secret key is only
        // checked here and is not placed in the request.
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(appVersion)) {
            PrintLogger.e(TAG + "设置的 secretKey 或 appVersion 不合法.");
            mInnerListener.onLoadFail("设置的 token 或 appVersion 不合法.");
            return;
        }

        //building
        mInnerListener.updateBegin();

        APIContentLoader dataLoader = new APIContentLoader();

        //templateListUrl
        String templateListURL = ApiConfig.getTemplateListURL2();
        PrintLogger.d(TAG + "获取升级模板、资源包信息接口：" + templateListURL);

        //要请求参数
        String reqTime = String.valueOf(System.currentTimeMillis());
        // The posted body is the same string that is signed below, so it must not be rebuilt
        // between signing and sending.
        String body = makeRequestBodyNew(appVersion, sysCode);
        String signature;

        //接口签名
        try {
            signature = StringUtils.signature(body, reqTime, InitConfig.getAppKey(sysCode));
        } catch (Exception ex) {
            String msg = TAG + "接口签名异常. " + ex.getMessage();
            mInnerListener.onLoadFail(msg);
            return;
        }

        // Only reqTime and signature are sent as headers on this request.
        Headers requestHeaders = new Headers.Builder()
                .setHeader("reqTime", reqTime)
                .setHeader("signature", signature)
                .build();
        PrintLogger.d(TAG + "获取升级模板、资源包信息接口请求头：" + requestHeaders.getHeaders().toString());
        CloudClientUrl cloudClientUrl = new CloudClientUrl.Builder()
                .method("POST")
                .headers(requestHeaders)
                .url(templateListURL)
                .body(body)
                .build();

        handleSSLHandshake();

        dataLoader.buildLoadData(cloudClientUrl).loadData(new DataFetcher.DataCallback<String>() {
            @Override
            public void onLoadFailed(Exception e) {
                PrintLogger.e(TAG + "获取升级模板、资源包信息接口，请求失败", e);
                mInnerListener.onLoadFail("获取升级模板、资源包信息接口，请求失败");
            }

            @Override
            public void onDataReady(String data) {

                PrintLogger.d(TAG + "资源更新响应：" + data);
                // An empty response reaches onLoadFail, which clears both flags.
                if (TextUtils.isEmpty(data)) {
                    PrintLogger.e(TAG + "设置的 token 或 appVersion 不合法." + data);
                    mInnerListener.onLoadFail("升级接口响应数据为空.");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean isSuccess = jsonObject.optBoolean("success");
                    if (!isSuccess) {
                        PrintLogger.d(TAG + " 在线更新响应：false");
                        mInnerListener.onLoadFail(" 在线更新响应：success = false.");
                        return;
                    }
                    // obj is read as a string and parsed into the bean by the shared JSON helper.
                    String obj = jsonObject.optString("obj");

                    TemplateAndResInfoBean responseBean = CloudPrintDataUtils.
                            json2Bean(obj, TemplateAndResInfoBean.class);
                    // A null bean or an empty configuredTemplates list fails the whole update,
                    // even when resource packages came back.
                    if (responseBean == null || CollectionUtil.isEmpty(responseBean.configuredTemplates)) {
                        mInnerListener.onLoadFail("获取升级模板、资源包信息失败");
                        return;
                    }
                    //处理模板
                    mItemManager.update(responseBean.configuredTemplates, sysCode, mInnerListener);

                    //处理资源包
                    List<ResourcePkgInfos> resourcePkgInfos = responseBean.resourcePkgInfos;
                    // Templates are handed over before resources, and each manager clears its own
                    // flag through mInnerListener when it reports. An exception from either call
                    // lands in the catch below, which clears both flags.
                    mResManager.update(resourcePkgInfos, sysCode, mInnerListener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    PrintLogger.e(TAG, ex);
                    // The exception message is forwarded as is and may be null.
                    mInnerListener.onLoadFail(ex.getMessage());
                }
            }
        });
    }

}
