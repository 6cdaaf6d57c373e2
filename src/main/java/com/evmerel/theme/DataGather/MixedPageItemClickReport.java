/*
 * Reports a click on an item in a mixed-page list as a delayed trace event, using an event id
 * chosen by the caller. The page id comes from the constructor, and the theme type, resource id
 * and positions are read from the item when run executes. The map is logged before it is sent.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

/* Task: Reports a click on a ThemeItem in a mixed-page list as a delayed trace event. */
public final class MixedPageItemClickReport implements Runnable {
    public final ComponentVo component;
    public final String pageId;
    public final String eventId;

    public MixedPageItemClickReport(ComponentVo componentVo, String pageId, String eventId) {
        this.component = componentVo;
        this.pageId = pageId;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        // A component that is not a ThemeItem is dropped quietly, with no log and no event.
        if (component instanceof ThemeItem) {
            HashMap<String, String> reportData = new HashMap<String, String>();
            ThemeItem item = (ThemeItem) component;
            reportData.put("pageid", pageId);
            reportData.put("themetype", String.valueOf(item.getCategory()));
            reportData.put("resid", String.valueOf(item.getResId()));
            reportData.put("pos", String.valueOf(item.getRealItemPos()));
            // The item's id is reported as the module id, beside its real position as module_pos.
            reportData.put("moduleid", String.valueOf(item.getId()));
            reportData.put("module_pos", String.valueOf(item.getRealPos()));
            androidx.profileinstaller.c_2.y(reportData, new StringBuilder("reportMixedPageItemInListClick: resReportData="),
                    "VivoDataReporter");
            DataReportHelper.onTraceDelayEvent(eventId, 2, reportData, null, false);
        }
    }
}
