/*
 * Wraps the station API calls for flash-lamp batches: checking a list of SN codes, fetching
 * unbound codes, and adding a batch for a manufacturer. Both lookups overwrite one shared snCodes
 * list in place and emit that same list, so anyone holding the result of getSnCodes sees the
 * latest codes. Each call maps a reply whose success flag is false to an ExecuteException carrying
 * code 0 and the server message.
 */
package com.sf.business.module.personalCenter.device.light.search;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

public class SearchFlashLampModel extends TaskExecutor{
    /**
     * 查询到的灯条SN Code
     */
    private List<String> snCodes;

    public SearchFlashLampModel() {
        this.snCodes = new ArrayList<>();
    }

    public void addDevices(String manufacturer, List<String> deviceSnList, ExecuteObserver<Boolean> subscriber) {
        TerminalEquipmentEntity.BatchDeviceBody body = new TerminalEquipmentEntity.BatchDeviceBody();
        body.deviceType = DeviceType.FLASH_LAMP_DEVICE.getType();
        body.manufacturer = manufacturer;
        body.snCodes = deviceSnList;
        execute(ApiManager.getInstance().getStationApi().addDevices(body)
                        .map(bean -> {
                            if(bean.success){
                                return true;
                            }else{
                                throw new ExecuteException(0,bean.msg);
                            }
                        }),
                subscriber);
    }

    public void checkSnCodes(List<String> deviceSnList, ExecuteObserver<List<String>> subscriber) {
        TerminalEquipmentEntity.BatchDeviceBody body = new TerminalEquipmentEntity.BatchDeviceBody();
        // Only the codes are set. The stored list becomes what the server returns, which may
        // differ from this input.
        body.snCodes = deviceSnList;
        execute(ApiManager.getInstance().getStationApi().listBatchDeviceSns(body)
                        .map(bean -> {
                            if (bean.success) {
                                // Cleared only on success, so a failed reply leaves the previous
                                // codes in place.
                                snCodes.clear();
                                snCodes.addAll(bean.data);
                            } else {
                                throw new ExecuteException(0, bean.msg);
                            }

                            return snCodes;
                        }),
                subscriber);
    }

    public List<String> getSnCodes() {
        return snCodes;
    }

    public void fetchUnboundSnCodes(ExecuteObserver<List<String>> subscriber) {
        execute(ApiManager.getInstance().getStationApi().searchFlashLampSnCodes()
                        .map(bean -> {
                            if (bean.success) {
                                // Same in-place replacement as checkSnCodes, but no input list is
                                // sent.
                                snCodes.clear();
                                snCodes.addAll(bean.data);
                            } else {
                                throw new ExecuteException(0, bean.msg);
                            }
                            return snCodes;
                        }),
                subscriber);
    }
}
