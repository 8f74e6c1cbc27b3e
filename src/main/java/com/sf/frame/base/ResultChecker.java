/*
 * Stream map step that returns its input unchanged, except that an ApiResponse whose code is not
 * 200 becomes an ExecuteException with code -10001 and the response message.
 */
package com.sf.frame.base;

import com.sf.frame.execute.ExecuteException;

import io.reactivex.functions.Function;

/**
 * 描    述：做一些网络请求时用，返回结果检查。
 */

public final class ResultChecker implements Function {

    public static final ResultChecker instance = new ResultChecker();

    private ResultChecker() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        if (o instanceof ApiResponse) {
            ApiResponse result = (ApiResponse) o;

            //服务器返回结果，不正确。
            if (result.code != 200) {
                throw new ExecuteException(-10001, result.msg);
            }
        }

        //没有抛出异常，代表成功
        return o;
    }
}
