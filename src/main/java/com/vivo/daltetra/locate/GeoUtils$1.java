/*
 * String-keyed map whose Address values are held through soft references, so the garbage collector
 * may clear them when memory runs low.
 */
package com.vivo.daltetra.locate;

import android.location.Address;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

class GeoUtils$1 extends HashMap<String, SoftReference<Address>> {
    public GeoUtils$1(int initialCapacity) {
        super(initialCapacity);
    }

    public boolean removeEldestEntry(Map.Entry<String, SoftReference<Address>> eldest) {
        return (size() > 200);
    }
}
