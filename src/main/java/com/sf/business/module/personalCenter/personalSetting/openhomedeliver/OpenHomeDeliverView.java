/*
 * View contract that adds one call: show an image from a resource id.
 */
package com.sf.business.module.personalCenter.personalSetting.openhomedeliver;

import com.sf.frame.base.BaseView;

public interface OpenHomeDeliverView extends BaseView {
    void showImage(int res);
}
