/*
 * Sends an immediate trace event for one subtitle's exposure. Its keys match those in a single
 * "data" entry of the module subtitle report, plus the module's page type, theme type, position,
 * name and zone as flat keys.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SubtitleExposeReport implements Runnable {
    public final int pageType;
    public final int themeType;
    public final int modulePos;
    public final String moduleName;
    public final int zone;
    public final String subtitleName;
    public final String contentId;
    public final int subtitlePos;

    public SubtitleExposeReport(int pageType, int themeType, int modulePos, int zone, int subtitlePos, String moduleName, String subtitleName, String contentId) {
        this.pageType = pageType;
        this.themeType = themeType;
        this.modulePos = modulePos;
        this.moduleName = moduleName;
        this.zone = zone;
        this.subtitleName = subtitleName;
        this.contentId = contentId;
        this.subtitlePos = subtitlePos;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagetype", String.valueOf(pageType));
        map.put("themetype", String.valueOf(themeType));
        map.put("module_pos", String.valueOf(modulePos));
        // moduleName is stored as given, so a null stays null.
        map.put("name", moduleName);
        map.put("zone", String.valueOf(zone));
        // Unlike moduleName, the subtitle name and content id go through String.valueOf, so a null
        // becomes "null".
        map.put("subtitle_name", String.valueOf(subtitleName));
        map.put("contentid", String.valueOf(contentId));
        map.put("subtitle_pos", String.valueOf(subtitlePos));
        // The event id and second argument are fixed at 2 for every subtitle.
        DataReportHelper.onTraceImediateEvent("092|009|01|064", 2, map, null, false);
    }
}
