package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class BannerClickReportTask2 implements Runnable {
    public final ResListUtils.ResListInfo resInfo;
    public final int isRes;
    public final String moduleId;
    public final int modulePos;
    public final int moduleType;
    public final String contentId;
    public final int pos;
    public final int themeType;
    public final String pageName;
    public final int pageType;
    public final int contentType;
    public BannerClickReportTask2(int pageType, ResListUtils.ResListInfo resInfo, String pageName, String moduleId, int modulePos, int moduleType, String contentId, int pos, int themeType, int contentType, int isRes) {
        this.pageType = pageType;
        this.resInfo = resInfo;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.moduleType = moduleType;
        this.contentId = contentId;
        this.pos = pos;
        this.themeType = themeType;
        this.contentType = contentType;
        this.isRes = isRes;
    }

    @Override
    public void run() {
        HashMap<String, String> map;
        String str;
        int eventCode;
        map = new HashMap<>();
        eventCode = 1;
        // Reports a banner click, choosing the event id and extra fields from the page type, then
        // adding the module, content, position and type fields shared by every case. Branch order
        // matters: the page-2 test is reached only after pages 4 and 6 are ruled out.
        if (pageType == 4) {
            str =  "051|002|01|064";
            eventCode = 0;
        } else if (pageType == 6) {
            str = "053|002|01|064";
            // Page type 6 reads resInfo.resType directly, so callers must supply a resInfo for
            // that page.
            map.put("pagetype", String.valueOf(resInfo.resType));
            eventCode = 0;
        } else if (pageType != 2 || resInfo == null || resInfo.resType != 100) {
            str = "00016|064";
            map.put("page_name", pageName);
        } else {
            str = "077|001|01|064";
            map.put("banner_type", String.valueOf(1));
            map.put("pageid", resInfo.layoutId);
            eventCode = 0;
        }
        map.put("moduleid", moduleId);
        map.put("module_pos", String.valueOf(modulePos));
        map.put("module_type", String.valueOf(moduleType));
        map.put("contentid", contentId);
        map.put("pos", String.valueOf(pos));
        map.put("themetype", String.valueOf(themeType));
        map.put("contentType", String.valueOf(contentType));
        map.put("is_res", String.valueOf(isRes));
        ThemeLog.d("VivoDataReporter", "reportNewListBannerClick params =" + map);
        // eventCode stays 1 only in the fallback branch, which goes out as a delayed single event.
        // Of the trace branches, the page-2 banner is sent immediately and pages 4 and 6 are
        // delayed.
        if (eventCode != 0) {
            DataReportHelper.onSingleDelayEvent(str, "0", map);
        } else if (str == "077|001|01|064") {
            DataReportHelper.onTraceImediateEvent(str, 2, map, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(str, 2, map, null, false);
        }
    }
}
