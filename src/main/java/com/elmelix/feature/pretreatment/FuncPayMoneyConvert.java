/*
 * Adds a payMoney field derived from payment: for the two payment values checked, with a non-empty
 * costTotal, a label is prefixed (to "到付" and "12" gives "到付:12"); otherwise payMoney copies
 * payment, null included.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付费用处理成 payMoney 字段
 */
public class FuncPayMoneyConvert implements FuncAdapter {
    @Override
    public Map<String, Object> apply(Map<String, Object> params) {
        String payment = (String) params.get("payment");
        String costTotal = (String) params.get("costTotal");
        if ("到付".equals(payment) && !TextUtils.isEmpty(costTotal)) {
            payment = "到付:" + costTotal;
        } else if ("寄付现结".equals(payment) && !TextUtils.isEmpty(costTotal)) {
            payment = "寄付:" + costTotal;
        }
        params.put("payMoney", payment);
        return params;
    }
}
