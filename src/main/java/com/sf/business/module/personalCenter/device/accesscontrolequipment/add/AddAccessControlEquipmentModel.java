/*
 * Sends the bind request and loads the manufacturer lists through TaskExecutor.execute. Each
 * response is mapped either to a result or to an ExecuteException for the observer. Both fetch
 * methods refill the same manufacturerList, and getManufacturerList returns that list itself, so
 * callers always see whatever loaded last.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.add;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;

public class AddAccessControlEquipmentModel extends TaskExecutor {

    /**
     * Cache shared by both fetch methods. The same list object goes to the observer and is
     * returned by getManufacturerList. It is cleared and refilled only on a successful fetch; a
     * failure leaves the previous contents in place.
     */
    private List<ManufacturerListEntity> manufacturerList = new ArrayList<>();

    //绑定设备
    public void bindDevice(String snCode, String manufacturer, String deviceType, ExecuteObserver<Boolean> observer) {
        DeviceInfoBean.Body requestParams = new DeviceInfoBean.Body();
        DeviceType type;
        // Only "DEVICE_CHECK_PACKAGE" selects the check-package type. Any other value, null
        // included, is bound as an access-control device.
        if ("DEVICE_CHECK_PACKAGE".equals(deviceType)) {
            //查件设备
            type = DeviceType.CHECK_PACKAGE_DEVICE_EQUIPMENT;
        } else {
            type = DeviceType.ACCESS_CONTROL_EQUIPMENT;
        }
        requestParams.deviceType = type.getType();
        requestParams.snCode = snCode;
        requestParams.manufacturer = manufacturer;
        execute(ApiManager.getInstance().getStationApi().bindDevice(requestParams)
                .map(bean -> {
                    if (bean.success) {
                        return Boolean.TRUE;
                    } else {
                        // One specific backend error code becomes ExecuteException code -100000,
                        // which the presenter shows in an error dialog. Every other failure uses
                        // code 0 and is shown as a toast.
                        if ("ant-station_120_B_105".equals(bean.code)) {
                            throw new ExecuteException(-100000, bean.msg);
                        } else {
                            throw new ExecuteException(0, bean.msg);
                        }
                    }
                }), observer);
    }

    public List<ManufacturerListEntity> getManufacturerList() {
        return manufacturerList;
    }

    public void fetchCheckPackageManufacturers(ExecuteObserver<List<ManufacturerListEntity>> observer) {
        execute(ApiManager.getInstance()
                .getStationApi()
                .getManufacturerList()
                .map(bean -> {
                    // Success here means the code string equals "200", unlike bindDevice, which
                    // checks the success flag. Any other code throws before the cache is touched.
                    if (!"200".equals(bean.code)) {
                        throw new ExecuteException(0, bean.msg);
                    }
                    manufacturerList.clear();
                    manufacturerList.addAll(bean.data);
                    return manufacturerList;
                }), observer);
    }

    /**
     * Works like fetchCheckPackageManufacturers but calls getManufacturerListAll, and it refills
     * the same cache.
     */
    public void fetchAccessControlManufacturers(ExecuteObserver<List<ManufacturerListEntity>> observer) {
        execute(ApiManager.getInstance()
                .getStationApi()
                .getManufacturerListAll()
                .map(bean -> {
                    if (!"200".equals(bean.code)) {
                        throw new ExecuteException(0, bean.msg);
                    }
                    manufacturerList.clear();
                    manufacturerList.addAll(bean.data);
                    return manufacturerList;
                }), observer);
    }
}
