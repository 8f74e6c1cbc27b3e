/*
 * Lists what the detail presenter calls on its screen: showing full device info, updating only the
 * name, closing the rename dialog and reacting to a completed unbind.
 */
package com.sf.business.module.personalCenter.device.detail;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.BaseView;

/**
 * Describe: 视图层
 */

public interface DeviceDetailView extends BaseView {
    /**
     * 更新名称UI
     */
    void showName(String name);

    /**
     * Called only after a successful unbind. The activity finishes here.
     */
    void onDeleted();

    void showDeviceInfo(DeviceInfoBean deviceInfo, DeviceType deviceType);

    void hideRenameDialog();
}
