/*
 * Runs the bank card list. loadData shows the cached cards and starts a fetch, and refreshData
 * repeats the fetch unless one is running; both outcomes stop the refresh indicator. Unbinding
 * goes through a prompt whose tag "解绑" carries the card back to onDialogConfirm, then the API
 * call, and on success the list is redrawn. Returning from the add-card page with RESULT_OK starts
 * a refresh.
 */
package com.sf.business.module.personalCenter.finance.bankCard;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.business.module.personalCenter.finance.bankCard.add.AddBankCardActivity;
import com.sf.frame.execute.ExecuteObserver;

/**
 * Description：银行卡列表
 */

public class BankCardListPresenterImpl extends BankCardListPresenter {

    /**
     * True from requestBankCards until either callback runs; it keeps refreshData from starting a
     * second fetch over a running one.
     */
    private boolean loading;

    @Override
    protected BankCardListModel initModel() {
        return new BankCardListModel();
    }

    private void requestBankCards() {
        loading = true;
        getModel().refreshBankCards(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String error) throws Exception {
                getView().showToastMessage(error);
                getView().finishRefreshing();
                loading = false;
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                loading = false;
                getView().finishRefreshing();
                // Redraws from the cached list that the adapter was given through getBankCards.
                getView().refreshList();
            }
        });
    }

    @Override
    void openAddBankCard() {
        // 进入添加银行卡页面
        Intent intent = new Intent(getView().getViewContext(), AddBankCardActivity.class);
        getView().intoActivity(100, intent);
    }

    @Override
    void loadData(Intent intent) {
        // The cached cards show right away, before the fetch finishes.
        getView().showBankCards(getModel().getBankCards());
        requestBankCards();
    }

    @Override
    void refreshData() {
        if (!loading) {
            requestBankCards();
        }
    }

    private void unbind(BankCardBean bankCard) {
        getView().showLoading("提交数据...");
        getModel().unbindBankCard(bankCard, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String error) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(error);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("解绑成功");
                // The model has already removed the card from the cached list, so notifying the
                // adapter drops its row.
                getView().refreshList();
            }
        });
    }

    @Override
    void confirmUnbind(int pos, BankCardBean data) {
        String msg = String.format("确定解绑“%s”银行卡？", data.getText());
        // The card is passed as the dialog object so that onDialogConfirm receives the same card
        // back; the tag and the button text are both "解绑".
        getView().showPromptDialog("提示", msg, "解绑", "解绑", data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 100 is the request code openAddBankCard uses for the add-card page. This runs only
                // when that page returns RESULT_OK.
                case 100:
                    // 添加银行卡返回
                    getView().startRefreshing();
                    break;
            }
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object object) {
        super.onDialogConfirm(tag, object);
        // Matches the tag set in confirmUnbind; the object is the card given there.
        if ("解绑".equals(tag)) {
            // 解绑银行卡
            unbind((BankCardBean) object);
        }
    }


}
