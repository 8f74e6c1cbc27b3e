/*
 * Lets the presenter open the monitor add or detail screen, chosen by whether the bean is null.
 */
package com.sf.business.module.personalCenter.device.add;

import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.frame.base.BaseView;

public interface DeviceAddView extends BaseView {

    void openMonitor(NVRInfoBean bean);

}
