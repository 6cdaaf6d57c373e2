/*
 * Wraps one ArrayMap, created empty with each new instance.
 */
package app.cache;

import androidx.collection.ArrayMap;

public final class CacheHolder {
    public final ArrayMap cache = new ArrayMap();
}
