/*
 * Reports a click on a banner item, choosing the event id and delivery kind from pageType and
 * subType. Pages 4 and 6, and page 2 with subType 100, become trace events with their own extra
 * fields. Every other page becomes a single delayed event that carries page_name. After the
 * branch, the module and content fields shared by all cases are added and the map is logged. The
 * final dispatch then picks an immediate or delayed trace for type 2, or the single-event call for
 * type 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Reports a topic banner click with its page, module and content metadata. */
public final class DalleNexClickReport implements Runnable {
    public final int pageType;
    public final int subType;
    public final String pageId;
    public final String pageName;
    public final int moduleId;
    public final String moduleName;
    public final String contentName;
    public final int modulePos;
    public final int moduleType;
    public final int themeType;
    public final String contentId;
    public final int pos;
    public final int isRes;

    public DalleNexClickReport(int pageType, int subType, String pageId, String pageName, int moduleId, String moduleName, String contentName, int modulePos, int moduleType, int themeType, String contentId, int pos, int isRes) {
        this.pageType = pageType;
        this.subType = subType;
        this.pageId = pageId;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.contentName = contentName;
        this.modulePos = modulePos;
        this.moduleType = moduleType;
        this.themeType = themeType;
        this.contentId = contentId;
        this.pos = pos;
        this.isRes = isRes;
    }

    @Override
    public void run() {
        HashMap<String, String> reportData = new HashMap<>();
        String eventId;
        // 1: single delayed event, 2: trace event
        int type = 1;
        // For example, pageType 2 with subType 5 matches no special branch and falls through to
        // "00022|064".
        if (pageType == 4) {
            eventId = "051|006|01|064";
            type = 2;
        } else if (pageType == 6) {
            eventId = "053|006|01|064";
            type = 2;
            reportData.put("pagetype", String.valueOf(subType));
        } else if (pageType == 2 && subType == 100) {
            eventId = "077|001|01|064";
            type = 2;
            // Only this branch tags the click with banner_type 3 and the page id.
            reportData.put("banner_type", String.valueOf(3));
            reportData.put("pageid", pageId);
        } else {
            eventId = "00022|064";
            reportData.put("page_name", pageName);
        }

        reportData.put("moduleid", String.valueOf(moduleId));
        reportData.put("module_name", moduleName);
        reportData.put("content_name", contentName);
        reportData.put("module_pos", String.valueOf(modulePos));
        reportData.put("module_type", String.valueOf(moduleType));
        reportData.put("themetype", String.valueOf(themeType));
        // contentId is a String, so this resolves to String.valueOf(Object) and a null id is
        // stored as the text "null". The raw fields above are stored as null instead.
        reportData.put("contentid", String.valueOf(contentId));
        reportData.put("pos", String.valueOf(pos));
        reportData.put("is_res", String.valueOf(isRes));
        androidx.profileinstaller.c_2.y(reportData, new StringBuilder("run: DalleNexItemClick params="), "VivoDataReporter");

        if (type == 1) {
            DataReportHelper.onSingleDelayEvent(eventId, "0", reportData);
        } else if (eventId == "077|001|01|064") {
            DataReportHelper.onTraceImediateEvent(eventId, 2, reportData, null, false);
        } else {
            // Trace events from this class use report type 2, whereas the insert-banner exposure
            // report uses 1.
            DataReportHelper.onTraceDelayEvent(eventId, 2, reportData, null, false);
        }
    }
}
