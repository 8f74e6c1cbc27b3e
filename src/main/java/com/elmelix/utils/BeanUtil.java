/*
 * Copies fields by turning obj into JSON with GsonUtils, then parsing that JSON into clazz.
 */
package com.elmelix.utils;

import com.elmelix.common.util.GsonUtils;

public class BeanUtil {
    public static <T> T copyProperties(Object obj, Class<T> clazz) {
        return GsonUtils.json2Bean(GsonUtils.bean2Json(obj), clazz);
    }
}
