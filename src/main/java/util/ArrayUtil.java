package util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe helpers for the arrays, lists and count maps of the event stores.
 */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** The items of a and then of b; either may be null. */
    public static String[] concat(String[] a, String[] b) {
        if (isEmpty(a)) {
            return b;
        }
        if (isEmpty(b)) {
            return a;
        }
        String[] result = new String[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static String[] merge(String[] a, String[] b) {
        return concat(a, b);
    }

    /** The map's value for key, or null when the map is null or holds none. */
    public static <K, V> V getValue(Map<K, V> map, K key) {
        return map == null ? null : map.get(key);
    }

    public static <K> Integer getCount(Map<K, Integer> map, K key) {
        return getValue(map, key);
    }
}
