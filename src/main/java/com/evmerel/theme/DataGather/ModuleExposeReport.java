/*
 * Reports that a page module was exposed. run() chooses the event id from pageType and adds a
 * page-specific key. It then adds the module fields and theme type common to all branches. Works
 * pages and pageType 6 pages go out as delayed trace events, and every other page as a single
 * delayed event.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ModuleExposeReport implements Runnable {

    public final int pageType;

    public final int themeType;

    public final String pageName;

    public final int contentId;
    public final int moduleId;

    public final String moduleName;

    public final int modulePos;

    public final int moduleType;

    public ModuleExposeReport(int pageType, int themeType, String pageName, int contentId, int moduleId, String moduleName, int modulePos, int moduleType) {
        this.pageType = pageType;
        this.themeType = themeType;
        this.pageName = pageName;
        this.contentId = contentId;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.modulePos = modulePos;
        this.moduleType = moduleType;
    }

    @Override
    public void run() {
        String str;
        HashMap<String, String> map = new HashMap<>();
        int i = this.themeType;
        boolean isSing = true;
        int pageType = this.pageType;
        if(pageType == 4){//worksPage
            isSing = false;
            str = "051|004|02|064";
        }else if (pageType == 6) {
            str = "053|004|02|064";
            isSing = false;
            // For pageType 6 the themeType value goes out twice: as pagetype here and as themetype
            // below.
            map.put("pagetype", String.valueOf(i));
        }else{
            str = "00019|064";
            map.put("page_name", this.pageName);
        }
        map.put("contentid", String.valueOf(this.contentId));
        map.put("moduleid", String.valueOf(this.moduleId));
        // moduleName is put as given and may be null.
        map.put("module_name", this.moduleName);
        map.put("module_pos", String.valueOf(this.modulePos));
        map.put("module_type", String.valueOf(this.moduleType));
        map.put("themetype", String.valueOf(i));
        if (isSing) {
            DataReportHelper.onSingleDelayEvent(str, "0", map);
            // Returning here keeps the single event from also being sent through the trace path
            // below.
            return;
        }
        DataReportHelper.onTraceDelayEvent(str, 1, map, null, false);
    }
}
