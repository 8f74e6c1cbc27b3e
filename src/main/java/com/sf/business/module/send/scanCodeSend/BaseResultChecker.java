/*
 * Acts as the RxJava map step for send-by-code responses. Code "200" and the three codes that
 * ScanCodeSendPresenter sends to their own screens are returned unchanged. Any other code,
 * including null, is thrown as an ExecuteException carrying the server message, so the observer's
 * failure path receives it. The class keeps no state, so one shared instance serves every call.
 */
package com.sf.business.module.send.scanCodeSend;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.frame.execute.ExecuteException;

import io.reactivex.functions.Function;

//放行成功及需跳转认证页面的结果码，其余结果码抛出异常
public final class BaseResultChecker implements Function<BaseResultBean<SendOrderBean>, BaseResultBean<SendOrderBean>> {

    public static final BaseResultChecker INSTANCE = new BaseResultChecker();

    private BaseResultChecker() {
    }

    @Override
    public BaseResultBean<SendOrderBean> apply(BaseResultBean<SendOrderBean> resultBean) throws Exception {
        if ("200".equals(resultBean.code)) {
            return resultBean;
        }
        if ("e-order_102_B_116".equals(resultBean.code)) {
            return resultBean;
        }
        if ("ant-station_104_B_108".equals(resultBean.code)) {
            return resultBean;
        }
        if ("ant-station_104_B_109".equals(resultBean.code)) {
            return resultBean;
        }
        throw new ExecuteException(-10001, resultBean.msg);
    }
}
