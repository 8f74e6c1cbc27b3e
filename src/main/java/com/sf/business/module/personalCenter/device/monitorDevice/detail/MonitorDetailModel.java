/*
 * Wraps the station API calls for one NVR device: fetching it, unbinding it, getting a channel's
 * RTSP URL and renaming a channel. Each call maps the response to a value or throws
 * ExecuteException carrying the server message, which the observer's failure path receives. The
 * cached nvrInfo is set by setNvrInfo or a successful fetch. deleteDevice and updateChannel read
 * it, so it must be set before either runs.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.detail;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.business.module.personalCenter.device.deviceList.DeviceListModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

/**
 * @description: 设备详情
 */
public class MonitorDetailModel extends DeviceListModel {

    /**
     * deleteDevice reads snCode from this cache and updateChannel reads deviceId from it.
     */
    private NVRInfoBean nvrInfo;

    public void deleteDevice(ExecuteObserver<Boolean> executeObserver) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = DeviceType.MONITOR.getType();
        body.snCode = nvrInfo.deviceManage.snCode;
        // The success flag maps to true. Any other result throws with code 0 and the server
        // message.
        execute( ApiManager.getInstance().getStationApi().unbindDevice( body ).map( resultBean -> {
            if (resultBean.success) {
                return true;
            }
            throw new ExecuteException( 0, resultBean.msg );
        } ), executeObserver );
    }

    public void fetchNvrInfo(ExecuteObserver<NVRInfoBean> executeObserver) {
        execute( ApiManager.getInstance().getStationApi().getNvrInfo().map( bean -> {
            // A 200 code caches the device as well as returning it, so later deletes and renames
            // use the fresh data.
            if ("200".equals( bean.code )) {
                nvrInfo = bean.data;
                return nvrInfo;
            }
            if ("ant-station_120_B_100".equals( bean.code )) {
                // This server code is turned into 104501, which the presenter treats as no device
                // bound.
                throw new ExecuteException( 104501, bean.msg );
            }
            throw new ExecuteException( 0, bean.msg );
        } ), executeObserver );
    }

    public void fetchRtspUrl(NVRChannelsInfoBean data, ExecuteObserver<String> executeObserver) {
        NVRChannelsInfoBean.RtspBody body = new NVRChannelsInfoBean.RtspBody();
        // The device and channel numbers come from the tapped channel bean, not from the cached
        // device.
        body.deviceId = data.deviceId;
        body.channelNum = data.channelNum;
        execute( ApiManager.getInstance().getStationApi().getNvrRtspUrl( body ).map( bean -> {
            if ("200".equals( bean.code )) {
                return bean.data;
            }
            throw new ExecuteException( 0, bean.msg );
        } ), executeObserver );
    }

    public void updateChannel(String name, String channelNum, ExecuteObserver<Boolean> executeObserver) {
        NVRChannelsInfoBean.Update data = new NVRChannelsInfoBean.Update();
        // The device id comes from the cache. The channel itself is identified by the number
        // passed in.
        data.deviceId = nvrInfo.deviceNvr.deviceId;
        data.channelName = name;
        data.channelNum = channelNum;
        execute( ApiManager.getInstance().getStationApi().updateNvrChannel( data ).map( bean -> {
            if ("200".equals( bean.code )) {
                return true;
            }
            throw new ExecuteException( 0, bean.msg );
        } ), executeObserver );
    }

    public void setNvrInfo(NVRInfoBean data) {
        this.nvrInfo = data;
    }
}
