/*
 * Fetches a station's info and its employee list through the station API, and caches both for the
 * presenter. Each request's map step throws ExecuteException on a bad response, which sends the
 * observer to onFail. Otherwise it stores the result before the observer's onSuccess runs.
 * saveStationInfo sends a partial update body and turns one specific error code into a fixed
 * message.
 */
package com.sf.business.module.home.personal.personalInformation.station;

import android.text.TextUtils;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class StationInformationModel extends TaskExecutor {

    /**
     * Created in the constructor, so it is never null. The getter returns this same instance,
     * which each successful fetch clears and refills.
     */
    private List<EmployeeInfoBean> employeeList;
    /**
     * Null until the first successful fetchStationInfo; the presenter checks this before opening
     * the base-info editor.
     */
    private StationInfoBean stationInfo;

    public StationInformationModel(){
        employeeList = new ArrayList<>();
    }

    public List<EmployeeInfoBean> getEmployeeList() {
        return employeeList;
    }
    public StationInfoBean getStationInfo(){ return stationInfo;}

    public void fetchStationInfo(ExecuteObserver<StationInfoBean> observer){
        execute(ApiManager.getInstance().getStationApi().getStationInfo(UserSession.getInstance().getStationId()).map(bean -> {
            // Success requires code "200" and non-null data; anything else fails with code 0 and
            // the server message.
            if(!"200".equals(bean.code) ||
                    bean.data == null){
                throw new ExecuteException(0, bean.msg);
            }else{
                setStationInfo(bean.data);
                // Also pushes the fresh station info into UserSession.
                UserSession.getInstance().updateStationInfo(bean.data.stationInfo);
                return bean.data;
            }
        }), observer);
    }

    public void fetchEmployees(ExecuteObserver<Boolean> observer){
        EmployeeInfoBean.Body body = new EmployeeInfoBean.Body();
        body.stationId = UserSession.getInstance().getStationId();

        execute(ApiManager.getInstance().getStationApi().listEmployees(body).map(bean -> {
            if(!bean.success){
                throw new ExecuteException(0, bean.msg);
            }else{
                // The list is cleared only after a successful response, so a failed fetch keeps
                // the previous list.
                employeeList.clear();
                if(bean.data != null){
                    for(EmployeeInfoBean it : bean.data){
                        // Entries missing a name or a mobile are dropped. If every entry is
                        // dropped, the list is empty, and the presenter will fetch again on the
                        // next tap.
                        if(!TextUtils.isEmpty(it.name) &&
                                !TextUtils.isEmpty(it.mobile)){
                            // 管理员的名字使用当前登录用户的真实姓名
                            if("admin".equals(it.employeeTypeCode)){
                                it.name = UserSession.getInstance().getUserInfo().realName;
                            }
                            employeeList.add(it);
                        }
                    }
                }
                return true;
            }
        }), observer);
    }

    public void setStationInfo(StationInfoBean stationInfo) {
        this.stationInfo = stationInfo;
    }

    public void saveStationInfo(StationInfoBean.Body body, ExecuteObserver<Boolean> observer){
        execute(ApiManager.getInstance().getStationApi().updateStationBase(body).map(bean -> {
            if(bean.success){
                return true;
            }else {
                // This one server code becomes code -1 with a fixed message; every other failure
                // keeps the server's code and message.
                if("ant-station_000_P_200".equals(bean.code)){
                    throw new ExecuteException(-1, "联系电话不正确，修改失败!");
                }else{
                    throw new ExecuteException(bean.code, bean.msg);
                }
            }
        }), observer);
    }

}
