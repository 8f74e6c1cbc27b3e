/*
 * Opens home delivery with the flag fixed to true. It shows a loading state, then a toast on
 * failure or a prompt dialog on success, and closing that dialog ends the screen.
 */
package com.sf.business.module.personalCenter.personalSetting.openhomedeliver;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

public class OpenHomeDeliverPresenterImpl extends OpenHomeDeliverPresenter {

    @Override
    void initData(Intent intent) {
        ExpressInfoBean intoData = (ExpressInfoBean) intent.getSerializableExtra("intoData");

        getView().showImage(R.mipmap.img_home_deliver_open);
    }

    @Override
    void submitOpen() {
        // Each of the two callbacks dismisses this loading state, so it never stays up after the
        // request ends.
        getView().showLoading("");
        getModel().saveHomeDeliverConfig(true, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                // The seventh argument, "开通成功", is the dialog tag that onDialogConfirm matches to
                // close the screen.
                getView().showPromptDialog("开通成功", "可前往预约取件入口查看客户上门信息",
                        null, -1, "完成",
                        R.color.auto_sky_blue, "开通成功", null, false);
            }
        });
    }

    @Override
    protected OpenHomeDeliverModel initModel() {
        return new OpenHomeDeliverModel();
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        super.onDialogConfirm(tag, data);
        // Only the success dialog's tag finishes the screen; any other dialog is left to the base
        // handling.
        if ("开通成功".equals(tag)) {
            getView().onFinish();
        }
    }
}
