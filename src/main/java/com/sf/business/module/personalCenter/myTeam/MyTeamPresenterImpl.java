/*
 * Drives the team screen. It reloads employees on every onStart, so returning from the detail
 * screen shows fresh data. addEmployee reuses the cached employee code until it expires. Removal
 * is a two-step flow: removeSelected shows a prompt tagged "移除员工", and onDialogConfirm matches
 * that tag, deletes the selected employees and reloads. manageMode decides whether row selections
 * are kept.
 */
package com.sf.business.module.personalCenter.myTeam;

import android.content.Intent;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

public class MyTeamPresenterImpl extends MyTeamPresenter {

    private boolean manageMode = false; // 管理模式开关

    @Override
    protected MyTeamModel initModel() {
        return new MyTeamModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, including the first, so the list always comes from the server.
        refreshEmployees();
    }

    @Override
    void handleIntent(Intent intent) {
    }

    /**
     * 加载员工数据
     */
    private void refreshEmployees() {
        getView().showLoading("加载数据...");
        getModel().loadEmployees(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                // Passes the model's shared list, which lets the adapter keep one reference across
                // reloads.
                getView().showEmployees(getModel().getEmployees());
            }

            @Override
            protected void onFail(int executeErrorCode, String executeErrorMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(executeErrorMsg);
            }
        });
    }

    /**
     * 切换单个员工的选择状态
     */
    @Override
    void toggleSelect(EmployeeInfoBean item, int pos) {
        if (!CollectionUtils.isEmptyCollection(getModel().getEmployees())) {
            // Flips the flag on the bean itself. Writing it back at pos stores the same object and
            // keeps the list consistent.
            item.isSelected = !item.isSelected;
            getModel().getEmployees().set(pos, item);
        }
        getView().refreshList();
    }

    @Override
    void addEmployee() {
        // expireTime is compared directly with server time in milliseconds. For example, an
        // expireTime of 1000 and a server time of 900 reuse the cached code; at 1000 or later, a
        // new code is fetched.
        if (getModel().getEmployeeCodeResult() != null && getModel().getEmployeeCodeResult().expireTime > DateUtils.getServerTimeMillis()) {
            getView().showEmployeeDialog(getModel().getEmployeeCodeResult());
        } else {
            getView().showLoading("获取数据...");
            getModel().generateEmployeeCode(new ExecuteObserver<EmployeeInfoBean.Result>() {
                @Override
                protected void onSuccess(EmployeeInfoBean.Result result) throws Exception {
                    getView().dismissLoading();
                    getView().showEmployeeDialog(result);
                }

                @Override
                protected void onFail(int executeErrorCode, String executeErrorMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showErrorDialog(executeErrorMsg);
                }
            });
        }
    }

    @Override
    public void removeSelected() {
        // An empty or null selection stops here with a toast, so no prompt is shown and nothing is
        // deleted.
        if (CollectionUtils.isEmptyCollection(getModel().getSelectedEmployees())) {
            getView().showToastMessage("请选择需要移除的员工");
            return;
        }
        // With two employees selected, the message shows 2. The "移除员工" tag must match the check in
        // onDialogConfirm, or confirming does nothing.
        getView().showPromptDialog("温馨提示", String.format("确认移除%s个员工?", getModel().getSelectedEmployees().size()), "移除", R.color.auto_blue_006BE5,
                "移除员工", null);
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        // Other dialog tags fall through to the base handling only.
        super.onDialogConfirm(tag, data);
        if ("移除员工".equals(tag)) {
            getView().showLoading("提交数据...");
            getModel().deleteSelected(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage("移除成功");
                    refreshEmployees();
                }

                @Override
                protected void onFail(int executeErrorCode, String executeErrorMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showErrorDialog(executeErrorMsg);
                }
            });
        }
    }

    @Override
    public void setManageMode(boolean isManage) {
        // Stores the mode and updates the bars in one step.
        getView().setEditMode(manageMode = isManage);
        if (!manageMode) { // 退出编辑时清空
            getModel().clearSelected();
            // Clears every bean's flag, so rows show as unselected the next time manage mode is
            // entered.
            selectAll(false);
        }
        getView().refreshList();
    }


    // 工具方法：批量更新列表对象状态
    private void selectAll(boolean isSelected) {
        if (!CollectionUtils.isEmptyCollection(getModel().getEmployees())) {
            for (EmployeeInfoBean e : getModel().getEmployees()) {
                e.isSelected = isSelected;
            }
        }
    }
}
