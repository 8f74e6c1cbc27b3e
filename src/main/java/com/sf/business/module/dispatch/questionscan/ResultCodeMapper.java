/*
 * Normalizes a server result. Code 200 passes through unchanged, one specific other code is
 * rewritten to "1" and passed on, and every other code throws ExecuteException(-10001) with the
 * server message. The single shared instance is used as an RxJava map function.
 */
package com.sf.business.module.dispatch.questionscan;

import com.sf.api.bean.BaseResultBean;
import com.sf.frame.execute.ExecuteException;

/**
 * 错误码统一转换逻辑
 */
public final class ResultCodeMapper implements io.reactivex.functions.Function<BaseResultBean, BaseResultBean> {

    public final static ResultCodeMapper instance = new ResultCodeMapper();

    private ResultCodeMapper() {
    }

    @Override
    public BaseResultBean apply(BaseResultBean bean) throws Exception {
        if (!"200".equals(bean.code)) {
            if (!"scan-core_301_ B_107".equals(bean.code)) {
                throw new ExecuteException(-10001, bean.msg);
            }
            bean.code = "1";
        }

        return bean;
    }
}
