/*
 * Separate shared trace list, reached through the instance its holder class creates. add keeps
 * entries distinct through TraceStashUtil, init swaps in a copy of a supplied list, and getTraceId
 * joins the entries with hyphens. isLast reports whether a given entry is the newest one.
 */
package com.vivo.analytics.trace;

import android.text.TextUtils;

import com.vivo.analytics.NoPorGuard;

import java.util.LinkedList;

@NoPorGuard
public class ViewPagerTraceStash {
    private static LinkedList traceList;

    ViewPagerTraceStash() {
        traceList = new LinkedList();
    }

    public static ViewPagerTraceStash getInstance() {
        return ViewPagerTraceStashHolder.instance;
    }

    public synchronized void add(String str) {
        if (!TextUtils.isEmpty(str)) {
            TraceStashUtil.add(traceList, str);
        }
    }

    public void init(LinkedList linkedList) {
        traceList = new LinkedList(linkedList);
    }

    public boolean isLast(String str) {
        // False on an empty list; otherwise compares with the most recently appended entry.
        return !traceList.isEmpty() && str.equals(traceList.getLast());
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
