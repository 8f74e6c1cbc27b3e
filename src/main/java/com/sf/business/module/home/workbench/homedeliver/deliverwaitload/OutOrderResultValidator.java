/*
 * Rejects a waybill lookup result that is null or has no current waybill, as the mapping step in
 * queryOutOrder's stream.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverwaitload;

import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.frame.execute.ExecuteException;

import io.reactivex.functions.Function;

/**
 * 校验单号识别结果，无运单信息时抛出异常
 */
public final class OutOrderResultValidator implements Function<QueryOutOrder.Result, QueryOutOrder.Result> {
    /**
     * Stateless, so one shared instance serves every lookup.
     */
    public static final OutOrderResultValidator instance = new OutOrderResultValidator();

    private OutOrderResultValidator(){}

    @Override
    public QueryOutOrder.Result apply(QueryOutOrder.Result result) throws Exception {
        if (result == null || result.currentWaybill == null) {
            // Thrown within map, so it surfaces as the stream's error.
            throw new ExecuteException(-10001, "无法识别快递品牌");
        }
        return result;
    }
}
