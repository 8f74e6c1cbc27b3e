/*
 * Runs the network requests behind the station base info edit screen and holds the station record
 * and coordinates being edited. Each request method wraps an API call in a map step that turns a
 * failed response into an ExecuteException carrying the server message, then passes the result to
 * execute with an observer. loadStationInfo also writes the returned station info into the user
 * session before the observer gets it. The record starts as an empty bean and is replaced through
 * setStationBaseInfo, while latitude and longitude stay null until they are set.
 */
package com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class StationBaseInfoModel extends TaskExecutor {
    /**
     * Starts as an empty bean rather than null, so getStationBaseInfo returns non-null unless
     * setStationBaseInfo is given null.
     */
    private StationBaseInfoBean stationBaseInfo = new StationBaseInfoBean();
    /**
     * Boxed so that null can mean no position has been set yet.
     */
    private Double latitude;
    private Double longitude;

    public StationBaseInfoModel() {
        List<String> stationBusinessTypes=new ArrayList<>();
        List<String> stationBusinessSubTypes=new ArrayList<>();
    }

    public void verifyStationName(String stationName, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().checkStationName(stationName)
                .map(response -> {
                    // Success here means the string code "200"; any other code becomes an error
                    // with code 0 and the server message, and on success data is passed on as the
                    // Boolean result.
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(0, response.msg);
                    }
                    return response.data;
                }), observer);
    }

    public void completeTask(MyTaskBean requestBody) {
        // Only the two ids are copied into the request body, and the result goes to an observer
        // with empty success and failure handlers.
        MyTaskBean.CompleteBody completeBody = new MyTaskBean.CompleteBody();
        completeBody.taskRecordId = requestBody.taskRecordId;
        completeBody.receiveId = requestBody.receiveId;
        execute(ApiManager.getInstance().getSystemApi().completeTask(completeBody)
                .map(response -> {
                    // This endpoint reports success through a flag, and on failure the server's
                    // own code is kept in the exception.
                    if (response.success) {
                        return true;
                    } else {
                        throw new ExecuteException(response.code, response.msg);
                    }
                }), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }

    /**
     * 获取站点基础信息
     *
     * @param stationCode
     * @param ob
     */
    public void loadStationBaseInfo(String stationCode, ExecuteObserver<StationBaseInfoBean> ob) {
        execute(ApiManager.getInstance().getEBeaconApi().getStationBaseInfo(stationCode)
                .map(response -> {
                    // A missing data object also counts as failure, with code -10001, so the
                    // observer is never handed null data.
                    if (!"200".equals(response.code) || response.data == null) {
                        throw new ExecuteException(-10001, response.msg);
                    }
                    return response.data;
                }), ob);
    }

    public StationBaseInfoBean getStationBaseInfo() {
        return stationBaseInfo;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * 获取网点信息
     */
    public void loadStationInfo(ExecuteObserver<StationInfoBean> observer) {
        execute(ApiManager.getInstance().getEBeaconApi().getStationDetail()
                .map(response -> {
                    if ("200".equals(response.code) && response.data != null && response.data != null) {
                        // The session is updated inside the map step, before the observer is
                        // notified.
                        UserSession.getInstance().updateStationInfo(response.data.stationInfo);
                        return response.data;
                    } else {
                        throw new ExecuteException(0, response.msg);
                    }
                }), observer);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setStationBaseInfo(StationBaseInfoBean stationBaseInfo) {
        this.stationBaseInfo = stationBaseInfo;
    }

    public void updateStationAddress(StationInfoBean.StationAddressBody address, ExecuteObserver<Boolean> observer) {
        // Checks the success flag in the same way as completeTask and passes true on success.
        execute(ApiManager.getInstance().getEBeaconApi().startUpdateStationInfo(address)
                .map(response -> {
                    if (response.success) {
                        return true;
                    } else {
                        throw new ExecuteException(response.code, response.msg);
                    }
                }), observer);
    }
}
