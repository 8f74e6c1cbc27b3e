/*
 * Holds the child station being viewed and a cached business record, and makes the station's
 * network calls. setStation must be called first, because updateEmployeeCode and switchStation
 * read the station id. switchStation logs into the child station and writes the returned tokens
 * and station info into the same station object the presenter holds. It then copies the child's
 * flags into UserSession, so later pages read the child's settings from the session.
 */
package com.sf.business.module.parentAndChildStation.child.detail;

import com.sf.api.bean.estation.HierarchyCodeBean;
import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.SFBusinessBean;
import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.api.bean.estation.parentAndChild.SwitchStationRelationLogin;
import com.sf.api.bean.userSystem.LoginBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.core.ActivityStack;
import app.shared.SystemUtils2;

public class ChildStationDetailModel extends TaskExecutor {
    /**
     * Set from the launching intent. switchStation changes this same instance in place and also
     * emits it as its result.
     */
    private ParentAndChildStationInfoBean station;
    /**
     * Filled only by a successful queryBusinessInfo and null until then; the presenter uses this
     * null to decide whether to fetch the record.
     */
    private SFBusinessBean sfBusiness;

    public ParentAndChildStationInfoBean getStation(){
        return station;
    }
    public SFBusinessBean getSfBusiness(){
        return sfBusiness;
    }

    public void updateEmployeeCode(String employeeCode, ExecuteObserver<Boolean> observer){
        HierarchyCodeBean.RequestBody body=new HierarchyCodeBean.RequestBody();
        body.juniorStationId=station.stationId;
        body.expressEmployeeCode=employeeCode;
        // A response whose code is not "200" is thrown as an ExecuteException, which turns the
        // call into a failure; otherwise the result is always TRUE.
        execute(ApiManager.getInstance().getStationApi().assignJuniorEmpNo(body).map(baseResultBean -> {
            if(!"200".equals(baseResultBean.code)){
                throw new ExecuteException(baseResultBean.code,baseResultBean.msg);
            }
            return Boolean.TRUE;
        }), observer);
    }

    public void queryBusinessInfo(ExecuteObserver<SFBusinessBean> observer){
        execute(ApiManager.getInstance().getStationApi().getSfBusinessInfo().map(baseResultBean -> {
            // A "200" reply with null data also fails, so a successful call never sets the cache
            // to null.
            if(!"200".equals(baseResultBean.code)|| baseResultBean.data==null){
                throw new ExecuteException(baseResultBean.code,baseResultBean.msg);
            }
            sfBusiness=baseResultBean.data;
            return sfBusiness;
        }), observer);
    }
    public void setStation(ParentAndChildStationInfoBean station){
        this.station=station;
    }

    public void switchStation(ExecuteObserver<ParentAndChildStationInfoBean> observer){
        SwitchStationRelationLogin login = new SwitchStationRelationLogin();
        // The device fields come from the current context and from the application, and
        // switchStationId picks the child station to log into.
        login.deviceNum = SystemUtils2.getDeviceVersionInfo(ActivityStack.getInstance().getContext());
        login.deviceId = SystemUtils2.getDeviceInfo(ActivityStack.getInstance().getApplication());
        login.switchStationId = station.stationId;
        // 先登录授权，然后获取权限信息，最后给UserSession赋值
        execute(ApiManager.getInstance().getStationApi().switchStationLogin(login).map(baseResultBean -> {
            if (!"200".equals(baseResultBean.code)) {
                throw new ExecuteException(baseResultBean.code,baseResultBean.msg);
            }
            // 给子站点赋值下登录标识
            LoginBean.Result data = baseResultBean.data;
            station.token=data.accessToken;
            station.refreshToken=data.refreshToken;
            //先给UserSession赋值下(切换登录后拉下信息)
            UserSession.getInstance().setParentAndChildStation(station);
            return station;
        }).concatMap(childStationInfo -> ApiManager.getInstance().getStationApi().getLoginStationInfo().map(baseResultBean -> {
            if (!"200".equals(baseResultBean.code)) {
                throw new ExecuteException(baseResultBean.code,baseResultBean.msg);
            }
            // 给子站点赋值下站点信息
            station.childStationInfo=baseResultBean.data;
            // Each setter is paired with the field given here by position, not by matching names.
            UserSession.getInstance().setChildCanSignOut(station.childStationInfo.canSignOut);
            UserSession.getInstance().setChildCanQueryAddress(station.childStationInfo.canQueryAddress);
            UserSession.getInstance().setChildStationAddTemplate(station.childStationInfo.stationAddTemplate);
            UserSession.getInstance().setChildCheckPhoneNumber(station.childStationInfo.checkPhoneNumber);
            UserSession.getInstance().setChildPermissionItems(station.childStationInfo.disabledPermissions);
            UserSession.getInstance().setChildCanCheck130(station.childStationInfo.canCheck130);
            UserSession.getInstance().setChildNeedCheckLocationPermission(station.childStationInfo.needCheckLocationPermission);
            // The cabinet and light flags are read straight from the response data, the same
            // object that was just stored as childStationInfo.
            UserSession.getInstance().setCabinetStation(baseResultBean.data.cabinetStationFlag);
            UserSession.getInstance().setLightStation(baseResultBean.data.lightStationFlag);
            return station;

        })), observer);
    }
}
