/*
 * Mediates between the cancel-reason screen and its model, keeping a typed reason and a list
 * selection mutually exclusive and enabling submit when either one exists. The order code read in
 * initData is kept and later passed to cancelOrder.
 */
package com.sf.business.module.send.cancel;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.order.CancelReasonBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.KeyValueBox;
import app.shared.RxBus;

import java.util.List;

public class SendCancelPresenterImpl extends SendCancelPresenter {

    private String orderCode;

    private boolean canSubmit() {
        // getReasonInput is already trimmed, so whitespace-only text does not count as a reason.
        return !TextUtils.isEmpty(getView().getReasonInput()) || getModel().getSelectedReason() != null;
    }


    private void loadReasons() {
        getModel().loadReasons(new ExecuteObserver<List<CancelReasonBean>>() {
            @Override
            protected void onSuccess(List<CancelReasonBean> cancelReasonBeans) throws Exception {
                getView().showReasons(cancelReasonBeans);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onInputChanged(boolean value) {
        // Typing text drops any list selection; empty text keeps it, so clearing the input after
        // picking a row leaves that row selected.
        if (value) {
            getModel().clearSelection();
        }
        getView().refreshReasonList();
        getView().setSubmitEnabled(canSubmit());
    }

    @Override
    void submitCancel() {
        String reason = getView().getReasonInput();
        getView().showLoading("");
        getModel().cancelOrder(orderCode, reason, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String err) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(err);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("取消成功");
                getView().setResult(new Intent());
                getView().onFinish();
                // Subscribers listening for the "send_data_refresh" key are told that the
                // cancellation succeeded.
                RxBus.getInstance().publish(new KeyValueBox("send_data_refresh", null));
            }
        });
    }


    @Override
    void initData(Intent intent) {
        // Key matches the extra written by SendCancelReasonActivity.onStartActivity.
        orderCode = intent.getStringExtra("intoData");

        loadReasons();
    }

    @Override
    void onReasonSelected(int position, CancelReasonBean bean) {
        getModel().selectReason(position);

        getView().refreshReasonList();

        // Clearing the text can fire the activity's text watcher, which disables the confirm
        // button; setting enablement last lets canSubmit decide the final state.
        getView().clearInput();
        getView().clearInputFocus();
        getView().setSubmitEnabled(canSubmit());
    }


    @Override
    protected SendCancelModel initModel() {
        return new SendCancelModel();
    }
}
