/*
 * Reports the exposure of an insert banner, choosing the event id and delivery kind from pageType,
 * subType and listType. Pages 4, 7 and 6, and page 2 with subType 100, become trace events. Page 6
 * adds pagetype, and page 2 with subType 100 adds banner_type 2 and pageid. All other pages become
 * a single delayed event carrying page_name, with listType 2 choosing a separate id. Shared fields
 * follow, where moduleId and modulePos are left out when they are -1. The map is logged, then sent
 * through the single-event call, an immediate trace or a delayed trace.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Reports the exposure of an insert banner, choosing the event and its kind based on the page. */
public final class InsertBannerExposeReport implements Runnable {
    public final int pageType;
    public final int subType;
    public final String pageId;
    public final int listType;
    public final String pageName;
    public final int moduleId;
    public final int modulePos;
    public final int pos;
    public final int moduleNum;
    public final int themeType;
    public final String contentId;
    public final int isRes;
    public final int contentType;

    public InsertBannerExposeReport(int pageType, int subType, String pageId, int listType, String pageName, int moduleId, int modulePos, int pos, int moduleNum, int themeType, String contentId, int isRes, int contentType) {
        this.pageType = pageType;
        this.subType = subType;
        this.pageId = pageId;
        this.listType = listType;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.pos = pos;
        this.moduleNum = moduleNum;
        this.themeType = themeType;
        this.contentId = contentId;
        this.isRes = isRes;
        this.contentType = contentType;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // 1: single delayed event, 2: trace event
        int type = 1;
        String eventId;
        if (pageType == 4) {
            eventId = "051|007|02|064";
            type = 2;
        } else if (pageType == 7) {
            eventId = "051|016|02|064";
            type = 2;
        } else if (pageType == 6) {
            eventId = "053|007|02|064";
            type = 2;
            params.put("pagetype", String.valueOf(subType));
        } else if (pageType == 2 && subType == 100) {
            eventId = "077|001|02|064";
            type = 2;
            params.put("banner_type", String.valueOf(2));
            params.put("pageid", pageId);
        } else {
            // For example, pageType 3 with listType 2 reports "00035|064", while any other
            // listType reports "00023|064".
            if (listType == 2) {
                eventId = "00035|064";
            } else {
                eventId = "00023|064";
            }
            params.put("page_name", pageName);
        }
        // A value of -1 means no module, so the key is left out instead of being sent as "-1".
        if (moduleId != -1) {
            params.put("moduleid", String.valueOf(moduleId));
        }
        if (modulePos != -1) {
            params.put("module_pos", String.valueOf(modulePos));
        }
        params.put("pos", String.valueOf(pos));
        params.put("module_num", String.valueOf(moduleNum));
        params.put("themetype", String.valueOf(themeType));
        // A null contentId is sent as the text "null", because a String argument resolves to
        // String.valueOf(Object).
        params.put("contentid", String.valueOf(contentId));
        params.put("is_res", String.valueOf(isRes));
        params.put("contentType", String.valueOf(contentType));
        androidx.profileinstaller.c_2.y(params, new StringBuilder("run:InsertBannerItemExpose params="),
                "VivoDataReporter");
        if (type == 1) {
            DataReportHelper.onSingleDelayEvent(eventId, "0", params);
        } else if (eventId == "077|001|02|064") {
            DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
        }
    }
}
