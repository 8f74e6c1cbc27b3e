/*
 * Holds the paging state and the accumulated device list for the bound flash lamp screen, and runs
 * the two server calls through TaskExecutor.execute with the caller's observer. loadDevicePage
 * asks for 50 flash lamp devices per page. On code "200" it updates hasMoreData and either clears
 * the list (page 1) or appends to it, then returns the shared list. Any other code becomes an
 * ExecuteException with code 0 and the server message. deleteDevices sends one batch delete and
 * maps "200" to true in the same way.
 */
package com.sf.business.module.personalCenter.device.light.device.list;

import android.text.TextUtils;

import app.shared.Logger;
import app.util2.StringUtil2;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 光条设备绑定列表Model
 */
public class BoundFlashLampListModel extends TaskExecutor {

    /**
     * Public, so the presenter increments and resets it directly. The response handler compares
     * against this field, not the page argument.
     */
    public int pageNumber = 1;
    private boolean hasMoreData = true;
    /**
     * The same list object is returned every time, and the adapter displays it.
     */
    private final List<TerminalEquipmentEntity> devices = new ArrayList<>();

    /**
     * 批量删除设备
     */
    public void deleteDevices(List<String> snCodeList, ExecuteObserver<Boolean> callback) {
        TerminalEquipmentEntity.BatchDeviceBody body = new TerminalEquipmentEntity.BatchDeviceBody();
        body.deviceType = DeviceType.FLASH_LAMP_DEVICE.getType();
        body.snCodes = snCodeList;

        execute(ApiManager.getInstance().getStationApi()
                .deleteDevices(body)
                .map(response -> {
                    // A non-200 response becomes an error carrying code 0 and the server message,
                    // so the caller gets onFail instead of a Boolean.
                    if ("200".equals(response.code)) {
                        return true;
                    } else {
                        throw new ExecuteException(0,response.msg);
                    }
                }), callback);
    }

    public List<TerminalEquipmentEntity> getDevices() {
        return devices;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void loadDevicePage(int pageNumber, String snCode, ExecuteObserver<List<TerminalEquipmentEntity>> callback) {
        TerminalEquipmentEntity.PagingBody body =
                new TerminalEquipmentEntity.PagingBody();
        body.deviceType = DeviceType.FLASH_LAMP_DEVICE.getType();
        body.pageNumber = pageNumber;
        body.pageSize = 50;
        // A null or empty snCode leaves the filter unset, which lists every flash lamp device.
        if (!TextUtils.isEmpty(snCode)) {
            body.snCode = snCode;
        }

        execute(ApiManager.getInstance()
                .getStationApi()
                .queryTerminalEquipmentPage(body)
                .map(pageResult -> {
                    if ("200".equals(pageResult.code)) {
                        // Total pages are rounded up. For example, total 120 with size 50 gives
                        // 2.4, which rounds to 3.
                        int totalPage = StringUtil2.divideSafely(
                                String.valueOf(pageResult.data.total),
                                String.valueOf(body.pageSize),
                                RoundingMode.UP,
                                0
                        );
                        Logger.info("BoundFlashLampListModel", "totalPage = " + totalPage);
                        // With 3 total pages, page 2 gives true and page 3 gives false.
                        hasMoreData = this.pageNumber < totalPage;
                        Logger.info("BoundFlashLampListModel", "mIsHasMoreData = " + hasMoreData);
                        // Clearing on page 1 makes a refresh replace the list, while later pages
                        // append to it.
                        if (this.pageNumber == 1) {
                            devices.clear();//清空数据
                        }
                        devices.addAll(pageResult.data.list);

                    }else {
                        throw new ExecuteException(0, pageResult.msg);
                    }
                    return devices;
                }), callback);

    }
}
