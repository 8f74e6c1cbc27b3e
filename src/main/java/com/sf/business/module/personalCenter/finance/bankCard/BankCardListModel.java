/*
 * Reads and updates the bank cards kept in UserSession: the cached list, a refresh fetch, and
 * unbinding one card through the finance API. After a successful unbind the card is removed from
 * that cached list, so a view bound to it shows the change.
 */
package com.sf.business.module.personalCenter.finance.bankCard;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

import java.util.List;

/**
 * Description：银行卡列表
 */
public class BankCardListModel extends TaskExecutor {

    public List<BankCardBean> getBankCards() {
        return UserSession.getInstance().getBankCards();
    }

    public void refreshBankCards(ExecuteObserver<Boolean> observer) {
        execute(UserSession.getInstance().fetchBankCards(true), observer);
    }

    public void unbindBankCard(BankCardBean bankCard, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getFinanceApi().unbindBankCard(bankCard).map(result -> {
            // Any code other than "200" fails with -10001 and the server message, and the cached
            // list is left as it is.
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            UserSession.getInstance().getBankCards().remove(bankCard);
            return true;
        }), observer);
    }

}
