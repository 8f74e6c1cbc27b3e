/*
 * Runs the flash lamp detail screen: it loads one device by the snCode it gets from the intent and
 * switches the lamp on or off, either by the device's snCode or by a single waybill code. Each
 * request shows a loading indicator, dismisses it in both callbacks, and on success passes the
 * result and operateType to updateLightState. Server code -100001 on the snCode path opens a
 * prompt dialog that carries the request body. The dialog's cancel callback sends the same
 * operateType again with forceOpen set to true. The RxBus subscription runs from handleIntent to
 * onDestroy, and a matching event reloads the detail.
 */
package com.sf.business.module.personalCenter.device.light.device.detail;

import android.content.Intent;
import android.text.TextUtils;

import app.shared.KeyValueBox;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

public class FlashLampDetailPresenterImpl extends FlashLampDetailPresenter {
    @Override
    void turnLight(String operateType, boolean forceOpen) {

        // The snCode is taken from the model's current terminal equipment, not from the intent.
        TerminalEquipmentEntity.BatchOperateBody body = new TerminalEquipmentEntity.BatchOperateBody();
        body.operateType = operateType;
        body.forceOpen = forceOpen;
        body.snCode = getModel().getTerminalEquipment().snCode;
        getView().showLoading("加载中");
        FlashLampManager.flashLampOnOffOperation(body, new ExecuteObserver<FlashLampTurnInfoEntity>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // On -100001 no toast is shown. The request body goes into the dialog as its
                // payload so that onDialogCancel can read operateType from it later.
                if (code == -100001) {
                    //弹框提示,是否确认开启
                    getView().showPromptDialog(getView().getViewContext().getString(R.string.string_warm_reminder),
                            getView().getViewContext().getString(R.string.turn_error_tip),
                            getView().getViewContext().getString(R.string.view_component_button_cancel),
                            R.color.color_F63C36
                            , getView().getViewContext().getString(R.string.string_verify),
                            R.color.color_1E1E1F_25,
                            "",
                            body
                    );

                } else {
                    getView().showToastMessage(msg);
                }
            }

            @Override
            protected void onSuccess(FlashLampTurnInfoEntity data) throws Exception {
                getView().dismissLoading();
                // A null result is reported as "操作失败", but updateLightState is still called with
                // that null.
                getView().showToastMessage(data == null ? "操作失败" : "操作成功");
                //更新数据
                getView().updateLightState(data, operateType);
            }
        });

    }

    @Override
    void turnLightByWaybill(String operateType, String wayBill) {
        List<String> wayBillList = new ArrayList<>();
        wayBillList.add(wayBill);
        getView().showLoading("加载中");
        // The single waybill is wrapped in a one-element list. The flag is true only when
        // operateType equals "on" exactly, so any other value, including null, means off.
        FlashLampManager.flashLampOnOffWithWaybillCode(wayBillList, "on".equals(operateType),
                new ExecuteObserver<FlashLampTurnInfoEntity>() {
                    @Override
                    protected void onSuccess(FlashLampTurnInfoEntity flashLampTurnInfoEntity) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(flashLampTurnInfoEntity == null ? "操作失败" : "操作成功");
                        //更新数据
                        getView().updateLightState(flashLampTurnInfoEntity, operateType);
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(msg);
                    }
                });
    }

    @Override
    protected FlashLampDetailModel initModel() {
        return new FlashLampDetailModel();
    }

    @Override
    void handleIntent(Intent intent) {
        // Registering before the first load lets DISPATCH_DETAIL_ACTIVITY_REQUEST_CODE events
        // reach onRxEvent. onDestroy unregisters.
        registerRxBus();
        loadDevice(intent.getStringExtra("snCode"));
    }

    /**
     * 查询设备详情
     * @param snCode
     */
    public void loadDevice(String snCode) {
        getView().showLoading(getView().getViewContext().getString(R.string.string_loading));
        getModel().fetchDetail(snCode, new ExecuteObserver<TerminalEquipmentEntity>() {
            @Override
            protected void onSuccess(TerminalEquipmentEntity bean) throws Exception {
                getView().dismissLoading();
                getView().showDetail(bean);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    /**
     * 是否确认开启
     * @param tag
     */
    @Override
    public void onDialogCancel(String tag ,Object object) {
        super.onDialogCancel(tag, object);
        // The object is the BatchOperateBody passed to showPromptDialog in turnLight's onFail.
        // Resending with forceOpen true skips the -100001 check path.
        turnLight(((TerminalEquipmentEntity.BatchOperateBody)object).operateType,true);
    }

    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);
        // Only this key is handled here, and its value must be the snCode String. Other keys go
        // only to super.
        if ("DISPATCH_DETAIL_ACTIVITY_REQUEST_CODE".equals(event.key)) {
            String snCode = (String) event.value;
            // A null or empty snCode leaves the current detail unchanged.
            if (TextUtils.isEmpty(snCode)) {
                return;
            }
            loadDevice(snCode);
        }
    }
}
