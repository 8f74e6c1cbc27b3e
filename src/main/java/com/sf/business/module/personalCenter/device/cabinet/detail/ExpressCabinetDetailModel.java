/*
 * Sends the unbind request for an express cabinet, built from the device type plus the equipment's
 * SN and manufacturer key.
 */
package com.sf.business.module.personalCenter.device.cabinet.detail;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class ExpressCabinetDetailModel extends TaskExecutor {

    public void deleteDevice(TerminalEquipmentEntity equipment, ExecuteObserver<Boolean> observer) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = DeviceType.EXPRESS_CABINET_DEVICE.getType();
        body.snCode = equipment.snCode;
        // Uses the manufacturer key, not the display text shown on the detail screen.
        body.manufacturer = equipment.manufacturer;
        execute(ApiManager.getInstance().getStationApi()
                .unbindDevice(body)
                .map(baseResultBean -> {
                    // Every failure maps to code 0, which the presenter reports as a toast.
                    if (!baseResultBean.success) {
                        throw new ExecuteException(0, baseResultBean.msg);
                    }
                    return true;
                }), observer);
    }

}
