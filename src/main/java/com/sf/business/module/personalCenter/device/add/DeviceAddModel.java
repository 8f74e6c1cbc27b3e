/*
 * Wraps two station API calls as tasks run by the inherited execute. Each response envelope is
 * unwrapped into its data, or a non-200 code is thrown as an ExecuteException that reaches the
 * observer's onFail.
 */
package com.sf.business.module.personalCenter.device.add;

import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.Observable;

public class DeviceAddModel extends TaskExecutor {

    /**
     * Holds the last NVR bean fetched with code 200; only written here.
     */
    private NVRInfoBean nvrInfo;

    /**
     * 查询NVR信息
     */
    public void fetchNvrInfo(ExecuteObserver<NVRInfoBean> dataOb) {
        Observable<NVRInfoBean> observable = ApiManager.getInstance().getStationApi().getNvrInfo()
                .map(data -> {
                    if ("200".equals(data.code)) {
                        nvrInfo = data.data;
                        return nvrInfo;
                    } else if ("ant-station_120_B_100".equals(data.code)){
                        // The server code "ant-station_120_B_100" becomes the number 104501, which
                        // the presenter treats as "no NVR yet" rather than an error. Every other
                        // non-200 code becomes 0 with the server message.
                        throw new ExecuteException(104501, data.msg);
                    } else {
                        throw new ExecuteException(0, data.msg);
                    }
                });
        execute(observable, dataOb);
    }

    /**
     * 查询设备PnP配置
     */
    public void fetchDevicePnp(ExecuteObserver<DevicePnpBean> dataOb) {
        Observable<DevicePnpBean> observable = ApiManager.getInstance().getEMonitorApi().checkBindPageProp()
                .map(data -> {
                    if ("200".equals(data.code)) {
                        return data.data;
                    } else {
                        // Unlike fetchNvrInfo, the server code is passed through instead of being
                        // mapped to a number.
                        throw new ExecuteException(data.code, data.msg);
                    }
                });
        execute(observable, dataOb);
    }


}
