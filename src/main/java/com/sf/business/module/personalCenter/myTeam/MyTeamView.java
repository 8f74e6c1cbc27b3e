/*
 * Callbacks MyTeamPresenterImpl uses to render the employee list, switch between normal and manage
 * mode, and show the employee code.
 */
package com.sf.business.module.personalCenter.myTeam;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface MyTeamView extends BaseView {
    /**
     * 展示员工列表
     */
    void showEmployees(List<EmployeeInfoBean> employees);

    /**
     * 批量操作模式开关
     */
    void setEditMode(boolean isEdit);

    /**
     * Redraws rows after selection flags change, without reloading data.
     */
    void refreshList();

    /**
     * Shows the generated or cached code result for adding a member.
     */
    void showEmployeeDialog(EmployeeInfoBean.Result result);


}
