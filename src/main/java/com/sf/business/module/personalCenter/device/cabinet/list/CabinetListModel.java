/*
 * Fetches the station's express-cabinet devices and keeps them in one list that is also handed to
 * the presenter and the adapter. That list object is never replaced. Only its contents are
 * swapped, so every holder of getCabinets() sees the new rows once the swap has run.
 */
package com.sf.business.module.personalCenter.device.cabinet.list;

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

/**
 * Describe: 数据层，处理数据
 */
public class CabinetListModel extends TaskExecutor {
    /**
     * The single list instance shared with the adapter. Reassigning this field would leave the
     * adapter showing a stale list.
     */
    private List<TerminalEquipmentEntity> entities = new ArrayList<>();

    public List<TerminalEquipmentEntity> getCabinets() {
        return entities;
    }

    /**
     * 获取快递柜类型的设备
     */
    public void requestCabinets(ExecuteObserver<List<TerminalEquipmentEntity>> observer) {
        TerminalEquipmentEntity.Request request = new TerminalEquipmentEntity.Request();
        // Restricts the query to the express-cabinet device type.
        request.deviceType = DeviceType.EXPRESS_CABINET_DEVICE.getType();
        execute(ApiManager.getInstance().getStationApi().queryTerminalEquipments(request).map(response -> {
                    // A reply code other than "200" throws ExecuteException with the server
                    // message, so the request fails and the list is left untouched.
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(0, response.msg);
                    }
                    // Replaced in place, not appended, so a refresh never duplicates rows. This
                    // runs on the main thread, where the adapter reads the list.
                    List<TerminalEquipmentEntity> fresh = new ArrayList<>(response.data);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        entities.clear();
                        entities.addAll(fresh);
                    });
                    // Returns the shared list rather than the copy, so the observer receives the
                    // same object the adapter holds.
                    return entities;
                }
        ), observer);
    }
}
