/*
 * Runnable that builds one exposure report for a horizontal menu item. Run picks an event ID and
 * report path from source and pageType and adds one branch-specific key. It then adds the shared
 * module, content and position keys before sending.
 */
package com.evmerel.theme.DataGather;

import androidx.profileinstaller.c_2;

import java.util.HashMap;

public final class HorizontalMenuExposeTask implements Runnable {
    public final int source;
    public final int pageType;
    public final int moduleId;
    public final int modulePos;
    public final int contentType;
    public final int pos;
    public final String pageId;
    public final String pageName;
    public final String contentId;

    public HorizontalMenuExposeTask(int source, int pageType, int moduleId, int modulePos, int contentType, int pos,
                                    String pageId, String pageName, String contentId) {
        this.source = source;
        this.pageType = pageType;
        this.pageId = pageId;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.contentId = contentId;
        this.contentType = contentType;
        this.pos = pos;
    }

    public final void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        int source = this.source;
        String eventId;
        boolean isSingleEvent;
        // Source 4 and source 6 go to delayed trace events, and 6 also adds pagetype. Source 2
        // with pageType 100 goes to an immediate trace with pageid. Everything else becomes a
        // delayed single event with page_name.
        if (source == 4) {
            eventId = "051|003|02|064";
            isSingleEvent = false;
        } else if (source == 6) {
            hashMap.put("pagetype", String.valueOf(this.pageType));
            eventId = "053|003|02|064";
            isSingleEvent = false;
        } else if (source != 2 || this.pageType != 100) {
            hashMap.put("page_name", this.pageName);
            eventId = "00017|064";
            isSingleEvent = true;
        } else {
            hashMap.put("pageid", this.pageId);
            eventId = "077|002|02|064";
            isSingleEvent = false;
        }
        // Numeric fields are sent as decimal strings; contentId and the branch strings are put as
        // given, null included.
        hashMap.put("moduleid", String.valueOf(this.moduleId));
        hashMap.put("module_pos", String.valueOf(this.modulePos));
        hashMap.put("contentid", this.contentId);
        hashMap.put("contentType", String.valueOf(this.contentType));
        hashMap.put("pos", String.valueOf(this.pos));
        c_2.y(hashMap, new StringBuilder("HorizalMenuExpose params= "), "VivoDataReporter");
        if (isSingleEvent) {
            DataReportHelper.onSingleDelayEvent(eventId, "0", hashMap);
        } else if (eventId == "077|002|02|064") {
            DataReportHelper.onTraceImediateEvent(eventId, 1, hashMap, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(eventId, 1, hashMap, null, false);
        }
    }
}
