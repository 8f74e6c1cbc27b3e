/*
 * Decides where the camera entry leads by chaining two model calls. It queries the PnP
 * configuration first, and runs the NVR lookup only when that configuration does not allow
 * outsourced devices. Results go back to the view through openMonitor or a toast.
 */
package com.sf.business.module.personalCenter.device.add;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.frame.execute.ExecuteObserver;

import java.util.HashMap;

public class DeviceAddPresenterImpl extends DeviceAddPresenter {


    @Override
    void checkMonitorDevice() {
        getModel().fetchDevicePnp(new ExecuteObserver<DevicePnpBean>() {
            @Override
            protected void onSuccess(DevicePnpBean data) throws Exception {
                // A null body or outSourceValid false falls through to the NVR path. Only true
                // opens the Flutter monitor lookup page, with source set to "bind".
                if(data != null && data.outSourceValid) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("source", "bind");
                    FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                            .pageName("/flutter/monitor/lookup_monitor")
                            .arguments(param)
                            .build();
                    FlutterBoost.instance().open(options);
                } else {
                    getModel().fetchNvrInfo(new ExecuteObserver<NVRInfoBean>() {
                        @Override
                        protected void onSuccess(NVRInfoBean nvrInfoBean) throws Exception {
                            // A successful fetch with null data also reaches openMonitor and opens
                            // the add screen.
                            getView().openMonitor(nvrInfoBean);
                        }

                        @Override
                        protected void onFail(int code, String msg) throws Exception {
                            // 104501: 尚无NVR信息，进入新增页面
                            if (104501 == code) {
                                // 104501 comes from the model's mapping of the server code; here
                                // it is turned into a null bean so the view opens the add screen
                                // instead of showing an error.
                                getView().openMonitor(null);
                            } else {
                                getView().showToastMessage(msg);
                            }
                        }
                    });
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // A failed PnP query stops here, and the NVR lookup is not attempted.
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    protected DeviceAddModel initModel() {
        return new DeviceAddModel();
    }
}
