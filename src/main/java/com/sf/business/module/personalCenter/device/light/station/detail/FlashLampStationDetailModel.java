/*
 * Unbinds a lamp-strip base station through the station API. It sends the device type, SN code and
 * manufacturer code, and turns a response without success into a failure that reaches the
 * observer.
 */
package com.sf.business.module.personalCenter.device.light.station.detail;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

/**
 * 描述	  ：灯条基站设备详情
 */

public class FlashLampStationDetailModel extends TaskExecutor {

    /**
     * 删除灯条基站设备
     * @param entity entity
     * @param observer observer
     */
    public void requestDelete(TerminalEquipmentEntity entity, ExecuteObserver<Boolean> observer) {
        // The entity must be non-null, because its SN code and manufacturer code are read
        // directly. The manufacturer code is sent, not the display text.
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        // 设备类型
        body.deviceType = DeviceType.FLASH_LAMP_STATION_DEVICE.getType();
        // SN码
        body.snCode = entity.snCode;
        // 厂商
        body.manufacturer = entity.manufacturer;

        execute(ApiManager.getInstance().getStationApi().unbindDevice(body)
                .map(bean -> {
                    if (!bean.success) {
                        // Throwing inside map sends the server message to the observer's onFail
                        // with error code 0.
                        throw new ExecuteException(0, bean.msg);
                    }
                    // The Boolean is always true and only marks success, since every failure has
                    // already thrown.
                    return true;
                }), observer);
    }
}
