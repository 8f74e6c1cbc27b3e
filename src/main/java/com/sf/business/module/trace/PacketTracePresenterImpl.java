/*
 * Keeps the moment, the type and the phone from the Intent and turns a window of seconds around
 * that moment into a query through PacketTraceModel. A reply marks the caller's own rows and
 * updates the view. A failure ends the refresh state and shows an error dialog.
 */
package com.sf.business.module.trace;

import android.content.Intent;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.trace.PacketTraceBean;
import com.sf.frame.execute.ExecuteObserver;

import java.util.List;

public class PacketTracePresenterImpl extends PacketTracePresenter {
    private long startTime;
    private String type;
    private String phone;


    /**
     * The window is centred on startTime: with before 60 and after 30, the query spans startTime
     * minus 60000 ms to startTime plus 30000 ms. The cast is needed because the base presenter
     * declares its model as TaskExecutor.
     */
    private void requestTrace(int before, int after) {
        ((PacketTraceModel) getModel()).queryTrace(
                startTime - before * 1000,
                startTime + after * 1000,
                type,
                new ExecuteObserver<BaseResultBean<List<PacketTraceBean.TraceListItem>>>() {

                    @Override
                    protected void onSuccess(BaseResultBean<List<PacketTraceBean.TraceListItem>> entity) throws Exception {
                        for (PacketTraceBean.TraceListItem bean : entity.data) {
                            // Rows whose customerMobile equals the launch phone get isSelf set
                            // before they are shown.
                            if (phone.equals(bean.customerMobile)) bean.isSelf = true;
                        }
                        getView().finishRefresh();
                        getView().showTraceList(entity.data);
                    }


                    @Override
                    protected void onFail(int errorCode, String errorMsg) throws Exception {
                        getView().finishRefresh();
                        getView().showErrorDialog(errorMsg);
                    }
                });
    }

    @Override
    void loadIntentData(Intent intent, int before, int after) {
        // With no time extra, the window is centred on the current time.
        startTime = intent.getLongExtra("key_time", System.currentTimeMillis());
        type = intent.getStringExtra("key_type");
        phone = intent.getStringExtra("key_phone");
        requestTrace(before, after);
    }

    @Override
    void reloadTrace(int before, int after) {
        requestTrace(before, after);
    }


    @Override
    protected PacketTraceModel initModel() {
        return new PacketTraceModel();
    }
}
