/*
 * Adds playback lookup to the monitor detail model. It turns an operate time and a span into a
 * start and end window, then asks the server for the recording URL of one channel in that window.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.ipc;

import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.personalCenter.device.monitorDevice.detail.MonitorDetailModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class CameraListModel extends MonitorDetailModel {

    /**
     * 操作时刻前 before 秒到后 after 秒的回放地址
     */
    public void fetchPlaybackUrl(NVRChannelsInfoBean channel, long time, int before, int after, ExecuteObserver<String> observer) {
        NVRChannelsInfoBean.RtspBody body = new NVRChannelsInfoBean.RtspBody();
        body.deviceId = channel.deviceId;
        body.channelNum = channel.channelNum;
        // Times are in milliseconds and the spans are in seconds. Example: time 1,000,000 with
        // before 10 and after 5 gives a window from 990,000 to 1,005,000.
        body.startTime = time - before * 1000L;
        body.endTime = time + after * 1000L;
        execute(ApiManager.getInstance().getStationApi().getNvrPlaybackUrl(body).map(bean -> {
            // Only code "200" yields the URL; any other code fails with the server message.
            if ("200".equals(bean.code)) {
                return bean.data;
            }
            throw new ExecuteException(0, bean.msg);
        }), observer);
    }
}
