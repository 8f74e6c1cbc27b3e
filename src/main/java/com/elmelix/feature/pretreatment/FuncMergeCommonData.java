/*
 * Turns one record's JSON string into a map and fills its gaps from two sources: first the token's
 * shared data map, then the JSON stored under the record's customData key. A source value is
 * copied only when the record lacks the key or holds null or an empty string there, and only when
 * the source value is itself non-null and non-empty. Record values therefore win over both
 * sources, and shared data wins over customData because it is merged first.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.feature.BizDataToken;

import io.reactivex.annotations.NonNull;

import java.util.Map;

import org.json.JSONException;

/**
 * 数据加上共用字段
 */
public class FuncMergeCommonData implements Function<String, Map<String, Object>> {
    /**
     * Supplies the shared map read on each apply call; the token is held, not copied, so later
     * changes to it show up in later calls.
     */
    private final BizDataToken bizDataToken;

    public FuncMergeCommonData(@NonNull BizDataToken data) {
        bizDataToken = data;
    }

    @Override
    public Map<String, Object> apply(String originData) throws JSONException {
        Map<String, Object> commonDataMap = bizDataToken.getCommonDataMap();
        // The parsed map is the one that gets mutated and returned, so every later step works on
        // this same instance.
        Map<String, Object> individualDataMap = CloudPrintDataUtils.jsonToObjectHashMap(originData);

        //公共数据 所有模版都有的数据
        for (Map.Entry<String, Object> entry : commonDataMap.entrySet()) {
            // Example: record {"a":"","c":"1"}, shared {"a":"x","b":"","c":"2"} gives a="x", c
            // stays "1", and b is never added because its shared value is empty.
            if (individualDataMap.containsKey(entry.getKey())) {
                Object individualValue = individualDataMap.get(entry.getKey());
                if (individualValue == null || "".equals(individualValue)) {
                    if (entry.getValue() != null && !"".equals(entry.getValue())) {
                        individualDataMap.put(entry.getKey(), entry.getValue());
                    }
                }
            } else {
                if (entry.getValue() != null && !"".equals(entry.getValue())) {
                    individualDataMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        //处理customData
        if (individualDataMap.containsKey("customData")) {
            Object json = individualDataMap.get("customData");
            // The stored value is turned into text with toString before parsing; when that text is
            // empty, as judged by StringUtil.isEmpty, nothing is merged.
            String jsonStr = json.toString();
            if (!StringUtil.isEmpty(jsonStr)) {
                Map<String, Object> customMap = CloudPrintDataUtils.jsonToObjectHashMap(jsonStr);
                for (Map.Entry<String, Object> entry : customMap.entrySet()) {
                    // Keys already filled by the record or by the shared-data pass above keep
                    // their values, so customData only fills what is still empty.
                    if (individualDataMap.containsKey(entry.getKey())) {
                        Object individualValue = individualDataMap.get(entry.getKey());
                        if (individualValue == null || "".equals(individualValue)) {
                            if (entry.getValue() != null && !"".equals(entry.getValue())) {
                                individualDataMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                    } else {
                        if (entry.getValue() != null && !"".equals(entry.getValue())) {
                            individualDataMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
        // The customData entry itself stays in the result next to the keys copied out of it.
        return individualDataMap;
    }
}
