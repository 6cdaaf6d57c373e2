/*
 * Reports a click on a ranking-component item, choosing the event id, send path and fields by page
 * type. Types 4, 6 and 5, and type 2 with subType 100, each get their own trace event id. Every
 * other type uses a single event carrying the page name. Shared module and resource fields follow,
 * except that type 5 sends a 1-based pos and ct_name in place of the module and content fields.
 * The map is logged, then sent at once for the type-2/100 case and delayed otherwise.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

import app.format.TextHelper;
import androidx.profileinstaller.c_2;

public final class RankCompItemClickTask implements Runnable {
    public final int pageType;
    public final int subType;
    public final String pageId;
    public final String pageName;
    public final int modulePos;
    public final String resId;
    public final int themeType;
    public final int moduleId;
    public final String moduleName;
    public final int pos;
    public final int contentType;
    public final int contentId;

    /**
     * Parameter names differ from the fields: pageCodeLabel fills pageId, subPageCodeLabel fills
     * pageName, itemResId fills resId, subTypeName fills moduleName and conId fills contentId.
     */
    public RankCompItemClickTask(int pageType, int subType, int modulePos, int themeType, int moduleId, int pos, int contentType, int conId, String pageCodeLabel, String subPageCodeLabel, String itemResId, String subTypeName) {
        this.pageType = pageType;
        this.subType = subType;
        this.pageId = pageCodeLabel;
        this.pageName = subPageCodeLabel;
        this.modulePos = modulePos;
        this.resId = itemResId;
        this.themeType = themeType;
        this.moduleId = moduleId;
        this.moduleName = subTypeName;
        this.pos = pos;
        this.contentType = contentType;
        this.contentId = conId;
    }

    @Override
    public void run() {
        String eventId;
        boolean isSingleEvent;
        HashMap<String, String> map = new HashMap<>();
        int type = this.pageType;
        if (type == 4) {
            isSingleEvent = false;
            eventId = "051|010|01|064";
        } else {
            int subType = this.subType;
            if (type == 6) {
                map.put("pagetype", String.valueOf(subType));
                eventId = "053|010|01|064";
                isSingleEvent = false;
            } else if (type == 2 && subType == 100) {
                map.put("pageid", this.pageId);
                eventId = "077|005|01|064";
                isSingleEvent = false;
            } else if (type != 5) {
                map.put("page_name", this.pageName);
                eventId = "00028|064";
                isSingleEvent = true;
            } else {
                map.put("pagetype", String.valueOf(subType));
                eventId = "092|012|01|064";
                isSingleEvent = false;
            }
        }
        int modulePos = this.modulePos;
        map.put("module_pos", String.valueOf(modulePos));
        // String.valueOf turns a null resId into the text "null".
        map.put("resid", String.valueOf(this.resId));
        map.put("themetype", String.valueOf(this.themeType));
        int position = this.pos;
        String name = this.moduleName;
        if (this.pageType != 5) {
            TextHelper.fillMap(this.moduleId, map, "moduleid", "module_name", name);
            map.put("pos", String.valueOf(position));
            map.put("contenttype", String.valueOf(this.contentType));
            map.put("contentid", String.valueOf(this.contentId));
        } else {
            map.put("pos", String.valueOf(position + 1));
            map.put("ct_name", name);
        }
        c_2.y(map, new StringBuilder("reportRankCompItemClick params= "), "VivoDataReporter");
        if (isSingleEvent) {
            DataReportHelper.onSingleDelayEvent(eventId, "0", map);
        } else if (eventId == "077|005|01|064") {
            DataReportHelper.onTraceImediateEvent(eventId, 2, map, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
        }
    }
}
