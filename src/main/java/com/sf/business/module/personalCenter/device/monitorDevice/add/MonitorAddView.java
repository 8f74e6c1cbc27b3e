package com.sf.business.module.personalCenter.device.monitorDevice.add;

import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.frame.base.BaseView;

/**
 * 绑定监控设备 - View
 */
public interface MonitorAddView extends BaseView {

    /**
     * 添加结果回调
     */
    void onAddResult(boolean success);

    /**
     *  更新结果回调
     */
    void onUpdateResult(boolean success);

    /**
     *  填写编辑表单内容
     */
    void fillEditForm(NVRInfoBean.NVRDeviceInfoBean info);

    /**
     *  跳转下载VLC页面
     */
    void downloadVlc();

    /**
     *  添加监控设备结果回调
     */
    void onDeviceBound(boolean success);

}
