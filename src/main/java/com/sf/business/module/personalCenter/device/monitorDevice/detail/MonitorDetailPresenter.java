/*
 * Declares what the detail screen asks of its presenter: load the device, play a channel, rename a
 * channel and read the launch intent.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.detail;

import android.content.Intent;

import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class MonitorDetailPresenter extends BasePresenter<MonitorDetailView, MonitorDetailModel> {

    abstract void loadNvrInfo();

    abstract void playChannel(NVRChannelsInfoBean data);

    abstract void renameChannel(String editingName, String channelNum);

    abstract void handleIntent(Intent intent);
}
