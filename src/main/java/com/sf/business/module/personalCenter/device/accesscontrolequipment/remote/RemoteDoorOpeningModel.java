/*
 * Wraps the two station API calls used for remote door opening and keeps the last fetched device
 * list. Each call checks the reply's code: "200" yields the data, and any other code is thrown as
 * an ExecuteException carrying the server message. The result or error goes to the observer passed
 * to the inherited execute.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程开门
*/
public class RemoteDoorOpeningModel extends TaskExecutor {
    //终端设备列表
    private List<TerminalEquipmentEntity> devices;

    public RemoteDoorOpeningModel() {
        devices = new ArrayList<>();
    }

    /**
     * Returns the live cached list, not a copy; it stays empty until a fetch succeeds.
     */
    public List<TerminalEquipmentEntity> getDevices() {
        return devices;
    }


    public void openDoor(String snCode, ExecuteObserver<Boolean> observer) {
        TerminalEquipmentEntity.SnCodeBody body = new TerminalEquipmentEntity.SnCodeBody();
        body.snCode = snCode;
        execute(ApiManager.getInstance().getStationApi().openGateMachine(body)
                .map(bean -> {
                    if (!"200".equals(bean.code)) {
                        throw new ExecuteException(0, bean.msg);
                    } else {
                        return bean.data;
                    }
                }), observer);
    }

    public void fetchDevices(ExecuteObserver<List<TerminalEquipmentEntity>> observer) {
        TerminalEquipmentEntity.Request request = new TerminalEquipmentEntity.Request();
        // Fixed filters restrict the query to a single device type and manufacturer.
        request.deviceType = "gate_machine";
        request.manufacturer = "yingda";
        execute(ApiManager.getInstance().getStationApi().queryTerminalEquipments(request)
                .map(bean -> {
                    if (!"200".equals(bean.code)) {
                        throw new ExecuteException(0, bean.msg);
                    } else {
                        // Refills the same list instance in place, so references obtained from
                        // getDevices see the new devices.
                        devices.clear();
                        devices.addAll(bean.data);
                        return devices;
                    }
                }), observer);
    }
}
