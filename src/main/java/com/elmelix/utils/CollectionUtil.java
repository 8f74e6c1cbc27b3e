/*
 * Treats a null collection the same as an empty one.
 */
package com.elmelix.utils;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection collection) {
        if (collection == null) {
            return true;
        } else {
            return collection.isEmpty();
        }
    }
}
