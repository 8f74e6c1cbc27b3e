package com.sf.business.module.send.sendSetting;

import android.content.Intent;

import com.sf.frame.execute.ExecuteObserver;

import app.shared.KvSettings;

/**
 * description：寄件设置 Presenter 实现
 */
public class SendSettingPresenterImpl extends SendSettingPresenter {
    @Override
    protected SendSettingModel initModel() {
        return new SendSettingModel();
    }

    @Override
    public void onDialogConfirm(String title, Object obj) {
        super.onDialogConfirm(title, obj);
        // Confirming the dialog titled "隐私包裹" closes the screen.
        if ("隐私包裹".equals(title)) {
            getView().onFinish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getModel().loadOrderSignature(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                // A true value under the temporary key is saved to the server once and then
                // cleared, so this runs only on the first load after it was set. The switch shows
                // data until that save is stored.
                if (KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getOpenTemporaryKey(), false)) {
                    onSwitchChanged(true);
                    KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryKey(), false);
                }

                KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), data);
                getView().setSwitchChecked(data);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        // The view and the new key change once the server has stored the value; a failed save
        // leaves them as they were and shows its message.
        getModel().saveOrderSignature(isChecked, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().setSwitchChecked(isChecked);
                KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), isChecked);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void handleIntent(Intent intent) {
    }
}
