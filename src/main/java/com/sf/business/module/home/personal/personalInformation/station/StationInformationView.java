/*
 * Callbacks the presenter uses to drive the station screen: the Activity for launching screens and
 * setting results, the employee picker, the business-time text, closing the editor, and the full
 * station display.
 */
package com.sf.business.module.home.personal.personalInformation.station;

import android.app.Activity;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface StationInformationView extends BaseView {
    Activity getActivity();
    void showEmployees(List<EmployeeInfoBean> employees);
    void showBusinessTime(String startTime, String endTime);
    /** 关闭编辑的对话框 */
    void dismissEditDialog();
    /** 显示驿站信息 */
    void showStationInfo(StationInfoBean info);
}
