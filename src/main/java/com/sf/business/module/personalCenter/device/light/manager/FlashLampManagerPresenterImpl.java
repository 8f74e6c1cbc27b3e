/*
 * Loads statistics through the model and sends batch on/off requests through FlashLampManager,
 * reporting each result back to the view. A failure with code -100001 opens a prompt dialog that
 * carries the request body. onDialogCancel takes that body back out of the dialog and resends the
 * request with forceOpen true.
 */
package com.sf.business.module.personalCenter.device.light.manager;

import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

public class FlashLampManagerPresenterImpl extends FlashLampManagerPresenter {

    @Override
    protected FlashLampManagerModel initModel() {
        return new FlashLampManagerModel();
    }

    @Override
    void loadData() {
        loadStatistics();
    }

    @Override
    void flashLampOnOff(String operateType, String batchType, boolean forceOpen, boolean flashing) {
        TerminalEquipmentEntity.BatchOperateBody body = new TerminalEquipmentEntity.BatchOperateBody();
        body.operateType = operateType;
        body.batchType = batchType;
        body.forceOpen = forceOpen;
        body.flashing = flashing;
        // The loading indicator is shown before the request, and each callback dismisses it first.
        getView().showLoading("加载中");
        FlashLampManager.flashLampOnOffWithBatch(body, new ExecuteObserver<FlashLampTurnInfoEntity>() {
            @Override
            protected void onFail(int code, String errorMsg) throws Exception {
                getView().dismissLoading();
                // This code opens a confirmation dialog instead of a toast, with the request body
                // as its extra.
                if (code == -100001) {
                    getView().showPromptDialog(
                            getView().getViewContext().getString(R.string.string_warm_reminder),
                            getView().getViewContext().getString(R.string.turn_error_tip),
                            getView().getViewContext().getString(R.string.view_component_button_cancel),
                            R.color.color_F63C36,
                            getView().getViewContext().getString(R.string.string_verify),
                            R.color.color_1E1E1F_25,
                            "",
                            body);
                } else {
                    getView().showToastMessage(errorMsg);
                }
            }

            @Override
            protected void onSuccess(FlashLampTurnInfoEntity flashLampTurnInfoEntity) throws Exception {
                getView().dismissLoading();
                // A null result is still passed on: the view handles "off" without it and only
                // logs for "on".
                getView().showToastMessage(flashLampTurnInfoEntity == null ? "操作失败" : "操作成功");
                // batchType and operateType come from this call, not from the response, so the
                // view updates the row that was requested.
                getView().showTurnInfo(flashLampTurnInfoEntity, batchType, operateType);
            }
        });
    }

    @Override
    public void onDialogCancel(String tag, Object extra) {
        super.onDialogCancel(tag, extra);
        // The extra must be the BatchOperateBody given to the dialog. The same request is sent
        // again with forceOpen set and flashing off.
        TerminalEquipmentEntity.BatchOperateBody body = (TerminalEquipmentEntity.BatchOperateBody) extra;
        flashLampOnOff(body.operateType, body.batchType, true, false);
    }

    private void loadStatistics() {
        // Statistics have their own loading indicator and toast on failure, separate from the
        // batch on/off request.
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));

        getModel().loadManagerInfo(new ExecuteObserver<FlashLampManagerEntity>() {
            @Override
            protected void onSuccess(FlashLampManagerEntity response) throws Exception {
                getView().dismissLoading();
                getView().showStatistics(response);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
            }
        });
    }
}
