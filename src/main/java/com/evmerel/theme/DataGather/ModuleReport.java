/*
 * Reports a page module, choosing from pageType the event id, one page-specific key and how the
 * event is sent. Pages 4 and 6 send a delayed trace event. Every other page sends a single delayed
 * event with "0". The module id, name, position and type are added for all pages, and themetype is
 * added for every theme type except 99.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ModuleReport implements Runnable {
    public final int pageType;
    public final String contentId;
    public final int themeType;
    public final String pageName;
    public final int moduleId;
    public final String moduleName;
    public final int modulePos;
    public final int moduleType;

    public ModuleReport(int pageType, int themeType, int moduleId, int modulePos, int moduleType, String contentId, String pageName, String moduleName) {
        this.pageType = pageType;
        this.contentId = contentId;
        this.themeType = themeType;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.modulePos = modulePos;
        this.moduleType = moduleType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        int themeType = this.themeType;
        String contentId = this.contentId;
        int pageType = this.pageType;
        String eventId;
        int isSingleEvent;
        // pageType 4 adds contentid, pageType 6 stores themeType under the pagetype key, and any
        // other value, say 1, adds page_name and takes the single-event path.
        if (pageType == 4) {
            map.put("contentid", contentId);
            eventId = "051|005|01|064";
            isSingleEvent = 0;
        } else if (pageType != 6) {
            map.put("page_name", pageName);
            eventId = "00020|064";
            isSingleEvent = 1;
        } else {
            map.put("pagetype", String.valueOf(themeType));
            eventId = "053|005|01|064";
            isSingleEvent = 0;
        }
        // Written for every page. For pageType 4 it replaces the raw value put above with its
        // String.valueOf form, so a null contentId ends up as "null".
        map.put("contentid", String.valueOf(contentId));
        map.put("moduleid", String.valueOf(moduleId));
        map.put("module_name", moduleName);
        map.put("module_pos", String.valueOf(modulePos));
        map.put("module_type", String.valueOf(moduleType));
        // For theme type 99 the themetype key is left out entirely.
        if (themeType != 99) {
            map.put("themetype", String.valueOf(themeType));
        }
        // isSingleEvent is used as a flag: 1 only on the page_name branch.
        if (isSingleEvent != 0) {
            DataReportHelper.onSingleDelayEvent(eventId, "0", map);
        } else {
            DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
        }
    }
}
