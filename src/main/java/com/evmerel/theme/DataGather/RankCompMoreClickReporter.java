/*
 * Reports a "more" click on a ranking component as an immediate trace event, carrying page, module
 * and content fields converted to strings.
 */
package com.evmerel.theme.DataGather;

import androidx.profileinstaller.c_2;

import java.util.HashMap;

public final class RankCompMoreClickReporter implements Runnable {
    public final int pageType;
    public final String pageName;
    public final int moduleId;
    public final int modulePos;
    public final int contentType;
    public final String contentId;

    public RankCompMoreClickReporter(int pageType, int moduleId, int modulePos, int contentType, String pageName, String contentId){
        this.pageType = pageType;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagetype", String.valueOf(this.pageType));
        // A null pageName or contentId becomes the text "null" through String.valueOf rather than
        // a missing key.
        map.put("page_name", String.valueOf(this.pageName));
        map.put("moduleid", String.valueOf(this.moduleId));
        map.put("module_pos", String.valueOf(this.modulePos));
        // The theme type key carries the same value as pagetype, because the class has no separate
        // theme type field.
        map.put("themetype", String.valueOf(this.pageType));
        map.put("contenttype", String.valueOf(this.contentType));
        map.put("contentid", String.valueOf(this.contentId));
        c_2.y(map, new StringBuilder("reportRankCompMoreClick params="), "VivoDataReporter");
        DataReportHelper.onTraceImediateEvent("080|001|01|064", 2, map, null, false);
    }
}
