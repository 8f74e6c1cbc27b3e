package com.sf.business.module.personalCenter.device.monitorDevice.detail;

import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.frame.base.BaseView;

/**
 * Callbacks the presenter uses to push device data, delete and rename results, play URLs and
 * download requests to the screen.
 */
public interface MonitorDetailView extends BaseView {
    void showNvrDetail(NVRInfoBean dataBean);

    void downloadVlc();

    void onDeleteSuccess();

    void onChannelNameUpdated();

    void onPlayUrlReceived(String url);
}
