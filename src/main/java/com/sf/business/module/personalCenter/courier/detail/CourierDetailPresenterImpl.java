package com.sf.business.module.personalCenter.courier.detail;

import android.content.Intent;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.Logger;

public class CourierDetailPresenterImpl extends CourierDetailPresenter {

    /**
     * Taken from the intent; it decides which request a confirmed dialog sends.
     */
    private String courierSource;

    /**
     * Agree runs straight away with no confirmation dialog. On success it sets a result and
     * finishes the screen.
     */
    private void agreeCooperation() {
        getView().showLoading("提交数据...");
        getModel().agreeCooperation(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                getView().setResult(null);
                getView().onFinish();
            }
        });
    }

    private void terminateCooperation() {
        getView().showLoading("提交数据...");
        getModel().terminateCooperation(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                getView().setResult(null);
                getView().onFinish();
            }
        });
    }

    private void updateCooperationStatus() {
        getView().showLoading("提交数据...");
        getModel().updateCooperationStatus(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                getView().setResult(null);
                getView().onFinish();
            }
        });
    }

    @Override
    void onActionClick(String text) {
        // These labels must match the texts passed to showActionButtons in handleIntent.
        if ("同意合作".equals(text)) {
            agreeCooperation();
        } else if ("解除合作".equals(text)) {
            // Nothing is sent here; the request goes out from onDialogConfirm.
            getView().showPromptDialog("提示",
                    "确认解除与快递员的合作？", "解除", text, null);
        } else if ("拒绝合作".equals(text)) {
            getView().showPromptDialog("提示",
                    "确认拒绝与快递员的合作？", "拒绝", text, null);

        }
    }

    @Override
    void handleIntent(Intent intent) {
        // The caller must put a Serializable CourierInfoBean under "intoData".
        CourierInfoBean info = (CourierInfoBean) intent.getSerializableExtra("intoData");
        // On a missing bean, only a toast is shown. The model keeps no courier, and no buttons or
        // tips are set up.
        if (info == null) {
            getView().showToastMessage("数据异常，请退出重试");
            return;
        }
        // This must happen before any button can trigger a model call.
        getModel().setCourierInfo(info);
        getView().showCourierInfo(info);
        // wait_audit shows two buttons (reject, agree); terminated hides the button row; any other
        // status shows a single remove button.
        if ("wait_audit".equals(info.cooperativeStatusCode)) {
            getView().showActionButtons(false, "拒绝合作", "同意合作");
        } else if ("terminated".equals(info.cooperativeStatusCode)) {
            getView().showActionButtons(true, null, null);
        } else {
            getView().showActionButtons(true, "解除合作", null);
        }
        courierSource = info.source;
        Logger.info("CourierDetailPresenter");
        // Only "perm-mini" couriers load the invoicing tip, and a failed load is ignored. All
        // other sources clear the tips.
        if (info != null && "perm-mini".equals(info.source)) {
            getModel().loadInvoicingTips(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().showTips(getModel().getInvoicingTips());
                }

                @Override
                protected void onFail(int errorCode, String message) throws Exception {

                }
            });

        }else{
            getView().showTips(null);
        }
    }


    @Override
    protected CourierDetailModel initModel() {
        return new CourierDetailModel();
    }

    /**
     * Both confirmations share this branch. The source alone picks the request: "perm-country"
     * sends a status update, anything else cancels the cooperation.
     */
    @Override
    public void onDialogConfirm(String title, Object extraData) {
        super.onDialogConfirm(title, extraData);
        if ("解除合作".equals(title) || "拒绝合作".equals(title)) {
            if ("perm-country".equals(courierSource)) {
                updateCooperationStatus();
            } else {
                terminateCooperation();
            }
        }
    }
}
