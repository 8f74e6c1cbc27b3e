package com.gardaro.sdk.united;

import android.app.Activity;

import com.gardaro.sdk.united.internal.utils.Print;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the united payment SDK (WeChat pay through the payment service), which can't be had
 * here. Nothing is paid: its WeChat API has no WeChat behind it (handleIntent finds no answer, it
 * reports WeChat missing), and a pay response handed in is only logged.
 */
public class GardaRoUnited {
    private static final String TAG = "GardaRoUnited";
    private static GardaRoUnited instance;
    private IWXAPI wxApi;

    public static synchronized GardaRoUnited getInstance() {
        if (instance == null) {
            instance = new GardaRoUnited();
        }
        return instance;
    }

    public IWXAPI getWXApi() {
        if (wxApi == null) {
            wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                    });
        }
        return wxApi;
    }

    public void onWXPayResp(Activity activity, BaseResp resp) {
        Print.d(TAG, "onWXPayResp errCode=", resp.errCode, " errStr=", resp.errStr);
    }
}
