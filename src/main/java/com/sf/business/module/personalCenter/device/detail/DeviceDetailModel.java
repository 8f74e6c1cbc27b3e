/*
 * Wraps three station API calls for a single device: query, rename and unbind. Each builds a
 * DeviceInfoBean.Body that identifies the device by serial and type string and runs it through
 * TaskExecutor.execute. The reply maps to a result or to an ExecuteException carrying the server
 * message. The query checks for code "200", while rename and unbind check the success flag.
 */
package com.sf.business.module.personalCenter.device.detail;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

/**
 * Describe: 数据层，处理数据
 */

public class DeviceDetailModel extends TaskExecutor {

    /**
     * Only the name is new. The type and serial are copied from the bean passed in, which must be
     * non-null.
     */
    public void updateDeviceName(String name, ExecuteObserver<Boolean> observer, DeviceInfoBean deviceInfoBean) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = deviceInfoBean.deviceType;
        body.snCode = deviceInfoBean.snCode;
        body.name = name;
        execute(ApiManager.getInstance().getStationApi().updateDeviceInfo(body).map(response -> {
            if (!response.success) {
                throw new ExecuteException(0, response.msg);
            }
            return true;
        }), observer);
    }

    /**
     * 解绑设备
     */
    public void deleteDevice(String sn, String deviceType, ExecuteObserver<Boolean> observer) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = deviceType;
        body.snCode = sn;
        execute(ApiManager.getInstance().getStationApi().unbindDevice(body).map(response -> {
            if (!response.success) {
                throw new ExecuteException(0, response.msg);
            }
            return true;
        }), observer);
    }

    public void queryDevice(String sn, DeviceType deviceType, ExecuteObserver<DeviceInfoBean> observer) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = deviceType.getType();
        body.snCode = sn;
        execute(ApiManager.getInstance().getStationApi().getDeviceInfo(body).map(
                response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(0, response.msg);
                    }
                    // data may be null. The presenter skips showing a null result.
                    return response.data;
                }), observer);
    }
}
