/*
 * Drives the parent-station screen. Each onStart reloads the station info through the model, shows
 * a loading state, and then either hands the data to the view or handles the failure. Code -101
 * leads to AddedStationActivity, and any other failure to an error dialog. The unbind action only
 * shows an informational prompt.
 */
package com.sf.business.module.parentAndChildStation.parent;

import android.content.Intent;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.business.module.parentAndChildStation.added.AddedStationActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

/**
 * 上级驿站详情
 */
public class ParentStationPresenterImpl extends ParentStationPresenter {
    @Override
    protected ParentStationModel initModel() {
        return new ParentStationModel();
    }

    @Override
    void loadFromIntent(Intent intent) {

    }

    /**
     * Both callbacks dismiss the loading state before doing anything else, so it never stays on
     * screen after a reply.
     */
    private void loadStationInfo() {
        getView().showLoading("加载数据...");
        getModel().fetchStationInfo(new ExecuteObserver<ParentAndChildStationInfoBean>() {
            @Override
            protected void onSuccess(ParentAndChildStationInfoBean data) throws Exception {
                getView().dismissLoading();
                getView().showStationInfo(data);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // -101 is the model's code for a success response without data; the view is sent
                // to AddedStationActivity and this screen is finished.
                if (code == -101) {
                    getView().intoActivity(new Intent(getView().getViewContext(), AddedStationActivity.class));
                    getView().onFinish();
                } else {
                    getView().showErrorDialog(msg);
                }
            }
        });
    }

    @Override
    void showUnbindPrompt() {
        // Only a notice telling the user to contact the parent station; both button listeners are
        // null.
        getView().showPromptDialog("提示", "如需解除绑定关系，请联系上级驿站", null, -1, "我知道了", R.color.auto_sky_blue, "解绑关系", null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Called from onStart, so the info is fetched again each time the screen returns to the
        // foreground.
        loadStationInfo();
    }
}
