/*
 * Reports a theme item's category and resource id as event 64|10003 through onSingleDelayEvent
 * with the "0" argument. The item must be non-null when run.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeResSingleEventTask2 implements Runnable {
    public final ThemeItem item;

    public ThemeResSingleEventTask2(ThemeItem themeItem) {
        this.item = themeItem;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", this.item.getCategory() + "");
        hashMap.put("resid", this.item.getResId());
        DataReportHelper.onSingleDelayEvent("64|10003", "0", hashMap);
    }
}
