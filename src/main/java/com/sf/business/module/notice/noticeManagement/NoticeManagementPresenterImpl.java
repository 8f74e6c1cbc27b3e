/*
 * Fills the management screen by running two independent loads, balance and draft count, each time
 * the presenter's onStart runs. Each load renders its own result and shows the server message as a
 * toast on failure. Neither load shows a loading indicator.
 */
package com.sf.business.module.notice.noticeManagement;

import android.content.Intent;

import com.sf.frame.execute.ExecuteObserver;

public class NoticeManagementPresenterImpl extends NoticeManagementPresenter {

    private void fetchBalance() {
        getModel().loadBalance(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aVoid) throws Exception {
                // Reads the stored balance rather than the emitted Boolean. A null balance clears
                // the text and hides the monthly label, so values from an earlier load do not
                // remain.
                if (getModel().getBalance() == null) {
                    getView().setBalanceText("");
                    getView().setAccountMonthlyVisible(false);
                    return;
                }
                getView().setAccountMonthlyVisible(getModel().getBalance().noticeAccountMonthly);
                getView().setBalanceText(getModel().getBalance().balance);
            }
        });
    }

    private void fetchDraftCount() {
        getModel().loadDraftCount(new ExecuteObserver<Integer>() {
            @Override
            protected void onSuccess(Integer integer) throws Exception {
                // The count is rendered as its decimal string; for example, 3 becomes "3".
                getView().setDraftCount(String.valueOf(integer));
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void onIntentReceived(Intent intent) {

    }

    @Override
    protected NoticeManagementModel initModel() {
        return new NoticeManagementModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        fetchBalance();
        fetchDraftCount();
    }
}
