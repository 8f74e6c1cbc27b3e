/*
 * Keeps the cached list of bound lamp-strip base stations and refreshes it from the station API.
 * requestDevices asks for that one device type. It replaces the cache only on a "200" code and
 * hands the same list object to the observer.
 */
package com.sf.business.module.personalCenter.device.light.station.list;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 灯条基站列表数据缓存、请求、更新
 */

public class BoundFlashLampStationListModel extends TaskExecutor {

    /**
     * Starts empty, so the first cached display shows an empty list.
     */
    private List<TerminalEquipmentEntity> devices = new ArrayList<>();

    /**
     * 获取缓存的数据
     */
    public List<TerminalEquipmentEntity> getDevices() {
        return devices;
    }

    /**
     * 请求数据并更新
     * @param observer observer
     */
    public void requestDevices(ExecuteObserver<List<TerminalEquipmentEntity>> observer) {
        TerminalEquipmentEntity.Request request = new TerminalEquipmentEntity.Request();
        request.deviceType = DeviceType.FLASH_LAMP_STATION_DEVICE.getType();

        execute(ApiManager.getInstance().getStationApi()
                .queryTerminalEquipments(request)
                .map(resultBean -> {
                    // Any code other than "200" becomes a failure with error code 0, and the old
                    // cache stays as it was.
                    if (!"200".equals(resultBean.code)) {
                        throw new ExecuteException(0, resultBean.msg);
                    }
                    devices.clear();
                    devices.addAll(resultBean.data);
                    // Clear and addAll keep the same list instance that getDevices returned
                    // before.
                    return devices;
                }), observer);
    }
}
