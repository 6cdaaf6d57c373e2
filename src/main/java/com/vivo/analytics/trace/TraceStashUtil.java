/*
 * Shared list helpers for the trace stashes. add keeps each entry at most once by cutting the list
 * back to an earlier occurrence before appending. getTraceId joins the entries in order with
 * hyphens.
 */
package com.vivo.analytics.trace;

import com.vivo.analytics.NoPorGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@NoPorGuard
public class TraceStashUtil {
    // If the entry is already present, everything from it onward is dropped before it is appended again.
    public static void add(List list, String str) {
        // Example: for [A, B, C], adding B collects [B, C], removes them and appends B, giving [A,
        // B].
        if (list.contains(str)) {
            int indexOf = list.indexOf(str);
            List arrayList = new ArrayList();
            for (int i = indexOf; i < list.size(); i++) {
                arrayList.add(list.get(i));
            }
            list.removeAll(arrayList);
        }
        list.add(str);
    }

    public static String getTraceId(LinkedList linkedList) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            stringBuilder.append((String) it.next()).append("-");
        }
        // Drops the trailing hyphen: [A, B] gives "A-B", and an empty list gives an empty string.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }
}
