/*
 * Network calls for the add-bank-card screen, each run through TaskExecutor.execute with the
 * caller's observer. bindBankCard turns any response code other than "200" into an
 * ExecuteException carrying the server message, so the observer gets either true or a failure
 * callback.
 */
package com.sf.business.module.personalCenter.finance.bankCard.add;

import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.finance.BankCardBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

public class AddBankCardModel extends TaskExecutor {

    public void bindBankCard(BankCardBean bean, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getFinanceApi().bindBankCard(bean)
                .map(result -> {
                    if ("200".equals(result.code)) {
                        return true;
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }

    public void queryStationInfo(ExecuteObserver<StationInfoBean> observer) {
        execute(UserSession.getInstance().fetchStationInfo(false), observer);
    }
}
