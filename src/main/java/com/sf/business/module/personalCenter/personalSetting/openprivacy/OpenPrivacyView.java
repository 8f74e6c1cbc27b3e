/*
 * View contract that adds an image setter and a mode dialog that is filled from the current
 * privacy config.
 */
package com.sf.business.module.personalCenter.personalSetting.openprivacy;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.frame.base.BaseView;

public interface OpenPrivacyView extends BaseView {
    void showImage(int res);

    void showPrivacyDialog(SaveConfigBean.PrivacyWayBillBean bean);
}
