// Stands in for the UI core's VCollectionUtils (vendor library that no registry serves): null- and bounds-safe collection helpers.
package com.torviria.core.utils;

import java.util.Collection;
import java.util.List;

public class VCollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static int size(Collection<?> c) {
        return c != null ? c.size() : 0;
    }

    public static <T> int size(T[] array) {
        return array != null ? array.length : 0;
    }

    public static <T> T getItem(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T getItem(T[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    public static int getItem(int[] array, int index, int def) {
        return array != null && index >= 0 && index < array.length ? array[index] : def;
    }

    public static <T> void addItem(List<T> list, T item) {
        if (list != null) {
            list.add(item);
        }
    }

    public static <T> void addItem(List<T> list, int index, T item) {
        if (list != null && index >= 0 && index <= list.size()) {
            list.add(index, item);
        }
    }

    public static <T> void clearAndAddAll(Collection<T> target, Collection<? extends T> items) {
        if (target != null) {
            target.clear();
            if (items != null) {
                target.addAll(items);
            }
        }
    }

    public static <T> void addAll(Collection<T> target, Collection<? extends T> items) {
        if (target != null && items != null) {
            target.addAll(items);
        }
    }

    public static boolean contains(Collection<?> c, Object item) {
        return c != null && c.contains(item);
    }

    /** Replaces the item at index where the index is in range. */
    public static <T> void replaceIndex(List<T> list, int index, T item) {
        if (list != null && index >= 0 && index < list.size()) {
            list.set(index, item);
        }
    }
}
