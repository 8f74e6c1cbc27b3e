/*
 * Retrofit service with one bodiless POST that fetches the station's device-binding page settings.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.DevicePnpBean;

import retrofit2.http.POST;

public interface DevicePnpApi {
    /**
     * 得到站点绑定设备的设置
     */
    @POST("pnp/device/checkStationBindPageProp")
    io.reactivex.Observable<BaseResultBean<DevicePnpBean>> checkBindPageProp();
}
