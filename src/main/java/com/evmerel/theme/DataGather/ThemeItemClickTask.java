/*
 * Runnable that reports a click on a theme item as a delayed trace event. At run time it reads the
 * resource ID, category and page source from the item and adds the jump source and button name.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemClickTask implements Runnable {
    public final int jumpFrom;
    public final int buttonName;
    public final ThemeItem mItem;

    public ThemeItemClickTask(int jumpFrom, int buttonName, ThemeItem themeItem) {
        this.mItem = themeItem;
        this.jumpFrom = jumpFrom;
        this.buttonName = buttonName;
    }

    public final void run() {
        HashMap hashMap = new HashMap();
        // mItem is dereferenced unchecked, so a null item throws when run; a null resource ID is
        // sent as "null".
        hashMap.put("resid", String.valueOf(this.mItem.getResId()));
        hashMap.put("themetype", String.valueOf(this.mItem.getCategory()));
        hashMap.put("page_from", String.valueOf(this.mItem.getPageFrom()));
        hashMap.put("jump_from", String.valueOf(this.jumpFrom));
        hashMap.put("button_name", String.valueOf(this.buttonName));
        DataReportHelper.onTraceDelayEvent("64|73|33|10", 1, hashMap, null, false);
    }
}
