/*
 * Keeps the privacy bean from the launch intent and hands it to the view's mode dialog. It then
 * saves the picked mode with the privacy switch forced on. Loading, toast and a tagged success
 * dialog follow the request, and confirming that dialog closes the screen.
 */
package com.sf.business.module.personalCenter.personalSetting.openprivacy;

import android.content.Intent;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

public class OpenPrivacyPresenterImpl extends OpenPrivacyPresenter {
    /**
     * Set in initData and passed unchanged to each dialog; it is null if the screen was started
     * without the extra.
     */
    private SaveConfigBean.PrivacyWayBillBean privacyBean;

    @Override
    void initData(Intent intent) {
        privacyBean = (SaveConfigBean.PrivacyWayBillBean) intent.getSerializableExtra("intoData");

        getView().showImage(R.mipmap.img_privacy_open);
    }

    @Override
    void requestPrivacyDialog() {
        getView().showPrivacyDialog(privacyBean);
    }

    @Override
    public void submitPrivacySwitch(int position) {
        getView().showLoading("");
        getModel().savePrivacyConfig(true, position, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                // The tag "隐私包裹" is the one onDialogConfirm checks before finishing the screen.
                getView().showPromptDialog("开通成功", "隐私包裹出库时，请督促用户核对个人信息！",
                        null, -1, "我知道了",
                        R.color.auto_sky_blue, "隐私包裹", null, false);
            }
        });
    }

    @Override
    protected OpenPrivacyModel initModel() {
        return new OpenPrivacyModel();
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        super.onDialogConfirm(tag, data);
        if ("隐私包裹".equals(tag)) {
            getView().onFinish();
        }
    }
}
