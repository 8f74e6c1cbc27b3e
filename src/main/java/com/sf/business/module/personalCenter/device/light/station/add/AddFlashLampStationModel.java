/*
 * Fetches the manufacturer choices for flash-lamp base stations and binds one station.
 * Manufacturers come from a global configuration list: the entry labelled "light_manufacturer"
 * holds a JSON array, which is parsed into the model's own list; getManufacturers later hands that
 * list to the dialog. bindDevice maps a failed reply to an ExecuteException and uses a separate
 * code for one server error so the presenter can handle it differently.
 */
package com.sf.business.module.personalCenter.device.light.station.add;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.shared.RxHelper;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFlashLampStationModel extends TaskExecutor {

    /**
     * Cleared and refilled in place on each successful fetch; the same object goes to the
     * presenter's success callback.
     */
    private List<ManufacturerListEntity> manufacturers;

    public AddFlashLampStationModel() {
        this.manufacturers = new ArrayList<>();
    }

    public void bindDevice(String deviceSn, String manufacturerKey, ExecuteObserver<Boolean> subscriber) {
        DeviceInfoBean.Body body = new DeviceInfoBean.Body();
        body.deviceType = DeviceType.FLASH_LAMP_STATION_DEVICE.getType();
        body.snCode = deviceSn;
        body.manufacturer = manufacturerKey;

        execute(ApiManager.getInstance().getStationApi().bindDevice(body)
                        .map(bean -> {
                            if (bean.success) {
                                return true;
                            } else {
                                // This server code becomes -100000, which the presenter shows in
                                // an error dialog; any other failure uses 0 and a toast.
                                if ("ant-station_120_B_105".equals(bean.code)) {
                                    throw new ExecuteException(-100000, bean.msg);
                                }
                                throw new ExecuteException(0, bean.msg);
                            }
                        }),
                subscriber);
    }

    public List<ManufacturerListEntity> getManufacturers() {
        return manufacturers;
    }

    public void fetchManufacturers(ExecuteObserver<List<ManufacturerListEntity>> subscriber) {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getSystemApi().queryGlobalConfigs()
                        .map(bean -> {
                            // Success here is judged by the string code "200", not by a success
                            // flag.
                            if ("200".equals(bean.code)) {
                                manufacturers.clear();
                                if (bean.data != null) {
                                    if (!CollectionUtils.isEmptyCollection(bean.data)) {
                                        // Stops at the first matching entry. For example, with
                                        // three entries where the second matches and parses to two
                                        // items, the result has two items and the third entry is
                                        // never read.
                                        for (DictTypeBean dictTypeBean : bean.data) {
                                            if ("light_manufacturer".equals(dictTypeBean.dictLabel)) {
                                                List<ManufacturerListEntity> list = JsonUtils.fromJsonByType(dictTypeBean.dictValue, new ManufacturerListTypeToken().getType());
                                                manufacturers.addAll(list);
                                                return manufacturers;
                                            }
                                        }
                                        // Non-empty data with no matching entry still counts as
                                        // success and returns an empty list.
                                        return manufacturers;
                                    }
                                }
                            }
                            // Reached when the code is not "200" or the data is null or empty;
                            // with code "200" the list has already been cleared by this point.
                            throw new ExecuteException(-10001, bean.msg);
                        }),
                subscriber);
    }
}
