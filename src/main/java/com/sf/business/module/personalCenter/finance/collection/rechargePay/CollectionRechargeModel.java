/*
 * Requests WeChat payment parameters for a YB wallet recharge and turns any unusable response into
 * an error for the observer.
 */
package com.sf.business.module.personalCenter.finance.collection.rechargePay;

import com.sf.api.bean.eNotice.WxPayParamBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class CollectionRechargeModel extends TaskExecutor {

    /**
     * 钱包（YB）微信充值的支付参数
     */
    public void createPayParam(String amount, ExecuteObserver<WxPayParamBean> observer) {
        execute(ApiManager.getInstance().getFinanceApi().createWxPayParam(amount).map(result -> {
            // A non-200 code or missing data is thrown as ExecuteException carrying the server
            // message, so the observer handles both cases through its failure path.
            if (!"200".equals(result.code) || result.data == null) {
                throw new ExecuteException(-10001, result.msg);
            }
            return result.data;
        }), observer);
    }
}
