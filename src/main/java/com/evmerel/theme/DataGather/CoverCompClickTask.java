/*
 * Reports a click on a cover component. pageType and pageSubType choose the event code and the
 * extra key that names the page. Types 4 and 6, and type 2 with subtype 100, go to
 * DataReportHelper.onTraceDelayEvent. Every other page falls through to onSingleDelayEvent with
 * the page name. The module and content keys are added after the branch, so every path carries
 * them.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class CoverCompClickTask implements Runnable {
    public final int pageType;
    public final int pageSubType;
    public final String pageName;
    public final String pageId;
    public final int moduleId;
    public final int modulePos;
    public final int themeType;
    public final String contentId;
    public final int contentType;

    public CoverCompClickTask(
            int pageType, int pageSubType, int moduleId, int modulePos, int themeType,
            int contentType, String pageId, String pageName, String contentId) {
        this.pageType = pageType;
        this.pageSubType = pageSubType;
        this.pageId = pageId;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.themeType = themeType;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();

        String key;
        // the fallback page is reported as a single event instead of a trace event
        boolean byCode;

        // Branches are tested in order, so pageType 2 with any subtype other than 100 reaches the
        // fallback. For example, pageType 2 with subtype 5 reports page_name.
        if (pageType == 4) {
            key = "051|011|01|064";
            byCode = false;
        } else if (pageType == 6) {
            key = "053|011|01|064";
            byCode = false;
            // Only the pageType 6 branch reports pageSubType, and it does so under the key
            // pagetype.
            map.put("pagetype", String.valueOf(pageSubType));
        } else if (pageType == 2 && pageSubType == 100) {
            key = "077|006|01|064";
            byCode = false;
            map.put("pageid", pageId);
        } else {
            key = "00030|064";
            byCode = true;
            map.put("page_name", pageName);
        }

        map.put("moduleid", String.valueOf(moduleId));
        map.put("module_pos", String.valueOf(modulePos));
        map.put("themetype", String.valueOf(themeType));
        map.put("contenttype", String.valueOf(contentType));
        // String.valueOf turns a null contentId into the text "null". pageName and pageId are put
        // as given, so a null stays null.
        map.put("contentid", String.valueOf(contentId));
        androidx.profileinstaller.c_2.y(map, new StringBuilder("reportCoverCompClick: params="), "VivoDataReporter");

        if (byCode) {
            DataReportHelper.onSingleDelayEvent(key, "0", map);
        } else {
            DataReportHelper.onTraceDelayEvent(key, 2, map, null, false);
        }
    }
}
