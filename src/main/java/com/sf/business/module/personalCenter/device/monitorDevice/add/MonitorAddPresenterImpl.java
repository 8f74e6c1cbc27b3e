/*
 * Presenter for the add/edit monitor screen, routing view actions to MonitorAddModel and model
 * results back to MonitorAddView. parseIntent decides the mode once, before any dialog can appear.
 * Confirming the "preview" dialog then either updates the existing device or binds a new one. For
 * a new bind, the view's onDeviceBound calls back into submitChannelCount, which reports the final
 * add result. Confirming "downloadInstall" only forwards to the view.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.analytics.EventTracker;
import app.util.ActivityRouter;

/**
 * 绑定监控设备 - Presenter 实现类
 */
public class MonitorAddPresenterImpl extends MonitorAddPresenter {
    /**
     * Set by parseIntent and read only in onDialogConfirm, to choose between update and bind.
     */
    private boolean isEditing = false;

    @Override
    public void openIpHelp() {
        getModel().fetchIpUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                // A lookup that succeeds with an empty URL is reported as a configuration error
                // rather than opening a blank page.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                    WebLoadData web = new WebLoadData("如何查看监控设备IP", url);
                    intent.putExtra("intoData", web);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                } else {
                    getView().showToastMessage("跳转地址配置异常");
                }
            }

            @Override
            protected void onFail(int resultCode, String errorMessage) throws Exception {
                getView().showToastMessage(errorMessage);
            }
        });
    }

    @Override
    protected MonitorAddModel initModel() {
        return new MonitorAddModel();
    }

    @Override
    void submitChannelCount(int num) {
        getModel().updateChannelCount(num, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int resultCode, String errorMessage) throws Exception {
                // onAddResult(false) neither finishes the screen nor writes the playback defaults,
                // so the user stays on the form even though the bind call had succeeded.
                getView().onAddResult(false);   //更新摄像头数量失败的情况下，直接返回绑定失败！
                getView().showToastMessage(errorMessage);
            }
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().onAddResult(true);
            }
        });
    }

    @Override
    void parseIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // An extras bundle without "device_detail" leaves isEditing at its default of false.
        if (bundle != null) {
            if (bundle.containsKey("device_detail")) {
                NVRInfoBean.NVRDeviceInfoBean deviceInfo = (NVRInfoBean.NVRDeviceInfoBean) bundle.getSerializable("device_detail");
                isEditing = true;
                // The device id must be in the model before any update call, because updateDevice
                // takes its id from there rather than from the form.
                getModel().setDeviceId(deviceInfo.deviceId);
                getView().fillEditForm(deviceInfo);
            }
        } else {
            isEditing = false;
        }
    }

    @Override
    public void onDialogCancel(String tag, Object params) {
        super.onDialogCancel(tag, params);
    }

    @Override
    public void onDialogConfirm(String tag, Object params) {
        // Base handling runs before the tag is routed.
        super.onDialogConfirm(tag, params);
        // The tag comes from the dialog opened in the activity's onResume, whose params carry the
        // DeviceInfoBean.Body built from the form.
        if (tag.equals("preview")) {
            if (isEditing) {
                getModel().updateDevice((DeviceInfoBean.Body) params, new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int resultCode, String errorMessage) throws Exception {
                        getView().showToastMessage(errorMessage);
                        getView().onUpdateResult(false);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        getView().onUpdateResult(true);
                    }
                });
            } else {
                // Only the bind path records the analytics menu click; edits do not.
                EventTracker.trackMenuClick("新增设备-绑定监控");
                getModel().addDevice((DeviceInfoBean.Body) params, new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int resultCode, String errorMessage) throws Exception {
                        // The view ignores a false result, so the toast with the server message is
                        // the only feedback on a failed bind.
                        getView().onDeviceBound(false);
                        getView().showToastMessage(errorMessage);
                    }
                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        getView().onDeviceBound(true);
                    }
                });
            }
        } else if (tag.equals("downloadInstall")) {
            getView().downloadVlc();
        }
    }
}
