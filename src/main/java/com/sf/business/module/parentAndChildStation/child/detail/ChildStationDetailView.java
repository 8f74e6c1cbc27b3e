/*
 * View operations the detail presenter uses beyond BaseView: showing the station, updating the
 * business line after a save, opening the employee code dialog and handing out the Activity.
 */
package com.sf.business.module.parentAndChildStation.child.detail;

import android.app.Activity;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.frame.base.BaseView;

public interface ChildStationDetailView extends BaseView {
    void showStationInfo(ParentAndChildStationInfoBean station);
    void setInterfaceVisible(boolean isVisible);
    void setEmployeeCode(String employeeCode);
    void showEditCodeDialog(ParentAndChildStationInfoBean station, String employeeCode);
    // 获取Activity实例用于权限请求
    Activity getActivity();
}
