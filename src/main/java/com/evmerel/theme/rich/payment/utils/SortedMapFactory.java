/*
 * Creates empty TreeMaps that keep their String keys in ascending natural order, so iterating over
 * a map visits the keys sorted.
 */
package com.evmerel.theme.rich.payment.utils;

import java.util.Map;
import java.util.TreeMap;

public abstract class SortedMapFactory {

    public static Map<String, Object> getSortMapObj() {
        return new TreeMap(new ObjectStringComparator());
    }

    public static Map<String, String> getSortMap() {
        return new TreeMap(new StringKeyComparator());
    }
}
