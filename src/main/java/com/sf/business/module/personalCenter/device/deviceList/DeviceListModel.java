/*
 * Queries the server for the devices of one type and hands the result to the caller through the
 * task executor. Successful responses are copied into one list owned by the model, so every caller
 * gets the same list object, refilled on each call.
 */
package com.sf.business.module.personalCenter.device.deviceList;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 设备列表
 */
public class DeviceListModel extends TaskExecutor {

    /**
     * Shared by all queries; its contents are replaced on each successful response, and callers
     * keep a reference to it.
     */
    List<DeviceInfoBean> deviceInfoList = new ArrayList<>();

    public void queryDeviceList(DeviceType deviceType, ExecuteObserver<List<DeviceInfoBean>> callback) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        // The request carries only the type code; for example, a type whose getType() is "bar"
        // sends deviceType "bar".
        body.deviceType = deviceType.getType();
        execute(ApiManager.getInstance().getStationApi().listDeviceInfo(body)
                .map(response -> {
                    // Any code other than the string "200" becomes an ExecuteException with code 0
                    // and the server's message, and the shared list is left as it was.
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(0, response.msg);
                    }
                    deviceInfoList.clear();
                    deviceInfoList.addAll(response.data);
                    return deviceInfoList;
                }), callback);
    }

}
