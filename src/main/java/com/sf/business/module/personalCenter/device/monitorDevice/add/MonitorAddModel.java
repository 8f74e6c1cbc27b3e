/*
 * Wraps the station and system API calls used by the add/edit monitor screen. Each response
 * becomes a Boolean or String result for an ExecuteObserver, and an ExecuteException is raised
 * when the server reports failure. The deviceId field is shared state: addDevice stores the id
 * returned by a bind, and setDeviceId stores the id of a device being edited. updateChannelCount
 * and updateDevice send whichever id was stored last, so a bind or setDeviceId has to come first.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.add;

import android.text.TextUtils;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

/**
 * 绑定监控设备 - Model
 */
public class MonitorAddModel extends TaskExecutor {

    private long deviceId;
    /**
     * Caches the help URL after the first successful lookup; an empty value counts as not cached,
     * so the next call queries again.
     */
    private String ipUrl;

    /**
     * 修改摄像头数量 <p/>
     * @param channelNumCount 摄像头数量
     * @param observer 执行结果回调
     */
    public void updateChannelCount(int channelNumCount, ExecuteObserver<Boolean> observer){
        NVRChannelsInfoBean.Body body = new NVRChannelsInfoBean.Body();
        body.channelNumCount = channelNumCount;
        body.deviceId = deviceId;
        execute(ApiManager.getInstance().getStationApi().updateNvrChannelCount(body).map(resultBean -> {
            if (!resultBean.success) {
                throw new ExecuteException(0, resultBean.msg);
            }
            return true;
        }), observer);
    }

    /**
     * 添加监控设备
     * @param body 添加监控设备实体
     * @param observer 执行结果回调
     */
    public void addDevice(DeviceInfoBean.Body body, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().bindDevice(body).map(resultBean -> {
            if (!resultBean.success) {
                throw new ExecuteException(0, resultBean.msg);
            }
            // Saved here so that the camera-count call that follows the bind targets the new
            // device.
            deviceId = resultBean.data.deviceId;
            return true;
        }), observer);
    }

    /**
     * 获取IP 帮助URL
     * @param observer 获取Url的回调
     */
    public void fetchIpUrl(ExecuteObserver<String> observer) {
        // When ipUrl is already set, the cached value is emitted directly and no request is made.
        execute(TextUtils.isEmpty(ipUrl) ? ApiManager.getInstance().getSystemApi()
                .queryDictTypes("common_url").map(resultBean -> {
                    if ("200".equals(resultBean.code) && !CollectionUtils.isEmptyCollection(resultBean.data)) {
                        for (DictTypeBean dict : resultBean.data) {
                            // Only the dictionary entry labelled "monitor_get_ip_url" is used. The
                            // first match wins and is also stored in ipUrl.
                            if ("monitor_get_ip_url".equals(dict.dictLabel)) {
                                return ipUrl = dict.dictValue;
                            }
                        }
                    }
                    // A code other than "200", an empty list or no matching label all end here
                    // with the server message.
                    throw new ExecuteException(-10001, resultBean.msg);
                }) : io.reactivex.Observable.just(ipUrl), observer);
    }

    /**
     * 保存编辑的 DeviceId（供接口使用）
     * @param deviceId 监控设备ID
     */
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 编辑提交
     * @param body 监控设备修改实体
     * @param observer 结果回调
     */
    public void updateDevice(DeviceInfoBean.Body body, ExecuteObserver<Boolean> observer) {
        // Overwrites any id the caller put in the body with the stored one.
        body.deviceId = deviceId;
        execute(ApiManager.getInstance().getStationApi().updateNvr(body).map(resultBean -> {
            if (!resultBean.success) {
                throw new ExecuteException(0, resultBean.msg);
            }
            return true;
        }), observer);
    }
}
