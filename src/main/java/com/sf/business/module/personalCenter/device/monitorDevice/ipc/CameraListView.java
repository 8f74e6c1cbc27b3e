/*
 * Receives the channel list, the playback URL for the chosen channel, and the request to open the
 * VLC download page.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.ipc;

import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 查看某个操作时刻各摄像头的录像
 */
public interface CameraListView extends BaseView {

    void showChannels(List<NVRChannelsInfoBean> channels);

    /**
     * 回放地址，交给VLC播放
     */
    void onPlayUrlReceived(String url);

    void downloadVlc();
}
