/*
 * Static helper that returns a new, empty HashMap with inferred types.
 */
package util.collections;

import java.util.HashMap;

public abstract class HashMapFactory {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K,V>();
    }
}
