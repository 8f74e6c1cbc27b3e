/*
 * Pre-processing step that drops every entry whose value is an empty List and returns the same
 * map, changed in place.
 */
package com.elmelix.feature.pretreatment;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 移除值为空数组的数据项（值为 null 的保留）
 */
public class FuncEmptyArraysFilter implements FuncAdapter {

    @Override
    public Map<String, Object> apply(Map<String, Object> mapData) {
        Iterator<Map.Entry<String, Object>> iterator = mapData.entrySet().iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next().getValue();
            if (value instanceof List && ((List<?>) value).isEmpty()) {
                // Removing through the iterator is required, because removing through the map
                // itself during iteration fails fast on the standard JDK maps.
                iterator.remove();
            }
        }
        return mapData;
    }
}
