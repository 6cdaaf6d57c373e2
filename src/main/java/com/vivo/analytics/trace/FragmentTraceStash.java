/*
 * Keeps one shared, ordered list of trace entries, reached through getInstance, whose holder class
 * creates the instance the first time it is used. add ignores empty strings and lets
 * TraceStashUtil cut the list back to any earlier copy of the entry before appending it. init
 * swaps in a copy of a supplied list, and getTraceId joins the entries with hyphens.
 */
package com.vivo.analytics.trace;

import android.text.TextUtils;

import com.vivo.analytics.NoPorGuard;

import java.util.LinkedList;

@NoPorGuard
public class FragmentTraceStash {
    /**
     * Static, so the constructor run by the holder and any later init call all write to this one
     * list.
     */
    private static LinkedList traceList;

    FragmentTraceStash() {
        traceList = new LinkedList();
    }

    public static FragmentTraceStash getInstance() {
        return FragmentTraceStashHolder.instance;
    }

    public synchronized void add(String str) {
        if (!TextUtils.isEmpty(str)) {
            TraceStashUtil.add(traceList, str);
        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach this stash.
     */
    public void init(LinkedList linkedList) {
        traceList = new LinkedList(linkedList);
    }

    public boolean isEmpty() {
        return traceList.isEmpty();
    }

    public void clear() {
        traceList.clear();
    }

    public String getTraceId() {
        return TraceStashUtil.getTraceId(traceList);
    }

}
