/*
 * Carries out the screen's requests by calling the model and forwarding results to the view. Most
 * failures become toasts, while a failed delete shows an error dialog. The model's cached device
 * is kept in step with what the view shows, so deletes and renames target the displayed device.
 * Dialog confirmations are routed by their tag.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.detail;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.frame.execute.ExecuteObserver;

public class MonitorDetailPresenterImpl extends MonitorDetailPresenter {

    @Override
    protected MonitorDetailModel initModel() {
        return new MonitorDetailModel();
    }

    @Override
    void loadNvrInfo() {
        getModel().fetchNvrInfo( new ExecuteObserver<NVRInfoBean>() {
            @Override
            protected void onSuccess(NVRInfoBean nvrInfoBean) throws Exception {
                // The model is updated before the view, so any rename or delete the view triggers
                // uses the new device.
                getModel().setNvrInfo( nvrInfoBean );
                getView().showNvrDetail( nvrInfoBean );
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // 104501：跳转到添加设备页面
                if (104501 == code) {
                    // showNvrDetail treats null as no device and opens the add page.
                    getView().showNvrDetail( null );
                } else {
                    getView().showToastMessage( msg );
                }
            }
        } );
    }

    @Override
    void playChannel(NVRChannelsInfoBean data) {
        getModel().fetchRtspUrl( data, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                getView().onPlayUrlReceived( url );
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage( msg );
            }
        } );
    }

    @Override
    void renameChannel(String editingName, String channelNum) {
        getModel().updateChannel( editingName, channelNum, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().onChannelNameUpdated();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage( msg );
            }
        } );
    }

    @Override
    void handleIntent(Intent intent) {
        // There are three cases. Extras holding device_detail show that bean without a network
        // call. Extras without the key neither show nor fetch anything. No extras at all triggers
        // a fetch.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey( "device_detail" )) {
                NVRInfoBean nvrInfo = (NVRInfoBean) bundle.getSerializable( "device_detail" );
                getModel().setNvrInfo( nvrInfo );
                getView().showNvrDetail( nvrInfo );
            }
        } else {
            loadNvrInfo();
        }
    }

    void confirmDeleteDevice() {
        // The model unbinds using the cached device's serial code. The view closes only on a true
        // result.
        getModel().deleteDevice( new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showErrorDialog( msg );
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                if (data) {
                    getView().onDeleteSuccess();
                }
            }
        } );
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        // The base handling runs first, then the tags set by the activity's prompts pick the
        // action.
        super.onDialogConfirm( tag, data );
        if ("delete_device".equals( tag )) {
            confirmDeleteDevice();
        } else if (tag.equals( "downloadInstall" )) {
            getView().downloadVlc();
        }
    }
}
