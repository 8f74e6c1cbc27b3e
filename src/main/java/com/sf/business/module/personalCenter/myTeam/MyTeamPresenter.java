/*
 * Declares the actions MyTeamActivity forwards: add member, toggle a row, remove selected rows,
 * and switch manage mode, plus reading the launch intent.
 */
package com.sf.business.module.personalCenter.myTeam;

import android.content.Intent;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class MyTeamPresenter extends BasePresenter<MyTeamView, MyTeamModel> {

    abstract void handleIntent(Intent intent);

    abstract void addEmployee();

    abstract void toggleSelect(EmployeeInfoBean item, int position);

    public abstract void removeSelected();

    public abstract void setManageMode(boolean isManage);
}
