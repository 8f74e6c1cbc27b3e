/*
 * Loads the station's bound access-control or parcel-check devices from the server and keeps them
 * in one list that the screen shows. requestDevices maps the type string to a server code and
 * treats any response code other than "200" as an ExecuteException carrying the server message. On
 * success it hands the observer that shared list.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.list;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BoundDeviceListModel extends TaskExecutor {
    /**
     * The adapter holds this same list, so results are copied into it in place.
     */
    private final List<TerminalEquipmentEntity> devices = new ArrayList<>();

    public List<TerminalEquipmentEntity> getDevices() {
        return devices;
    }

    /**
     * "DEVICE_CHECK_PACKAGE" lists parcel-check devices; any other value lists access control.
     */
    public void requestDevices(String deviceType, ExecuteObserver<List<TerminalEquipmentEntity>> observer) {
        TerminalEquipmentEntity.Request request = new TerminalEquipmentEntity.Request();
        // Example: "DEVICE_CHECK_PACKAGE" sends the parcel-check code, while null or any other
        // string sends the access-control code.
        request.deviceType = ("DEVICE_CHECK_PACKAGE".equals(deviceType)
                ? DeviceType.CHECK_PACKAGE_DEVICE_EQUIPMENT : DeviceType.ACCESS_CONTROL_EQUIPMENT).getType();
        execute(ApiManager.getInstance().getStationApi().queryTerminalEquipments(request).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(0, result.msg);
            }
            // A null data field gives an empty list rather than an error.
            List<TerminalEquipmentEntity> fresh = new ArrayList<>();
            if (result.data != null) {
                fresh.addAll(result.data);
            }
            // The clear and refill run on the main looper, so the shared list changes on the
            // thread that draws it; the observer receives that same instance.
            new Handler(Looper.getMainLooper()).post(() -> {
                devices.clear();
                devices.addAll(fresh);
            });
            return devices;
        }), observer);
    }
}
