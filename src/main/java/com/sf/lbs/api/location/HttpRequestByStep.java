/*
 * Uploads step counts and keeps a local trail of failures to retry. submitUploadRequest posts the
 * steps; on success it first replays stored failures through HttpRequestByFailStep, then notifies
 * the callback. On a failed response or an exception, it sets the HttpRequestByFailStep flag and
 * appends a line through CommUtil.uploadStepFail. That line holds the marker upload fail
 * stepMessage followed by JSON with steps and time, and upLoadFailSteps later reads it back from
 * CommUtil.getFailStepLogFile. The callback's onSuccess fires both after a successful upload and
 * after a failure has been stored.
 */
package com.sf.lbs.api.location;

import android.content.Context;
import android.text.TextUtils;

import com.sf.lbs.api.bean.StepFailListBean;
import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.api.util.TaskManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 步数统计上传，失败时写入本地记录，待下次上传成功后重传
 */
public class HttpRequestByStep {
    private static final String TAG = "HttpRequestByStep";
    private final Context mContext;
    private HttpCallback mHttpCallback;

    public HttpRequestByStep(Context context) {
        mContext = context;
    }

    /**
     * Returns null for empty lines and for lines without the failure marker, so other lines in the
     * same file are skipped.
     */
    private StepFailListBean extractLocationFromLogLine(String logLine) {
        if (TextUtils.isEmpty(logLine)) {
            return null;
        }
        if (logLine.contains("upload fail stepMessage")) {
            return parseLocationFailLogLine(logLine);
        }

        return null;
    }

    private void log(String message) {
        CommUtil.d(mContext, TAG, message);
    }

    private StepFailListBean parseLocationFailLogLine(String logLine) {
        try {
            // The JSON starts at the first brace. For a line with no brace, indexOf gives -1,
            // substring throws, and the catch returns null.
            String jsonString = logLine.substring(logLine.indexOf("{"));
            JSONObject locationJson = new JSONObject(jsonString);
            StepFailListBean BeanFail = new StepFailListBean();
            BeanFail.setSteps(locationJson.optString("steps"));
            // optString yields an empty string if steps is missing. getLong throws if time is
            // missing or not a number, which drops the line.
            BeanFail.setTime(locationJson.getLong("time"));
            return BeanFail;
        } catch (Exception e) {
            log("异常-parseLocationFailLogLine：" + CommUtil.getStackTrace(e));
            return null;
        }
    }

    private void upLoadFailSteps() {
        // The flag is set by uploadStepFail and by failed resends, and cleared by a successful
        // resend; while it is off, the log is not read.
        boolean isUpdate = SharedPreferencesUtil.getInstance(mContext).getBooleanFalse("HttpRequestByFailStep");
        if (isUpdate) {
            HttpRequestByFailStep httpRequestByStep = new HttpRequestByFailStep(mContext);

            File f = CommUtil.getFailStepLogFile(mContext);
            if (f.exists()) {
                try (FileReader fr = new FileReader(f)) {
                    BufferedReader rd = new BufferedReader(fr);
                    String line;
                    // Each parsed line starts its own asynchronous resend, so a file with three
                    // failure entries sends three requests.
                    while ((line = rd.readLine()) != null) {
                        StepFailListBean beanFail = extractLocationFromLogLine(line);
                        if (beanFail != null) {
                            httpRequestByStep.submitUploadRequest(beanFail.steps, beanFail.time);
                        }
                    }
                } catch (Throwable e) {
                    log("异常-upLoadFailSteps：" + CommUtil.getStackTrace(e));
                }
            }
        }
    }
    //上传失败记录步数

    private void uploadStepFail(String steps, long time) {
        //标记存在待重传的失败记录
        SharedPreferencesUtil.getInstance(mContext).putBoolean("HttpRequestByFailStep", true);
        writeFailStepLog(steps, time);
        if (mHttpCallback == null) {
            return;
        }
        // The callback still reports onSuccess here, because the record has been stored for a
        // later retry.
        mHttpCallback.onSuccess();
    }

    //写入记录

    private void writeFailStepLog(String steps, long time) {

        // 存储到jsonFormat
        JSONObject jsonFormat = new JSONObject();
        try {

            jsonFormat.put("steps", steps);
            jsonFormat.put("time", time);
            // The marker and the JSON after it must keep the form that extractLocationFromLogLine
            // and parseLocationFailLogLine read back.
            CommUtil.uploadStepFail(mContext, TAG, "upload fail stepMessage:" + jsonFormat);
        } catch (Exception e) {
            log("异常-writeFailStepLog：" + CommUtil.getStackTrace(e));
        }
    }

    public void setHttpCallback(HttpCallback httpCallback) {
        mHttpCallback = httpCallback;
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
            object.put("tm", time);
            // Only first-time uploads carry v set to 1; resends from HttpRequestByFailStep leave
            // it out.
            object.put("v", 1);
            object.put("steps", steps);
            object.put("app",
                    SharedPreferencesUtil.getInstance(mContext).getString("appName"));
            object.put("un",
                    SharedPreferencesUtil.getInstance(mContext).getString("username"));
            object.put("bn",
                    SharedPreferencesUtil.getInstance(mContext).getString("branchname"));
            object.put("id", CommUtil.getImei(mContext));

            params.put("args", object.toString());
            log("步数统计-上传");
            HttpRequest httpRequest = new HttpRequest(url, params, "post");

            httpRequest.setCompress(true);

            httpRequest.setListener(new HttpRequest.OnHttpRequestedListener() {

                @Override
                public void onRequestSuccessed(String result) {
                    //上传成功后重传之前失败的记录
                    upLoadFailSteps();
                    // Stored failures are replayed before the callback runs, but the replay is
                    // asynchronous, so its results may arrive after the callback.
                    log("步数统计-上传成功");
                    if (mHttpCallback == null) {
                        return;
                    }
                    mHttpCallback.onSuccess();

                }

                @Override
                public void onRequestFailed(String result) {
                    log("步数统计-上传失败：" + result);
                    uploadStepFail(steps, time);
                }
            });
            TaskManager.runTask(httpRequest);
        } catch (Exception e) {
            log("异常-步数统计-上传：" + CommUtil.getStackTrace(e));
            // A failure while building the request is stored the same way as a failed response.
            uploadStepFail(steps, time);
        }
    }

    public interface HttpCallback {
        void onSuccess();
    }

}
