/*
 * Adds module, theme type and content fields to a caller-supplied parameter map, logs the map, and
 * sends it as a trace event under the caller's event id.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;
import java.util.Map;

public final class ListMoreClickReporter implements Runnable {

    /**
     * Holds the caller's map itself. run writes four keys into it, so the caller sees those
     * entries afterward and any keys with the same names are overwritten.
     */
    public final Map params;

    public final int moduleId;

    public final int modulePos;

    public final int themeType;

    public final int contentId;

    public final String eventId;

    public ListMoreClickReporter(HashMap params, int moduleId, int modulePos, int themeType, int contentId, String eventId){
        this.params = params;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.themeType = themeType;
        this.contentId = contentId;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.params.put("moduleid", String.valueOf(this.moduleId));
        this.params.put("module_pos", String.valueOf(this.modulePos));
        this.params.put("themetype", String.valueOf(this.themeType));
        this.params.put("contentid", String.valueOf(this.contentId));
        ThemeLog.d("VivoDataReporter", "reportListMoreClick: params=" + this.params.toString());
        String str = this.eventId;
        // Only an event id identical to this literal is sent immediately; every other id uses the
        // delayed path.
        if (str == "077|010|01|064") {
            DataReportHelper.onTraceImediateEvent(str, 2, this.params, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(str, 2, this.params, null, false);
        }
    }
}
