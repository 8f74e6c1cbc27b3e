/*
 * Reads and writes the station's sfOrderSignature flag under the "station_setting" config type
 * through the station API. loadOrderSignature parses the returned JSON and hands the flag to the
 * observer. A failure in either call reaches the observer as code -10001 with the server message.
 */
package com.sf.business.module.send.sendSetting;

import android.text.TextUtils;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.util2.StringUtil2;

/**
 * description：设置 数据层
 */
public class SendSettingModel extends TaskExecutor {
    /**
     * 加载订单签名配置
     */
    public void loadOrderSignature(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().getConfigJson("station_setting")
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }

                    // A successful response with empty data counts as the flag being off rather
                    // than as a failure.
                    if (TextUtils.isEmpty(response.data)) {
                        return false;
                    }

                    // Non-ASCII and whitespace characters are stripped from the text before it is
                    // parsed.
                    SaveConfigBean.OrderSignatureBean item = JsonUtils.fromJson(StringUtil2.removeNonAsciiAndWhitespace(response.data),
                            SaveConfigBean.OrderSignatureBean.class);
                    if (item != null) {
                        return item.sfOrderSignature;
                    }

                    // When parsing yields null, the load fails with -10001.
                    throw new ExecuteException(-10001, response.msg);
                }), observer);
    }

    /**
     * 保存配置信息
     */
    public void saveOrderSignature(boolean isSignature, ExecuteObserver<Boolean> observer) {
        // Writes only sfOrderSignature under "station_setting".
        SaveConfigBean request = new SaveConfigBean();
        request.configType = "station_setting";
        SaveConfigBean.OrderSignatureBean item = new SaveConfigBean.OrderSignatureBean();
        item.sfOrderSignature = isSignature;
        request.configs = item;

        execute(ApiManager.getInstance().getStationApi().saveConfig(request)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    return true;
                }), observer);
    }

}
