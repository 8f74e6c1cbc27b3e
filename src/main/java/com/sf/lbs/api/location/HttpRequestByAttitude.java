/*
 * Uploads behaviour-recognition data. Each call builds a JSON payload of type attitude from the
 * given string, the stored app, user and branch names, and the device ID, then posts it compressed
 * to the track collection endpoint on a background task. Only a successful response reaches the
 * optional HttpCallback; failed responses and exceptions are only logged.
 */
package com.sf.lbs.api.location;

import android.content.Context;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.api.util.TaskManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 行为识别数据上传
 */
public class HttpRequestByAttitude {
    private static final String TAG = "HttpRequestByAttitude";
    private final Context mContext;
    /**
     * Optional. The listener reads this field when the response arrives, not when the request is
     * built, so it can be set or changed after submitting.
     */
    private HttpCallback mHttpCallback;

    public HttpRequestByAttitude(Context context) {
        mContext = context;
    }

    private void log(String message) {
        CommUtil.d(mContext, TAG, message);
    }

    public void setHttpCallback(HttpCallback httpCallback) {
        mHttpCallback = httpCallback;
    }

    /**
     * 上传主入口
     *
     * @param attitudes
     */
    public void submitUploadRequest(final String attitudes) {
        StringBuilder stringBuffer = new StringBuilder("https://");
        // The host is read from Config on every call, so a changed server address takes effect on
        // the next upload.
        stringBuffer.append(Config.getInstance(mContext).getWifiServerIP());
        stringBuffer.append("/gis-track/track/col?");
        String url = stringBuffer.toString();

        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject object = new JSONObject();
        try {
            object.put("type", "attitude");
            object.put("atts", attitudes);
            object.put("app",
                    SharedPreferencesUtil.getInstance(mContext).getString("appName"));
            object.put("un",
                    SharedPreferencesUtil.getInstance(mContext).getString("username"));
            object.put("bn",
                    SharedPreferencesUtil.getInstance(mContext).getString("branchname"));
            object.put("id", CommUtil.getImei(mContext));

            // The whole JSON object is sent as one string under the single form key args.
            params.put("args", object.toString());
            log("行为识别-上传");
            HttpRequest httpRequest = new HttpRequest(url, params, "post");

            httpRequest.setCompress(true);

            httpRequest.setListener(new HttpRequest.OnHttpRequestedListener() {

                @Override
                public void onRequestSuccessed(String result) {
                    log("行为识别-上传成功：\n" + result);
                    if (mHttpCallback != null) {
                        mHttpCallback.onSuccess();
                    }
                }

                @Override
                public void onRequestFailed(String result) {
                    log("行为识别-上传失败：" + result);

                }
            });
            // Runs asynchronously, so the listener methods fire after this method has returned.
            TaskManager.runTask(httpRequest);
        } catch (Exception e) {
            // Reached if building the payload or the request throws; nothing is sent and the
            // callback is not called.
            log("异常-行为识别-上传：" + CommUtil.getStackTrace(e));
        }
    }

    public interface HttpCallback {
        void onSuccess();
    }

}
