/*
 * Fetches the notice balance and draft count for the management screen. It keeps the last balance
 * so the presenter can read it after loadBalance reports success.
 */
package com.sf.business.module.notice.noticeManagement;

import com.sf.api.bean.notice.NoticeBalanceBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class NoticeManagementModel extends TaskExecutor {
    private NoticeBalanceBean balance;

    public NoticeBalanceBean getBalance() {
        return balance;
    }

    public void loadBalance(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getENoticeApi().getNoticeBalance()
                .map(bean -> {
                    // Any code other than "200" becomes an ExecuteException carrying the server
                    // message, and balance is left untouched.
                    if (!"200".equals(bean.code)) {
                        throw new ExecuteException(-10001, bean.msg);
                    }
                    balance = bean.data;
                    // A 200 reply with no data still succeeds: balance is reset to null and false
                    // is emitted.
                    return bean.data != null;
                }), observer);
    }

    public void loadDraftCount(ExecuteObserver<Integer> observer) {
        // Passes the API stream through unmapped, with no response-code check.
        execute(ApiManager.getInstance().getENoticeApi().getDelayCount(), observer);
    }
}
