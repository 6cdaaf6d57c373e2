/*
 * Reports one immediate trace event carrying a duration and a source type, plus the theme item's
 * category and resource id when an item is given. A fresh map is built on each run.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemDurationRunnable implements Runnable {
    public final long duration;
    public final int fromType;
    public final ThemeItem item;

    public ThemeItemDurationRunnable(long duration, int fromType, ThemeItem themeItem) {
        this.duration = duration;
        this.fromType = fromType;
        this.item = themeItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long duration = this.duration;
        int fromType = this.fromType;
        ThemeItem themeItem = this.item;
        HashMap hashMap = new HashMap();
        // duration is sent as its decimal text with no unit conversion.
        hashMap.put("duration", String.valueOf(duration));
        hashMap.put("p_from", String.valueOf(fromType));
        // With a null item, only duration and p_from go in, plus whatever keys VivoDataReporter2
        // adds before sending.
        if (themeItem != null) {
            hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
            hashMap.put("resid", themeItem.getResId());
        }
        VivoDataReporter2.onTraceImediateEvent("64|73|23|14", 1, hashMap, null, false);
    }
}
