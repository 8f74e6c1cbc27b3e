/*
 * Keeps the switch in step with the stored flag. loadSetting fetches the flag on onStart, and
 * updateLocationPermission saves a toggle and undoes it in the view if the save fails.
 */
package com.sf.business.module.personalCenter.personalSetting.childsetting;

import android.content.Intent;

import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

public class ChildSettingPresenterImpl extends ChildSettingPresenter {

    @Override
    @ClickTracer
    public void updateLocationPermission(boolean enabled) {
        // The switch is set to enabled right away; a failed save sets it back and shows the message.
        getModel().saveLocationPermission(enabled, new ExecuteObserver<Boolean>() {
            // Nothing to do here, since the switch was already set to the new value below.
            @Override
            protected void onSuccess(Boolean data) throws Exception {
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().showToastMessage(msg);
                // Puts the switch back to the value it had before the toggle.
                getView().setSwitchChecked(!enabled);
            }
        });
        getView().setSwitchChecked(enabled);
    }

    @Override
    void handleIntent(Intent intent) {

    }

    @Override
    protected ChildSettingModel initModel() {
        return new ChildSettingModel();
    }

    /**
     * A failed load only shows the message and leaves the switch as it was. An empty stored config
     * shows the switch off.
     */
    public void loadSetting() {
        getModel().queryLocationPermission(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().setSwitchChecked(data);
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        loadSetting();
    }
}
