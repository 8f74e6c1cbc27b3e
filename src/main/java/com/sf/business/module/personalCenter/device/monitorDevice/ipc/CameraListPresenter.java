/*
 * Holds the operate time read from the intent, loads the bound monitor's channels, and fetches a
 * playback URL for the channel the user picks. Every outcome of the channel load shows a list,
 * which is empty when the info, its channels or the request is missing, so the view's empty state
 * is always set. Playback spans come from saved settings.
 */
package com.sf.business.module.personalCenter.device.monitorDevice.ipc;

import android.content.Intent;

import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.api.bean.estation.NVRInfoBean;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;

import app.shared.KvSettings;

public class CameraListPresenter extends BasePresenter<CameraListView, CameraListModel> {

    /**
     * Zero when the extra is absent.
     */
    private long operateTime;

    void init(Intent intent) {
        operateTime = intent.getLongExtra("key_waybll_biz_time", 0L);
        getModel().fetchNvrInfo(new ExecuteObserver<NVRInfoBean>() {
            @Override
            protected void onSuccess(NVRInfoBean nvrInfo) throws Exception {
                // A null result or a null channel list becomes an empty list, so showChannels can
                // call isEmpty.
                getView().showChannels(nvrInfo == null || nvrInfo.deviceNvrChannels == null
                        ? new ArrayList<>() : nvrInfo.deviceNvrChannels);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // 104501: no monitor is bound, so there are no cameras to list.
                getView().showChannels(new ArrayList<>());
                // Any other failure code also shows the server message as a toast.
                if (104501 != code) {
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    long getOperateTime() {
        return operateTime;
    }

    void playChannel(NVRChannelsInfoBean channel) {
        // The span around the operate time is the one set on the monitor detail page.
        int before = KvSettings.getInstance().getInt(getView().getViewContext(), "key_playback_before", 10);
        int after = KvSettings.getInstance().getInt(getView().getViewContext(), "key_playback_after", 5);
        getModel().fetchPlaybackUrl(channel, operateTime, before, after, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                getView().onPlayUrlReceived(url);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        super.onDialogConfirm(tag, data);
        // Only the VLC download prompt is handled here; other dialog tags only reach the base
        // class.
        if ("downloadInstall".equals(tag)) {
            getView().downloadVlc();
        }
    }

    @Override
    protected CameraListModel initModel() {
        return new CameraListModel();
    }
}
