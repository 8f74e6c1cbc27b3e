/*
 * Data access for the add-cabinet screen. It sends bind requests and loads the manufacturer list
 * from global config, caching that list in a field the presenter later reads for the picker.
 */
package com.sf.business.module.personalCenter.device.cabinet.add;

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

public class AddExpressCabinetModel extends TaskExecutor {

    /**
     * Shared cache. loadManufacturers refills it in place and returns this same instance, so
     * getManufacturers reflects the last successful load and is empty before one.
     */
    private List<ManufacturerListEntity> manufacturers = new ArrayList<>();

    public void bindDevice(String snCode, String manufacturer, ExecuteObserver<Boolean> observer) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        // Every request carries the express-cabinet device type, so only the SN and the
        // manufacturer key vary.
        body.deviceType = DeviceType.EXPRESS_CABINET_DEVICE.getType();
        body.snCode = snCode;
        body.manufacturer = manufacturer;
        execute(ApiManager.getInstance().getStationApi()
                .bindDevice(body)
                .map(baseResultBean -> {
                    if (baseResultBean.success) {
                        return true;
                    }
                    // this error is shown to the user as a dialog instead of a toast
                    if ("ant-station_120_B_105".equals(baseResultBean.code)) {
                        throw new ExecuteException(-100000, baseResultBean.msg);
                    }
                    // Code 0 marks an ordinary failure. The presenter shows any code other than
                    // -100000 as a toast.
                    throw new ExecuteException(0, baseResultBean.msg);
                }), observer);
    }

    public List<ManufacturerListEntity> getManufacturers() {
        return manufacturers;
    }

    public void loadManufacturers(ExecuteObserver<List<ManufacturerListEntity>> observer) {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getSystemApi()
                .queryGlobalConfigs()
                .map(baseResultBean -> {
                    // Only a response with code "200" and a non-empty data list returns a value.
                    // Anything else throws with code -10001, whose message the presenter shows as
                    // a toast.
                    if ("200".equals(baseResultBean.code)) {
                        // The cache is cleared before parsing so repeated loads replace entries
                        // rather than append them. A "200" response with empty data still clears
                        // the cache before throwing.
                        manufacturers.clear();
                        if (baseResultBean.data != null && !CollectionUtils.isEmptyCollection(baseResultBean.data)) {
                            for (DictTypeBean dictType : baseResultBean.data) {
                                // Only the first config entry with this label is parsed, and its
                                // dictValue holds a JSON array. For example, if the second of
                                // three entries carries this label and holds two objects, the
                                // result is a two-item list. With no such entry, an empty list is
                                // returned.
                                if ("cabinet_manufacturer".equals(dictType.dictLabel)) {
                                    List<ManufacturerListEntity> list = JsonUtils.fromJsonByType(dictType.dictValue, new ManufacturerListTypeToken().getType());
                                    manufacturers.addAll(list);
                                    break;
                                }
                            }
                            return manufacturers;
                        }
                    }
                    throw new ExecuteException(-10001, baseResultBean.msg);
                }), observer);
    }

}
