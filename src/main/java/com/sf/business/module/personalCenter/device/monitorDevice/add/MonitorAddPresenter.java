package com.sf.business.module.personalCenter.device.monitorDevice.add;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * 绑定监控设备 - Presenter
 */
public abstract class MonitorAddPresenter extends BasePresenter<MonitorAddView, MonitorAddModel> {

    /**
     *  打开查看IP帮助页
     */
    public abstract void openIpHelp();

    /**
     * 修改摄像头数量
     * @param num
     */
    abstract void submitChannelCount(int num);

    /**
     *  解析传入的参数
     */
    abstract void parseIntent(Intent intent);
}
