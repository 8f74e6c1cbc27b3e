/*
 * Sends the withdrawal requests and keeps two pieces of state across them. accountType, set
 * through setAccountType, is sent with the payee pre-query. It also decides the "CMS" flag sent
 * with the service charge and confirm calls, so it should be set before any of them. A successful
 * pre-query result is cached for getPreQueryInfo. Requests turn a "200" code into their result and
 * other codes into an ExecuteException with code -10001 and the server's message. confirmWithdraw
 * also maps two CMS-only codes to their own exceptions, and fetchSignUrl checks no code at all.
 */
package com.sf.business.module.personalCenter.finance.withdrawal;

import com.sf.api.bean.finance.WithdrawConfirmBean;
import com.sf.api.bean.finance.WithdrawInfoPreQueryBean;
import com.sf.api.bean.finance.WithdrawServiceChargesBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;

public class WithdrawalModel extends TaskExecutor {
    /**
     * Null until setAccountType runs; "CMS".equals then yields false, so the non-CMS variant is
     * requested.
     */
    private String accountType;
    private WithdrawInfoPreQueryBean preQueryInfo;

    //请求保存提现
    public void confirmWithdraw(WithdrawConfirmBean confirmBean, ExecuteObserver<Boolean> executeObserver) {

        execute(
                ApiManager.getInstance()
                        .getFinanceApi()
                        .confirmWithdraw(confirmBean,"CMS".equals(accountType))
                        .map(r -> {
                            if ("200".equals(r.code)) {
                                return true;
                            }else if("CMS".equals(accountType)
                                    &&"ant-finance_300_B_110".equals(r.code)){
                                throw new ExecuteException(-300110, "尊敬的用户，为给您提供更多的服务信息和结算支持，我们将通过第三方平台与您签订协议，请您先完成签约。");
                            }else if("CMS".equals(accountType)
                                    &&"ant-finance_300_B_119".equals(r.code)){
                                throw new ExecuteException(-300119, "检测到您 5 分钟内已提现过该金额，如需再次提现，可尝试修改金额或xx分钟后重新提交。");
                            }
                            throw new ExecuteException(-10001, r.msg);
                        }),
                executeObserver
        );
    }

    public WithdrawInfoPreQueryBean getPreQueryInfo() {
        // Null until a requestPreQueryInfo call has succeeded.
        return preQueryInfo;
    }

    public String getAccountType() {
        return accountType;
    }

    //提现请求银行卡
    public void requestBankCards(ExecuteObserver<Boolean> observer) {
        // The cards are fetched through UserSession; the observer receives only a Boolean, not the
        // list.
        execute(UserSession.getInstance().fetchBankCards(true), observer);
    }

    //提现预查收款人信息
    public void requestPreQueryInfo(ExecuteObserver<WithdrawInfoPreQueryBean> observer) {
        execute(
                ApiManager.getInstance()
                        .getFinanceApi()
                        .getWithdrawInfoPreQuery(accountType)
                        .map(r -> {
                            if ("200".equals(r.code)) {
                                // Cached before being returned, so getPreQueryInfo returns this
                                // result once the call succeeds.
                                preQueryInfo = r.data;
                                return preQueryInfo;
                            }
                            throw new ExecuteException(-10001, r.msg);
                        }),
                observer
        );
    }

    //请求服务费
    public void requestServiceCharges(double amount, ExecuteObserver<WithdrawServiceChargesBean> observer) {
        execute(
                ApiManager.getInstance()
                        .getFinanceApi()
                        .getWithdrawServiceCharges(amount,"CMS".equals(accountType))
                        .map(r -> {
                            // Unlike the pre-query, a "200" response with null data is also
                            // treated as a failure here.
                            if ("200".equals(r.code) && r.data != null) {
                                return r.data;
                            }
                            throw new ExecuteException(-10001, r.msg);
                        }),
                observer
        );
    }

    //获取签约链接
    public void fetchSignUrl(ExecuteObserver<String> observer) {
        // The sign-station result goes to the observer unchanged, with no code check or mapping.
        execute(
                ApiManager.getInstance().getFinanceApi().signStation(),
                observer);
    }

    // 仅仅记录一下提现账号的类型
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
