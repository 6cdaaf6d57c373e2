/*
 * Reports the exposure of a resource-acquisition dialog as event 64|73|33|7 through
 * onTraceDelayEvent. It combines the item's id, category and page origin with the caller's
 * jumpFrom, and item must be non-null when run.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class DialogResourceAcquisitionExposeTask implements Runnable {
    public final ThemeItem item;
    public final int jumpFrom;

    public DialogResourceAcquisitionExposeTask(ThemeItem themeItem, int jumpFrom) {
        this.item = themeItem;
        this.jumpFrom = jumpFrom;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("resid", String.valueOf(this.item.getResId()));
        params.put("themetype", String.valueOf(this.item.getCategory()));
        params.put("page_from", String.valueOf(this.item.getPageFrom()));
        params.put("jump_from", String.valueOf(this.jumpFrom));
        DataReportHelper.onTraceDelayEvent("64|73|33|7", 1, params, null, false);
    }
}
