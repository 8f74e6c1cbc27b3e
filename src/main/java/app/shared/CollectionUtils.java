/*
 * Null-tolerant helpers for clearing collections and maps, checking emptiness, and replacing list
 * contents.
 */
package app.shared;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 描    述：集合操作的工具类
 */
public class CollectionUtils {


    @SuppressWarnings("rawtypes")
    public static <T extends Collection> void clearCollection(T coll) {
        if (coll != null && !coll.isEmpty()) {
            coll.clear();
        }
    }


    @SuppressWarnings("rawtypes")
    public static <T extends Map> void clearMap(T map) {
        if (map != null && !map.isEmpty()) {
            map.clear();
        }
    }

    @SuppressWarnings("rawtypes")
    public static <T extends Collection> boolean isEmptyCollection(T coll) {
        return coll == null || coll.isEmpty();
    }


    @SuppressWarnings("rawtypes")
    public static <T extends Map> boolean isEmptyMap(T map) {
        return map == null || map.isEmpty();
    }

    /**
     * Clears list, then copies data into it. A null or empty data leaves list empty, and a null
     * list throws. Passing the same list as both arguments empties it, since it is cleared before
     * addAll.
     */
    public static <E> void replaceList(List<E> list, List<? extends E> data) {


        if (list == null) {
            throw new RuntimeException("replaceList is not null");
        }


        if (!list.isEmpty()) {
            list.clear();
        }

        if (!isEmptyCollection(data)) {
            list.addAll(data);
        }
    }

}
