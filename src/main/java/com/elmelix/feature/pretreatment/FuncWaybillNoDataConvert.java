/*
 * For each of the master, branch and back waybill keys holding a non-empty value, adds a formatted
 * copy under the key plus "Blank" and a five-part split under the key plus "List". Absent or empty
 * keys add nothing, and the map is updated in place and returned.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.common.util.CloudPrintUtils;
import com.elmelix.log.PrintLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单号数据转换
 */
public class FuncWaybillNoDataConvert implements FuncAdapter {
    /**
     * Splits only 15-character numbers, in groups of 2, 3, 3, 3 and 4: "123456789012345" gives
     * ["12","345","678","901","2345"]. Any other length, or empty input, returns null.
     */
    private static List<String> waybillNo2Array(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo) || waybillNo.length() != 15) {
            return null;
        }
        try {
            List<String> mList = new ArrayList<>(5);
            mList.add(waybillNo.substring(0, 2));
            mList.add(waybillNo.substring(2, 5));
            mList.add(waybillNo.substring(5, 8));
            mList.add(waybillNo.substring(8, 11));
            mList.add(waybillNo.substring(11, 15));
            return mList;
        } catch (Exception e) {
            PrintLogger.d(String.format("[运单转数组失败] [TemplateDataEngine] [waybillNo2Array] [waybillNo = %s, Exception = %s]",
                    waybillNo, e.getLocalizedMessage()));
        }
        return null;
    }


    @Override
    public Map<String, Object> apply(Map<String, Object> params) {
        // The value is cast to String, and an empty string skips both derived fields.
        if (params.containsKey("masterWaybillNo") && !TextUtils.isEmpty((String) params.get("masterWaybillNo"))) {
            String masterWaybillNoBlank = CloudPrintUtils.formatBillNumber((String) params.get("masterWaybillNo"));
            params.put("masterWaybillNoBlank", masterWaybillNoBlank);
            // The List key is written even when the split returns null, so a 12-character number
            // leaves a null value under masterWaybillNoList.
            params.put("masterWaybillNoList", waybillNo2Array((String) params.get("masterWaybillNo")));
        }
        if (params.containsKey("branchWaybillNo") && !TextUtils.isEmpty((String) params.get("branchWaybillNo"))) {
            // The local name is reused from the master block but holds the formatted branch
            // number.
            String masterWaybillNoBlank = CloudPrintUtils.formatBillNumber((String) params.get("branchWaybillNo"));
            params.put("branchWaybillNoBlank", masterWaybillNoBlank);
            params.put("branchWaybillNoList", waybillNo2Array((String) params.get("branchWaybillNo")));
        }
        if (params.containsKey("backWaybillNo") && !TextUtils.isEmpty((String) params.get("backWaybillNo"))) {
            String masterWaybillNoBlank = CloudPrintUtils.formatBillNumber((String) params.get("backWaybillNo"));
            params.put("backWaybillNoBlank", masterWaybillNoBlank);
            params.put("backWaybillNoList", waybillNo2Array((String) params.get("backWaybillNo")));
        }
        return params;
    }
}
