/*
 * Loads one flash-lamp device's detail by SN code and keeps the last successful result, which the
 * detail screen reads when deciding how to send light commands. A failed response becomes an
 * ExecuteException with code 0 and the server message, and the stored detail stays unchanged.
 */
package com.sf.business.module.personalCenter.device.light.device.detail;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class FlashLampDetailModel extends TaskExecutor {
    private TerminalEquipmentEntity terminalEquipment;

    public TerminalEquipmentEntity getTerminalEquipment() {
        return terminalEquipment;
    }

    public void fetchDetail(String snCode, ExecuteObserver<TerminalEquipmentEntity> observer) {
        TerminalEquipmentEntity.TerminalEquipmentDetailBody body = new TerminalEquipmentEntity.TerminalEquipmentDetailBody();
        body.snCode = snCode;
        body.deviceType = DeviceType.FLASH_LAMP_DEVICE.getType();
        execute(ApiManager.getInstance().getStationApi().getTerminalEquipmentDetail(body).map(result -> {
            if (result.success){
                // Stores and returns the data in one step; a success response with null data makes
                // the stored detail null.
                return terminalEquipment = result.data;
            } else {
                throw new ExecuteException(0,result.msg);
            }
        }),observer);
    }
}
