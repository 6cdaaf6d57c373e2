/*
 * Holds a counter, a timestamp and record collections, and keeps in timestamps the greatest long
 * value seen for each string key.
 */
package com.vivo.galvezo.core.report;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActionRecord {
    public int count;
    public long timestamp;
    public ArrayList records;
    public HashMap timestamps;

    public final void recordTimestamp(Pair pair) {
        if (pair == null) {
            return;
        }
        String str = (String) pair.first;
        long longValue = ((Long) pair.second).longValue();
        HashMap hashMap = this.timestamps;
        Long l = (Long) hashMap.get(str);
        // Only a strictly greater value replaces the stored one: with 100 stored, an incoming 120
        // becomes the new value, while an incoming 100 or 90 leaves 100 in place.
        if (l == null || longValue > l.longValue()) {
            hashMap.put(str, Long.valueOf(longValue));
        }
    }
}
