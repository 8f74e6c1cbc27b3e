/*
 * Reports whether a value is null, an empty String or an empty Collection; a blank String such as
 * " " and every other non-null object count as non-empty.
 */
package com.elmelix.utils;

import java.util.Collection;

public class CommonUtil {


    /*
    * 判断对象是否为null或是空串，空集合
    * */
    public static boolean isEmpty(Object object) {
        boolean res = object == null;
        if (object instanceof String) {
            res = ((String) object).isEmpty();
        } else if (object instanceof Collection) {
            res = ((Collection) object).isEmpty();
        }
        return res;
    }
}
