/*
 * Sends the single unbind request. The device is identified by its serial, its manufacturer field
 * and the device type. A success flag maps to TRUE and a failure to ExecuteException code 0.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.detail;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class AccessControlEquipmentDetailModel extends TaskExecutor {

    //删除设备
    public void deleteDevice(TerminalEquipmentEntity terminalEquipmentEntity, String deviceType, ExecuteObserver<Boolean> observer) {
        DeviceInfoBean.Body requestParams = new DeviceInfoBean.Body();
        DeviceType typeName ;
        // Same mapping as binding: only "DEVICE_CHECK_PACKAGE" selects the check-package type; any
        // other value, null included, is treated as access control.
        if ("DEVICE_CHECK_PACKAGE".equals(deviceType)) {
            //查件设备
            typeName = DeviceType.CHECK_PACKAGE_DEVICE_EQUIPMENT;
        } else {
            typeName = DeviceType.ACCESS_CONTROL_EQUIPMENT;
        }
        requestParams.deviceType = typeName.getType();
        requestParams.snCode = terminalEquipmentEntity.snCode;
        // The request uses the entity's manufacturer field, not manufacturerText, which is what
        // the screen displays.
        requestParams.manufacturer = terminalEquipmentEntity.manufacturer;
        execute(ApiManager.getInstance().getStationApi().unbindDevice(requestParams)
                .map(bean -> {
                    if (bean.success) {
                        return Boolean.TRUE;
                    } else {
                        throw new ExecuteException(0, bean.msg);
                    }
                }), observer);

    }
}
