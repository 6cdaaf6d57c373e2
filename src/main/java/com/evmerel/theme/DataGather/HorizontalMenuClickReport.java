/*
 * Reports a click in a horizontal menu module. run() picks an event id from pageType and pageCode
 * and adds that branch's page key. It then adds the module, content and position keys shared by
 * all branches and routes the event: a single delayed event for the generic branch, an immediate
 * one for pageType 2 with pageCode 100, and a delayed trace otherwise.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class HorizontalMenuClickReport implements Runnable {

    public final int pageType;

    public final String pageId;

    public final int pageCode;
    public final String pageName;

    public final String contentId;

    public final int moduleId;

    public final int modulePos;

    public final int pos;

    public final int contentType;

    public HorizontalMenuClickReport(int pageType, int pageCode, int moduleId, int modulePos, int pos, int contentType, String pageId, String pageName, String contentId) {
        this.pageType = pageType;
        this.pageCode = pageCode;
        this.pageId = pageId;
        this.pageName = pageName;
        this.contentId = contentId;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.pos = pos;
        this.contentType = contentType;
    }

    @Override
    public void run() {
        String str;
        HashMap<String, String> map = new HashMap<>();
        // isSing stays true only in the generic branch, and it selects onSingleDelayEvent below.
        boolean isSing = true;
        int i = this.pageType;
        if(i == 4){//worksPage
            isSing = false;
            str = "051|003|01|064";
        }else if (i == 6) {
            str = "053|003|01|064";
            isSing = false;
            map.put("pagetype", String.valueOf(this.pageCode));
        }else if (i != 2 || this.pageCode != 100) {
            str = "00018|064";
            map.put("page_name", this.pageName);
        }else{
            str = "077|002|01|064";
            isSing = false;
            map.put("pageid", this.pageId);
        }
        map.put("moduleid", String.valueOf(this.moduleId));
        map.put("module_pos", String.valueOf(this.modulePos));
        map.put("contentid", this.contentId);
        map.put("pos", String.valueOf(this.pos));
        map.put("contentType", String.valueOf(this.contentType));
        androidx.profileinstaller.c_2.y(map, new StringBuilder("reportHorizalMenuClick params="), "VivoDataReporter");
        if (isSing) {
            DataReportHelper.onSingleDelayEvent(str, "0", map);
        } else if (str == "077|002|01|064") {
			DataReportHelper.onTraceImediateEvent(str, 2, map, null, false);
		}else{
            DataReportHelper.onTraceDelayEvent(str, 2, map, null, false);
        }
    }
}
