/*
 * Wraps the employee-detail API calls. loadDetail fetches one employee and caches the result in
 * detail. updatePermissions and updateNickName each post an UpdateBody that carries only the
 * fields being changed. Every response counts as success only when its code is "200"; otherwise an
 * ExecuteException with the server's code and message reaches the observer through execute.
 */
package com.sf.business.module.personalCenter.myTeam.MyTeamDetail;

import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

public class MyTeamDetailModel extends TaskExecutor {

    /**
     * Null until a loadDetail call succeeds. It is public, and getDetail returns the same
     * reference.
     */
    public EmployeeDetailInfoBean detail;

    /** 当前员工详情 */
    public EmployeeDetailInfoBean getDetail() { return detail; }

    /** 加载员工详情 */
    public void loadDetail(long employeeId, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().getEmployeeDetail(employeeId)
                .map(result -> {
                    // A "200" response with null data still fails, so detail is never overwritten
                    // with null.
                    if ("200".equals(result.code) && result.data != null) {
                        this.detail = result.data;
                        return true;
                    }
                    throw new ExecuteException(result.code, result.msg);
                }), observer);
    }

    /**
     * 更新权限：
     * 只需传分组或单条权限项其中之一，另一个为 null。
     * - 若传 group，则展开提交其所有 item
     * - 若传 item，则仅提交该 item
     * @param groupPermissionOrNull 分组（可空）
     * @param itemOrNull 单条权限项（可空）
     */
    public void updatePermissions(long employeeId,
                                  EmployeeDetailInfoBean.EmployeePermission groupPermissionOrNull,
                                  EmployeeDetailInfoBean.PermissionItem itemOrNull,
                                  ExecuteObserver<Boolean> observer) {
        EmployeeDetailInfoBean.UpdateBody body = new EmployeeDetailInfoBean.UpdateBody();
        body.employeeId = employeeId;
        List<EmployeeDetailInfoBean.UpdateBodyPermission> reqItems = new ArrayList<>();

        // If both arguments are given, the group wins. If both are null, an empty permissionItems
        // list is still sent.
        if (groupPermissionOrNull != null) {
            // 传的是 group
            for (EmployeeDetailInfoBean.PermissionItem pi : groupPermissionOrNull.items) {
                EmployeeDetailInfoBean.UpdateBodyPermission bp = new EmployeeDetailInfoBean.UpdateBodyPermission();
                bp.permissionId = pi.permissionId;
                // The item's current enable value is sent as it is, so the caller must already
                // have switched it before calling.
                bp.enable = pi.enable;
                reqItems.add(bp);
            }
        } else if (itemOrNull != null) {
            // 传的是 item
            EmployeeDetailInfoBean.UpdateBodyPermission bp = new EmployeeDetailInfoBean.UpdateBodyPermission();
            bp.permissionId = itemOrNull.permissionId;
            bp.enable = itemOrNull.enable;
            reqItems.add(bp);
        }
        body.permissionItems = reqItems;

        execute(ApiManager.getInstance().getStationApi().updateEmployeeDetail(body)
                .map(result -> {
                    if ("200".equals(result.code)) return true;
                    throw new ExecuteException(result.code, result.msg);
                }), observer);
    }

    /**
     * 更新昵称
     */
    public void updateNickName(long employeeId,
                               String nickName,
                               ExecuteObserver<Boolean> observer) {
        // Only employeeId and nickName are set, so this request carries no permissionItems.
        EmployeeDetailInfoBean.UpdateBody body = new EmployeeDetailInfoBean.UpdateBody();
        body.employeeId = employeeId;
        body.nickName = nickName;
        execute(ApiManager.getInstance().getStationApi().updateEmployeeDetail(body)
                .map(result -> {
                    if ("200".equals(result.code)) return true;
                    throw new ExecuteException(result.code, result.msg);
                }), observer);
    }
}
