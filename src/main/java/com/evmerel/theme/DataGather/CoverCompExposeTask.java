/*
 * Builds and sends the exposure report for a cover component. pageType picks the event family and
 * one page-identifying parameter, and a subtitleId above zero switches to the subtitle variant and
 * adds the subtitle fields. The same pageType/pageSubType test then picks which DataReportHelper
 * method sends the report. All fields are fixed at construction, so run only reads them.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class CoverCompExposeTask implements Runnable {
    public final int pageType, subtitleId, pageSubType;
    public final String pageId, pageName, contentId, subtitleName;
    public final int moduleId, modulePos, themeType, contentType, subtitlePos;

    public CoverCompExposeTask(int pageType, int subtitleId, int pageSubType, int moduleId, int modulePos, int themeType, int contentType, int subtitlePos, String pageId, String pageName, String contentId, String subtitleName) {
        this.pageType = pageType;
        this.subtitleId = subtitleId;
        this.pageSubType = pageSubType;
        this.pageId = pageId;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.themeType = themeType;
        this.contentType = contentType;
        this.contentId = contentId;
        this.subtitlePos = subtitlePos;
        this.subtitleName = subtitleName;
    }

    @Override
    public void run() {
        String event;
        boolean useSingleEvent = false;
        HashMap params = new HashMap();
        int pageSubType = this.pageSubType;
        // pageType 4 and 6 have their own event families (051 and 053). Within each family, 012 is
        // used for a positive subtitleId and 011 for all other values.
        if (this.pageType == 4) {
            if (this.subtitleId > 0) {
                event = "051|012|02|064";
            } else {
                event = "051|011|02|064";
            }
        } else if (this.pageType == 6) {
            if (this.subtitleId > 0) {
                event = "053|012|02|064";
            } else {
                event = "053|011|02|064";
            }
            params.put("pagetype", String.valueOf(pageSubType));
        } else if (this.pageType != 2 || pageSubType != 100) {
            useSingleEvent = true;
            if (this.subtitleId > 0) {
                event = "00031|064";
            } else {
                event = "00029|064";
            }
            params.put("page_name", this.pageName);
        } else {
            if (this.subtitleId > 0) {
                event = "077|007|02|064";
            } else {
                event = "077|006|02|064";
            }
            params.put("pageid", this.pageId);
        }
        params.put("moduleid", String.valueOf(this.moduleId));
        params.put("module_pos", String.valueOf(this.modulePos));
        params.put("themetype", String.valueOf(this.themeType));
        params.put("contenttype", String.valueOf(this.contentType));
        // String.valueOf writes a null contentId as the text "null" rather than putting a null
        // value in the map.
        params.put("contentid", String.valueOf(this.contentId));
        // Subtitle fields are added only when subtitleId is positive, matching the event choice
        // above; with subtitleId 0 they are left out entirely.
        if (this.subtitleId > 0) {
            params.put("subtitleid", String.valueOf(this.subtitleId));
            params.put("subtitle_pos", String.valueOf(this.subtitlePos));
            params.put("subtitle_name", this.subtitleName);
        }
        androidx.profileinstaller.c_2.y(params, new StringBuilder().append("reportCoverCompExpose: params="), "VivoDataReporter");
        // The sender mirrors the branch taken. The generic page branch uses onSingleDelayEvent
        // with "0", pageType 2 with pageSubType 100 uses onTraceImediateEvent, and pageTypes 4 and
        // 6 use onTraceDelayEvent.
        if (useSingleEvent) {
            DataReportHelper.onSingleDelayEvent(event, "0", params);
        } else if (this.pageType == 2 && pageSubType == 100) {
            DataReportHelper.onTraceImediateEvent(event, 1, params, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(event, 1, params, null, false);
        }
    }
}
