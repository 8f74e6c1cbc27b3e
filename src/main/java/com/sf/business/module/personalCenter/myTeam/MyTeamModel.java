/*
 * Holds the current station's employees and the last generated employee code. loadEmployees
 * refills the employees list for the session's station id. Selection lives in each bean's
 * isSelected flag, and getSelectedEmployees collects the flagged beans. deleteSelected sends the
 * ids of those beans for removal. Failures raise ExecuteException with code 0 and the server's
 * message.
 */
package com.sf.business.module.personalCenter.myTeam;

import com.sf.api.bean.estation.DeleteEmployeeBean;
import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTeamModel extends TaskExecutor {
    /**
     * Created once and never reassigned, so views holding this list see every reload.
     */
    private List<EmployeeInfoBean> employees = new ArrayList<>();
    private EmployeeInfoBean.Result employeeCodeResult;

    public List<EmployeeInfoBean> getEmployees() {
        return employees;
    }

    /**
     * 加载员工列表
     */
    public void loadEmployees(ExecuteObserver<Boolean> observer) {
        EmployeeInfoBean.Body body = new EmployeeInfoBean.Body();
        body.stationId = UserSession.getInstance().getStationId();
        // The station id is read from the session on each call, not cached.
        execute(ApiManager.getInstance().getStationApi().listEmployees(body).map(apiBean -> {
            if (!apiBean.success) throw new ExecuteException(0, apiBean.msg);
            CollectionUtils.replaceList(employees, apiBean.data);
            return true;
        }), observer);
    }

    /**
     * 删除选中的员工
     */
    public void deleteSelected(ExecuteObserver<Boolean> observer) {
        DeleteEmployeeBean.Body deleteBean = new DeleteEmployeeBean.Body();
        ArrayList<Long> idList = new ArrayList<>();
        // The ids are those flagged at call time. For example, if two beans are flagged, two ids
        // are sent.
        for (EmployeeInfoBean employeeInfoBean : getSelectedEmployees()) {
            idList.add(employeeInfoBean.employeeId);
        }
        deleteBean.employeeIds = idList;

        execute(ApiManager.getInstance().getStationApi().deleteEmployee(deleteBean).map(apiBean -> {
            if (!apiBean.success) throw new ExecuteException(0, apiBean.msg);
            return true;
        }), observer);
    }

    public void clearSelected() {
        if (!CollectionUtils.isEmptyCollection(getSelectedEmployees())) {
            getSelectedEmployees().clear();
        }
    }

    /**
     * Builds a new list on each call. For three employees with only the second flagged, it returns
     * a one-element list. It returns null when no employees are loaded.
     */
    public List<EmployeeInfoBean> getSelectedEmployees() {
        if (!CollectionUtils.isEmptyCollection(getEmployees())) {
            List<EmployeeInfoBean> selected = new ArrayList<>();
            for (EmployeeInfoBean e : getEmployees()) {
                if (e.isSelected) {
                    selected.add(e);
                }
            }
            return selected;
        }
        return null;
    }

    public void generateEmployeeCode(ExecuteObserver<EmployeeInfoBean.Result> observer) {
        String stationId = UserSession.getInstance().getStationId();
        execute(ApiManager.getInstance().getStationApi().generateEmployeeCode(stationId).map(apiBean -> {
            if (!apiBean.success) throw new ExecuteException(0, apiBean.msg);
            // The code is cached so that addEmployee can reuse it until it expires.
            employeeCodeResult = apiBean.data;
            return employeeCodeResult;
        }), observer);
    }

    public EmployeeInfoBean.Result getEmployeeCodeResult() {
        return employeeCodeResult;
    }
}
