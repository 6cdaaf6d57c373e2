/*
 * Reports the exposure of one item in a module. The event id and the delivery method are chosen
 * from type and the page type. Type 4 and type 6 use fixed ids with a delayed trace. Type 2 on
 * page type 100 adds banner and page fields and is sent immediately. Every other combination adds
 * the page name and goes out as a single delayed event. The module, content, position and resource
 * fields are added to the map in every case.
 */
package com.evmerel.theme.DataGather;

import androidx.profileinstaller.c_2;

import java.util.HashMap;

public final class DalleNexExposeTask implements Runnable {
    public final int type;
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

    /**
     * Holds the constructor's pageType argument. It is read only in the type 6 branch and the type
     * 2 branch.
     */
    public final int pageTypeParam;
    public final int isRes;

    public DalleNexExposeTask(int type, int pageType, String pageId, String pageName, int moduleId, String moduleName, String contentName, int modulePos, int moduleType, int themeType, String contentId, int pos, int isRes) {
        this.type = type;
        this.pageTypeParam = pageType;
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
        HashMap<String, String> hashMap = new HashMap<>();
        String event_id;
        boolean supLog;
        if (type == 4) {
            event_id = "051|006|02|064";
            supLog = false;
        } else if (type == 6) {
            hashMap.put("pagetype", String.valueOf(pageTypeParam));
            event_id = "053|006|02|064";
            supLog = false;
        } else if (type == 2 && pageTypeParam == 100) {
            supLog = false;
            hashMap.put("banner_type", String.valueOf(3));
            hashMap.put("pageid", pageId);
            event_id = "077|001|02|064";
        } else {
            hashMap.put("page_name", pageName);
            event_id = "00021|064";
            supLog = true;
        }
        hashMap.put("moduleid", String.valueOf(moduleId));
        hashMap.put("module_name", moduleName);
        hashMap.put("content_name", contentName);
        hashMap.put("module_pos", String.valueOf(modulePos));
        hashMap.put("module_type", String.valueOf(moduleType));
        hashMap.put("themetype", String.valueOf(themeType));
        // String.valueOf turns a null contentId into the text "null", so the key is still present.
        hashMap.put("contentid", String.valueOf(contentId));
        hashMap.put("pos", String.valueOf(pos));
        hashMap.put("is_res", String.valueOf(isRes));
        c_2.y(hashMap, new StringBuilder("DalleNexItemExpose params="), "VivoDataReporter");
        // supLog is true only in the fallback branch, so only that case uses onSingleDelayEvent.
        if (supLog) {
            DataReportHelper.onSingleDelayEvent(event_id, "0", hashMap);
        } else if (event_id == "077|001|02|064") {
            DataReportHelper.onTraceImediateEvent(event_id, 1, hashMap, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(event_id, 1, hashMap, null, false);
        }
    }
}
