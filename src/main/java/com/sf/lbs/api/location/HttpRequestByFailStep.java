/*
 * Re-sends one step record that failed earlier and keeps the shared-preferences flag
 * HttpRequestByFailStep in line with the outcome. A success clears the flag and deletes the
 * fail-step log file. A failed response, or an exception while building the request, sets the
 * flag. HttpRequestByStep calls this once per recovered log line, so several requests may be in
 * flight at once against the same flag and file.
 */
package com.sf.lbs.api.location;

import android.content.Context;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.api.util.TaskManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重传之前上传失败的步数记录
 */
public class HttpRequestByFailStep {
    private static final String TAG = "HttpRequestByFailStep";
    private final Context mContext;

    public HttpRequestByFailStep(Context context) {
        mContext = context;
    }

    private void log(String message) {
        CommUtil.d(mContext, TAG, message);
    }

    /**
     * 上传主入口
     *
     * @param steps
     * @param time
     */
    public void submitUploadRequest(final String steps, final long time) {

        StringBuilder stringBuffer = new StringBuilder("https://");
        stringBuffer.append(Config.getInstance(mContext).getWifiServerIP());
        stringBuffer.append("/gis-track/track/col?");
        String url = stringBuffer.toString();

        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject object = new JSONObject();
        try {
            object.put("type", "step");
            // The time is the record's own time as written to the log, not the moment of
            // resending.
            object.put("tm", time);
            object.put("steps", steps);
            object.put("app",
                    SharedPreferencesUtil.getInstance(mContext).getString("appName"));
            object.put("un",
                    SharedPreferencesUtil.getInstance(mContext).getString("username"));
            object.put("bn",
                    SharedPreferencesUtil.getInstance(mContext).getString("branchname"));
            object.put("id", CommUtil.getImei(mContext));
            params.put("args", object.toString());
            log("步数统计-再重传");
            HttpRequest httpRequest = new HttpRequest(url, params, "post");

            httpRequest.setCompress(true);

            httpRequest.setListener(new HttpRequest.OnHttpRequestedListener() {

                @Override
                public void onRequestSuccessed(String result) {
                    log("步数统计-再重传成功");
                    // Clearing the flag stops HttpRequestByStep from reading the log on its next
                    // successful upload.
                    SharedPreferencesUtil.getInstance(mContext).putBoolean("HttpRequestByFailStep", false);
                    //上传成功删除
                    File f = CommUtil.getFailStepLogFile(mContext);
                    // Removes the whole file, not only the entry for this record.
                    if (f.exists()) {
                        f.delete();
                    }
                }

                @Override
                public void onRequestFailed(String result) {
                    log("步数统计-再重传失败：" + result);
                    // Setting the flag keeps the log eligible for another retry after the next
                    // successful step upload.
                    SharedPreferencesUtil.getInstance(mContext).putBoolean("HttpRequestByFailStep", true);
                }
            });
            TaskManager.runTask(httpRequest);
        } catch (Exception e) {
            log("异常-步数统计-再重传：" + CommUtil.getStackTrace(e));
            SharedPreferencesUtil.getInstance(mContext).putBoolean("HttpRequestByFailStep", true);

        }
    }

}
