/*
 * Reports a resource's id, category and experiment id as event 64|136|1|7 through
 * onTraceDelayEvent.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ExpIdResReportTask implements Runnable {
    public final ThemeItem item;
    public final String expId;

    public ExpIdResReportTask(ThemeItem themeItem, String expId) {
        this.item = themeItem;
        this.expId = expId;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        // A null item still sends the event, but with an empty map, so expid is left out even when
        // expId is set.
        if (this.item != null) {
            params.put("resid", this.item.getResId());
            params.put("themetype", String.valueOf(this.item.getCategory()));
            params.put("expid", this.expId);
        }
        DataReportHelper.onTraceDelayEvent("64|136|1|7", 1, params, null, false);
    }
}
