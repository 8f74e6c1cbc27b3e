/*
 * Declares the operations that MyTeamDetailActivity forwards: reading the launch intent, pushing
 * permission changes, saving the nickname and handling back. It uses MyTeamDetailView as its view
 * and MyTeamDetailModel as its model.
 */
package com.sf.business.module.personalCenter.myTeam.MyTeamDetail;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class MyTeamDetailPresenter extends BasePresenter<MyTeamDetailView, MyTeamDetailModel> {

    abstract void handleIntent(Intent intent);

    /**
     * Callers pass exactly one non-null argument: the group for a group switch, or the item for a
     * single switch.
     */
    public abstract void updatePermission(EmployeeDetailInfoBean.EmployeePermission employeePermission, EmployeeDetailInfoBean.PermissionItem item);

    /**
     * The activity always passes null for the callback.
     */
    public abstract void saveNickName(String nickName,CallBackFunction function);

    /**
     * 返回操作，由左上角返回按钮和返回键触发
     */
    public abstract void goBack();
}
