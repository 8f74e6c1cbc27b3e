/*
 * Validates the typed amount, asks the model for payment parameters under a loading dialog, and
 * hands them to PayManager to pay. init must run first: it registers the event bus and installs
 * the pay callback, which shows and hides loading while the payment runs. The screen closes on a
 * "wxPaySuccess" event, not from the pay callback. onDestroy calls startEmptyPay on the pay
 * manager.
 */
package com.sf.business.module.personalCenter.finance.collection.rechargePay;

import android.app.Activity;

import com.sf.api.bean.eNotice.WxPayParamBean;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.execute.ExecuteObserver;

import java.math.BigDecimal;

import app.common.business.pay.PayManager;
import app.pay.PayCallback;
import app.shared.KeyValueBox;

/**
 * 输入金额后下单取支付参数，交给支付组件付款；付款成功的 "wxPaySuccess" 事件关闭本页
 */
public class CollectionRechargePresenter extends BasePresenter<CollectionRechargeView, CollectionRechargeModel> {

    /**
     * Created in init; recharge's success path uses it, so init must run before any recharge.
     */
    private PayManager payHelper;

    void init() {
        // Registration is required for onRxEvent to receive the "wxPaySuccess" event that closes
        // the screen.
        registerRxBus();
        payHelper = new PayManager();
        payHelper.setResultListener(new PayCallback() {
            @Override
            public void onResult(boolean isProcess, String msg) {
                // isProcess true shows loading with msg; false dismisses it. This is the dismissal
                // that recharge's success path relies on.
                if (isProcess) {
                    getView().showLoading(msg);
                } else {
                    getView().dismissLoading();
                }
            }
        });
    }

    void recharge() {
        String amount = getView().getAmount();
        BigDecimal value;
        try {
            // Non-numeric text such as "abc" throws here and falls back to ZERO.
            value = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        // Zero, negative and unparsable input all give a signum of 0 or less and get the same
        // prompt; "12.5" passes. Note that the original trimmed string is sent, not the parsed
        // value.
        if (value.signum() <= 0) {
            getView().showToastMessage("请输入充值金额");
            return;
        }
        getView().showLoading("支付下单...");
        getModel().createPayParam(amount, new ExecuteObserver<WxPayParamBean>() {
            @Override
            protected void onSuccess(WxPayParamBean payParam) throws Exception {
                // The pay listener dismisses the loading dialog when the payment ends.
                payHelper.startPay((Activity) getView().getViewContext(), payParam);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // On failure nothing is handed to the pay manager, so loading has to be dismissed
                // here.
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);
        // Any other event key is ignored beyond the base handling.
        if ("wxPaySuccess".equals(event.key)) {
            getView().onFinish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a presenter destroyed before init created the pay manager.
        if (payHelper != null) {
            payHelper.startEmptyPay();
        }
    }

    @Override
    protected CollectionRechargeModel initModel() {
        return new CollectionRechargeModel();
    }
}
