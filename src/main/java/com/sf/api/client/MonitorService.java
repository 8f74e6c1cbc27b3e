/*
 * Implements DevicePnpApi by forwarding to a proxy built for host plus "/e-monitor/".
 * checkBindPageProp passes the server result through unchanged, leaving callers to check its code.
 */
package com.sf.api.client;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.DevicePnpApi;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

public class MonitorService implements DevicePnpApi{

    private  final DevicePnpApi monitorApi;

    public MonitorService(String host, OkHttpClient okHttpClient) {
        this.monitorApi= ServiceFactory.createService(new StringBuilder().append(host).append("/e-monitor/").toString(),okHttpClient,DevicePnpApi.class);
    }

    @Override
    public Observable<BaseResultBean<DevicePnpBean>> checkBindPageProp() {
        return monitorApi.checkBindPageProp();
    }
}
