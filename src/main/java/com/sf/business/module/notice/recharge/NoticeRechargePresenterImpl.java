/*
 * Drives the recharge flow. On start it loads the packages, preselects the cheapest, and keeps the
 * price text and pay button in step with the selection and the agreement box. Paying first creates
 * an order through the model, then hands the returned parameters to the pay helper, whose callback
 * shows or hides the loading state. The screen is finished when a wxPaySuccess event arrives on
 * the bus.
 */
package com.sf.business.module.notice.recharge;

import android.content.Intent;

import com.sf.api.bean.notice.RechargeSetMealBean;
import com.sf.frame.execute.ExecuteObserver;

import app.pay.PayCallback;
import app.common.business.pay.PayManager;
import app.shared.KeyValueBox;

public class NoticeRechargePresenterImpl extends NoticeRechargePresenter {

    private PayManager payHelper;

    private void initPayHelper() {
        payHelper = new PayManager();
        payHelper.setResultListener(new PayCallback() {
            @Override
            public void onResult(boolean isProcess, String msg) {
                // A true isProcess shows loading with the helper's message; false hides it.
                if (isProcess) {
                    getView().showLoading(msg);
                } else {
                    getView().dismissLoading();
                }
            }
        });
    }

    private void fetchSetMeals() {
        getView().showLoading("加载数据...");
        getModel().loadSetMeals(new ExecuteObserver<RechargeSetMealBean>() {
            @Override
            protected void onSuccess(RechargeSetMealBean meal) throws Exception {
                getView().dismissLoading();
                // onSetMealSelected does not read position, so 0 is passed here whatever the
                // package's place in the list.
                onSetMealSelected(0, meal);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void pay() {
        // These guards run before any loading is shown: first a missing package, then an unchecked
        // agreement, each ending with a toast.
        if (getModel().getSelectedSetMeal() == null) {
            getView().showToastMessage("请先选择充值套餐");
            return;
        }
        if (!getView().isAgreementChecked()) {
            getView().showToastMessage("请勾选同意充值服务协议");
            return;
        }
        getView().showLoading("支付下单...");
        getModel().createOrder(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // Only the failure path dismisses the loading shown above. On success, the order's
                // pay parameters go to the pay helper.
                payHelper.startPay(getView().getActivity(), getModel().getPayParam());
            }
        });
    }

    @Override
    void onIntentReceived(Intent intent) {
        // Hands over the model's list while it is still empty, so the adapter exists before
        // fetchSetMeals succeeds and asks it to redraw. The pay helper is created here, during the
        // activity's onCreate, before any pay tap can reach pay().
        getView().showSetMeals(getModel().getSetMeals());
        fetchSetMeals();
        registerRxBus();
        initPayHelper();
    }

    @Override
    void onSetMealSelected(int position, RechargeSetMealBean item) {
        RechargeSetMealBean selected = getModel().getSelectedSetMeal();
        // Tapping the already-selected package deselects it. Example: with A selected, tapping A
        // clears it and shows ￥0; tapping B instead clears A's flag, selects B and shows B's
        // discounted and original cost.
        if (selected != null && selected.equals(item)) {
            selected.setSelected(false);
            getModel().setSelectedSetMeal(null);
            getView().showPriceInfo("￥0", "");
        } else {
            if (selected != null) {
                selected.setSelected(false);
            }
            getModel().setSelectedSetMeal(item);
            item.setSelected(true);
            getView().showPriceInfo(String.format("￥%s", item.noticeComboDiscountCost)
                    , String.format("￥%s", item.noticeComboOriginalCost));
        }
        // Runs on both branches, so the pay button reflects the new selection.
        updatePayButton();
        getView().notifyMealsChanged();
    }

    @Override
    public void updatePayButton() {
        if (getModel().getSelectedSetMeal() != null && getView().isAgreementChecked()) {
            getView().setPayButtonSelected(true);
        } else {
            getView().setPayButtonSelected(false);
        }
    }

    @Override
    protected NoticeRechargeModel initModel() {
        return new NoticeRechargeModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if onIntentReceived never ran.
        if (payHelper != null) {
            payHelper.startEmptyPay();
        }
    }

    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);
        // This event is published by RechargeSuccessActivity's finish button.
        if ("wxPaySuccess".equals(event.key)) {
            getView().onFinish();
        }
    }
}
