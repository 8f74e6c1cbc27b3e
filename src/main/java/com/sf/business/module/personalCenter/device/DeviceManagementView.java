/*
 * Extends BaseView with openMonitor, which the presenter calls after the NVR lookup.
 */
package com.sf.business.module.personalCenter.device;

import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.frame.base.BaseView;

public interface DeviceManagementView extends BaseView {

    void openMonitor(NVRInfoBean nvrInfo);

}
