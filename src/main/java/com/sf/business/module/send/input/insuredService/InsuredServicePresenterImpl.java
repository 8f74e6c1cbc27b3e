/*
 * Keeps the order's declared value in step with the screen input and, outside edit mode, asks the
 * model for the insurance fee to display. handleIntent loads the model, fills in any existing
 * value and sets fee visibility. onValueEntered updates the value, then requests the fee. submit
 * writes the current input into the order and returns the whole order as the result under
 * intoData.
 */
package com.sf.business.module.send.input.insuredService;

import android.content.Intent;

import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.StringUtil2;

public class InsuredServicePresenterImpl extends InsuredServicePresenter {

    /**
     * HTML template whose %s receives the Double fee; a fee of 12.5 prints as 12.5 inside the
     * coloured span.
     */
    private String feeFormat = "费用：¥<font color='#F5A623'>%s</font> 元";

    @Override
    void submit(String source) {
        Intent result = new Intent();
        // Parses the text again instead of relying on onValueEntered; empty or invalid text parses
        // to 0, which setDeclaredValue turns into no value insurance on the returned order.
        setDeclaredValue(parseValue(getView().getInputValue()));
        result.putExtra("intoData", getModel().getOrder());
        getView().setResult(result);
        getView().onFinish();
    }

    @Override
    void handleIntent(Intent intent) {
        getModel().loadFromIntent(intent);
        // Fills in the input only when the incoming order already has a declared value. The fee is
        // requested at once only outside edit mode, and in edit mode the fee line is hidden.
        if (getModel().getOrder().valueInsuranceFee != null && getModel().getOrder().valueInsuranceFee.declaredValue != null) {
            getView().setDeclaredValueText(StringUtil2.formatDouble(getModel().getOrder().valueInsuranceFee.declaredValue, "#"));
            if (!getModel().isEditMode()) {
                requestFee();
            }
        }
        getView().setFeeVisible(!getModel().isEditMode());
    }

    @Override
    void onValueEntered(String content) {
        double value = parseValue(content);
        // 0 covers both unparseable text and an entered zero. A negative value passes this check,
        // but setDeclaredValue then clears the insurance before the fee request.
        if (value == 0) {
            getView().showToastMessage("请输入物品保价价格");
            return;
        }
        // 修改值后，先更新值，再更新报价
        setDeclaredValue(value);
        if (!getModel().isEditMode()) {
            requestFee();
        }
    }

    /** 解析保价值 */
    private double parseValue(String content) {
        // Any failure, including null input, yields 0; for example "abc" gives 0 and "1500" gives
        // 1500.0.
        double value = 0;
        try {
            value = Double.parseDouble(content);
        } catch (Throwable exception) {
            value = 0;
        }
        return value;
    }

    /** 更新保价费用信息 */
    private void setDeclaredValue(double value) {
        // A value above 0 reuses the order's existing bean, keeping its other fields, or creates
        // one. Any other value sets the order's value insurance to null.
        ValueInsuranceFeeBean bean = null;
        if (value > 0) {
            bean = getModel().getOrder().valueInsuranceFee != null ? getModel().getOrder().valueInsuranceFee
                    : new ValueInsuranceFeeBean();
            bean.declaredValue = value;
        }
        getModel().getOrder().valueInsuranceFee = bean;
    }


    @Override
    protected InsuredServiceModel initModel() {
        return new InsuredServiceModel();
    }

    /** 查询保价费用 */
    void requestFee() {
        // Loading is dismissed on both the success and the failure path.
        getView().showLoading("查询中...");
        getModel().queryInsuranceFee(new ExecuteObserver<Double>() {
            @Override
            protected void onSuccess(Double fee) throws Exception {
                getView().dismissLoading();
                getView().showFee(String.format(feeFormat, fee));
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errMsg);
            }
        });

    }

}
