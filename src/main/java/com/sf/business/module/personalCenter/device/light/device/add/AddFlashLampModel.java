/*
 * Sends the bind request for a flash-lamp device and loads the manufacturer list from the global
 * config. fetchManufacturers fills the manufacturerList field in place, and getManufacturerList
 * hands out that same list, so the picker dialog sees whatever the last successful load left
 * there. The error codes set here are what the presenter uses to choose between an error dialog
 * and a toast.
 */
package com.sf.business.module.personalCenter.device.light.device.add;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.shared.CollectionUtils;
import app.shared.RxHelper;

import java.util.ArrayList;
import java.util.List;

public class AddFlashLampModel extends TaskExecutor {

    /**
     * 所有厂商
     */
    private List<ManufacturerListEntity> manufacturerList = new ArrayList<>();

    public void bindDevice(String deviceSn, String manufacturerName, ExecuteObserver<Boolean> observer) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = DeviceType.FLASH_LAMP_DEVICE.getType();
        body.snCode = deviceSn;
        body.manufacturer = manufacturerName;
        execute(ApiManager.getInstance().getStationApi().bindDevice(body).map(result -> {
            if (result.success) {
                return true;
            } else if ("ant-station_120_B_105".equals(result.code)) {
                throw new ExecuteException(-100000, result.msg);
            } else {
                throw new ExecuteException(0, result.msg);
            }
        }), observer);
    }

    /**
     * 厂商列表
     */
    public List<ManufacturerListEntity> getManufacturerList() {
        return manufacturerList;
    }

    public void fetchManufacturers(ExecuteObserver<List<ManufacturerListEntity>> observer) {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getSystemApi().queryGlobalConfigs().map(result -> {
            if ("200".equals(result.code)) {
                manufacturerList.clear();
                // With code "200" but null or empty data, control falls through to the throw
                // below, so the observer gets a failure carrying the server message.
                if (result.data != null && !CollectionUtils.isEmptyCollection(result.data)) {
                    for (DictTypeBean dictType : result.data) {
                        // Only the first entry labelled light_manufacturer is read, and its
                        // dictValue is parsed as a JSON array of manufacturers; if no entry
                        // matches, the cleared, empty list is returned as the result.
                        if ("light_manufacturer".equals(dictType.dictLabel)) {
                            List<ManufacturerListEntity> manufacturers =
                                JsonUtils.fromJsonByType(dictType.dictValue, new ManufacturerListTypeToken(this).getType());
                            manufacturerList.addAll(manufacturers);
                            break;
                        }
                    }
                    return manufacturerList;
                }
            }
            throw new ExecuteException(-10001, result.msg);
        }),observer);
    }
}
