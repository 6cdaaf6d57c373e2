/*
 * Main trace stash: a shared, ordered list of distinct entries, plus a static map of parameter
 * maps keyed by string. add logs each entry and delegates to TraceStashUtil, so re-adding an entry
 * cuts the list back to it, like returning along a path. remove deletes the first match, and
 * isLast checks the newest entry.
 */
package com.vivo.analytics.trace;

import android.text.TextUtils;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

@NoPorGuard
public class TraceStash {
    private static final String TAG = "TraceStash";
    private static LinkedList traceList;
    private static Map pierceParamsCache = new HashMap();

    TraceStash() {
        traceList = new LinkedList();
    }

    public static TraceStash getInstance() {
        return TraceStashHolder.instance;
    }

    public synchronized void add(String str) {
        if (!TextUtils.isEmpty(str)) {
            LogUtil.i(TAG, "add: " + str);
            TraceStashUtil.add(traceList, str);
        }
    }

    /**
     * Hands out the live list, so changes made by callers affect the stash; cloneTraceList gives
     * an independent snapshot.
     */
    public LinkedList getTraceList() {
        return traceList;
    }

    public synchronized void remove(String str) {
        int indexOf = traceList.indexOf(str);
        if (indexOf >= 0) {
            traceList.remove(indexOf);
        }
    }

    /**
     * Null maps are ignored, and a repeated key replaces the map stored earlier.
     */
    public static void cachePierceParams(String str, Map map) {
        if (map != null) {
            pierceParamsCache.put(str, map);
        }
    }

    public static Map getPierceParamCache() {
        return pierceParamsCache;
    }

    public boolean isLast(String str) {
        // False on an empty list; otherwise compares with the most recently appended entry.
        return !traceList.isEmpty() && str.equals(traceList.getLast());
    }

    public String getTraceId() {
        return TraceStashUtil.getTraceId(traceList);
    }

    public LinkedList cloneTraceList() {
        return new LinkedList(traceList);
    }
}
