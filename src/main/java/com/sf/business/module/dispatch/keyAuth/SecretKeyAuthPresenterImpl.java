/*
 * Reads the bean from the "intoData" intent extra, stores it in the model, starts in key mode and
 * shows the waybill header. On submit it marks the bean special and puts the typed input into
 * commandCode or idNumCode, clearing the other one. It then hands the bean to confirmOutStock.
 * When the operation tagged "出库" finishes, it sets an empty result and closes the screen.
 */
package com.sf.business.module.dispatch.keyAuth;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;

public class SecretKeyAuthPresenterImpl extends SecretKeyAuthPresenter {

    /**
     * True for key mode and false for ID-card mode. This decides which bean field receives the
     * input.
     */
    private boolean keyMode;

    @Override
    void loadIntentData(Intent intent) {
        WarehouseBean warehouseBean = (WarehouseBean) intent.getSerializableExtra("intoData");
        if (warehouseBean != null) {
            getModel().setWarehouseBean(warehouseBean);
            switchAuthMode("1");
            getView().showExpressInfo(warehouseBean);
        }
    }

    @Override
    void submitAuth() {
        // Requires loadIntentData to have stored a bean; without the extra this is null.
        WarehouseBean bean = getModel().getWarehouseBean();
        bean.isSpecial = true;

        String input = getView().getInputContent();
        // Only one credential field is filled, so the request carries either a key or ID digits,
        // never both.
        if (keyMode) {
            bean.commandCode = input;
            bean.idNumCode = null;
        } else {
            bean.idNumCode = input;
            bean.commandCode = null;
        }
        confirmOutStock(bean);
    }

    @Override
    protected boolean isSecretKeyAuthAllowed() {
        return false;
    }

    @Override
    void switchAuthMode(String ruleType) {
        // Input is cleared on every call, even for an unknown ruleType.
        getView().clearInput();
        // Values other than "1" and "2" leave keyMode and the layout unchanged.
        switch (ruleType) {
            case "2":
                keyMode = false;
                getView().showIdCardAuthMode();
                break;
            case "1":
                keyMode = true;
                getView().showKeyAuthMode();
                break;
        }

    }

    @Override
    protected SecretKeyAuthModel initModel() {
        return new SecretKeyAuthModel();
    }

    @Override
    protected void onOperationFinished(String requestTag, Object data) {
        super.onOperationFinished(requestTag, data);
        // Only the finish of the outbound operation closes the screen. Other tags get just the
        // base handling.
        if ("出库".equals(requestTag)) {
            getView().setResult(new Intent());
            getView().onFinish();
        }
    }
}
