/*
 * Contract through which the presenter hands the loaded parent station info to the screen.
 */
package com.sf.business.module.parentAndChildStation.parent;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.frame.base.BaseView;

/**
 * 上级驿站详情
 */
public interface ParentStationView extends BaseView {
    void showStationInfo(ParentAndChildStationInfoBean infoBean);
}
