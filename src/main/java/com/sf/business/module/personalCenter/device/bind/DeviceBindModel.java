/*
 * Gives the bind screen two server operations. fetchSnUrl finds the help page URL that shows where
 * a device's SN is; addDevice binds a device. fetchSnUrl returns the caller's cached URL when one
 * is passed. Otherwise it reads the "common_url" dictionary and stores the matched value in the
 * field for that type, so the presenter can pass it back on the next call. addDevice sends the SN,
 * name and the type's code, and reports true or an error.
 */
package com.sf.business.module.personalCenter.device.bind;

import android.text.TextUtils;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import io.reactivex.Observable;

public class DeviceBindModel extends TaskExecutor {

    /**
     * Each field caches one dictionary value from fetchSnUrl and stays null until that fetch
     * succeeds for its type.
     */
    private String outboundSnUrl;
    private String bluetoothSnUrl;
    private String barSnUrl;

    public String getOutboundSnUrl() {
        return outboundSnUrl;
    }

    public String getBluetoothSnUrl() {
        return bluetoothSnUrl;
    }

    public String getBarSnUrl() {
        return barSnUrl;
    }

    /**
     * 新增绑定相关跳转的h5链接
     */
    public void fetchSnUrl(String cachedUrl, DeviceType type, ExecuteObserver<String> dataOb) {
        Observable<String> observable;
        // A non-empty cached URL skips the request and is emitted straight to the observer.
        if (!TextUtils.isEmpty(cachedUrl)) {
            observable = Observable.just(cachedUrl);
        } else {
            observable = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url")
                    .map(data -> {
                        if ("200".equals(data.code) && !CollectionUtils.isEmptyCollection(data.data)) {
                            for (DictTypeBean dictTypeBean : data.data) {
                                // Only three types have a label. For example, OUTBOUND_SCANNER
                                // returns the first entry labelled aoi_sn_code_url. Any other type
                                // never matches and falls through to the exception.
                                if (type == DeviceType.BAGUN) {
                                    if ("bar_sn_code_url".equals(dictTypeBean.dictLabel)) {
                                        barSnUrl = dictTypeBean.dictValue;
                                        return barSnUrl;
                                    }
                                } else if (type == DeviceType.OUTBOUND_SCANNER) {
                                    if ("aoi_sn_code_url".equals(dictTypeBean.dictLabel)) {
                                        outboundSnUrl = dictTypeBean.dictValue;
                                        return outboundSnUrl;
                                    }
                                } else if (type == DeviceType.BLUETOOTH_PRINTER) {
                                    if ("blue_sn_code_url".equals(dictTypeBean.dictLabel)) {
                                        bluetoothSnUrl = dictTypeBean.dictValue;
                                        return bluetoothSnUrl;
                                    }
                                }
                            }
                        }
                        // Reached on a non-200 code, an empty list or no matching label; the
                        // observer gets -10001 with the server message.
                        throw new ExecuteException(-10001, data.msg);
                    });
        }
        execute(observable, dataOb);
    }

    /**
     * 新增设备绑定
     */
    public void addDevice(String deviceSn, DeviceType deviceType, String deviceName, ExecuteObserver<Boolean> dataOb) {
        DeviceInfoBean.Body bodyData = new DeviceInfoBean.Body();
        // The server receives the type's code from getType, not the enum constant.
        bodyData.deviceType = deviceType.getType();
        bodyData.snCode = deviceSn;
        bodyData.name = deviceName;

        Observable<Boolean> observable = ApiManager.getInstance().getStationApi().bindDevice(bodyData)
                .map((data) -> {
                    // Success is judged by the success flag, not by the code string that
                    // fetchSnUrl checks.
                    if(data.success) {
                        return true;
                    } else {
                        throw new ExecuteException(0, data.msg);
                    }
                });

        execute(observable, dataOb);
    }

}
