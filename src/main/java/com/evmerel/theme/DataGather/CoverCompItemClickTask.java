/*
 * Reports a click on an item inside a cover component. It uses the same page-type branching as the
 * cover click task, with its own event codes and extra subtitle keys. The fallback page goes to
 * onSingleDelayEvent. pageType 2 with subtype 100 is the only case sent to onTraceImediateEvent,
 * and pageTypes 4 and 6 use onTraceDelayEvent.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class CoverCompItemClickTask implements Runnable {
    public final int pageType;
    public final int pageSubType;
    public final String pageName;
    public final String pageId;
    public final int moduleId;
    public final int modulePos;
    public final int themeType;
    public final int subtitlePos;
    public final int subtitleId;
    public final String subtitleName;
    public final String contentId;
    public final int contentType;

    /**
     * The parameters list the ints before the strings, and subtitleId comes before subtitlePos.
     * This differs from the field order, so callers must follow this signature.
     */
    public CoverCompItemClickTask(
            int pageType, int pageSubType, int moduleId, int modulePos, int themeType,
            int subtitleId, int subtitlePos, int contentType, String pageId,
            String pageName, String subtitleName, String contentId) {
        this.pageType = pageType;
        this.pageSubType = pageSubType;
        this.pageId = pageId;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.themeType = themeType;
        this.subtitleId = subtitleId;
        this.subtitlePos = subtitlePos;
        this.subtitleName = subtitleName;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();

        String key;
        // the fallback page is reported as a single event instead of a trace event
        boolean byCode;

        if (pageType == 4) {
            key = "051|012|01|064";
            byCode = false;
        } else if (pageType == 6) {
            key = "053|012|01|064";
            byCode = false;
            map.put("pagetype", String.valueOf(pageSubType));
        } else if (pageType == 2 && pageSubType == 100) {
            key = "077|007|01|064";
            byCode = false;
            map.put("pageid", pageId);
        } else {
            key = "00032|064";
            byCode = true;
            map.put("page_name", pageName);
        }

        map.put("moduleid", String.valueOf(moduleId));
        map.put("module_pos", String.valueOf(modulePos));
        map.put("themetype", String.valueOf(themeType));
        map.put("subtitleid", String.valueOf(subtitleId));
        map.put("subtitle_pos", String.valueOf(subtitlePos));
        // subtitleName and contentId pass through String.valueOf, so a null becomes the text
        // "null". pageName and pageId are put as given.
        map.put("subtitle_name", String.valueOf(subtitleName));
        map.put("contenttype", String.valueOf(contentType));
        map.put("contentid", String.valueOf(contentId));
        androidx.profileinstaller.c_2.y(map, new StringBuilder("reportCoverCompItemClick params="), "VivoDataReporter");

        if (byCode) {
            DataReportHelper.onSingleDelayEvent(key, "0", map);
        } else if (key == "077|007|01|064") {
            DataReportHelper.onTraceImediateEvent(key, 2, map, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(key, 2, map, null, false);
        }
    }
}
