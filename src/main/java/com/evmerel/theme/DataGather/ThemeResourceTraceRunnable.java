/*
 * Sends one immediate trace event with a long content value and, when a theme item is given, its
 * category and resource id.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeResourceTraceRunnable implements Runnable {
    public final ThemeItem themeItem;
    public final long content;

    @Override // java.lang.Runnable
    public final void run() {
        ThemeItem themeItem = this.themeItem;
        long content = this.content;
        HashMap<String, String> map = new HashMap<>();
        // A null item leaves out themetype and resid, but content is always sent.
        if (themeItem != null) {
            map.put("themetype", String.valueOf(themeItem.getCategory()));
            map.put("resid", themeItem.getResId());
        }
        map.put("content", String.valueOf(content));
        DataReportHelper.onTraceImediateEvent("64|73|18|7", 1, map, null, false);
    }

    public ThemeResourceTraceRunnable(ThemeItem themeItem, long content) {
        this.themeItem = themeItem;
        this.content = content;
    }
}
