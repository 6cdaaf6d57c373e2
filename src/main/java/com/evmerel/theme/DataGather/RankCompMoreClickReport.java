/*
 * A Runnable that uses the captured page type and page value to choose an event id, a set of
 * fields and one of three DataReportHelper calls, then sends the report.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import app.format.TextHelper;
import app.log.LogUtils;

import java.util.HashMap;

public final class RankCompMoreClickReport implements Runnable{

    public final int pageType;
    public final int pageValue;
    public final String pageId;
    public final int contentType;
    public final String contentId;
    public final String levelName;
    public final String pageName;
    public final int moduleId;
    public final int modulePos;
    public final int themeType;

    public RankCompMoreClickReport(int i, int i2, String str, int i3, String str2, String str3, String str4, int i4, int i5, int i6) {
        this.pageType = i;
        this.pageValue = i2;
        this.pageId = str;
        this.contentType = i3;
        this.contentId = str2;
        this.levelName = str3;
        this.pageName = str4;
        this.moduleId = i4;
        this.modulePos = i5;
        this.themeType = i6;
    }
    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        int i = this.pageType;
        String str = this.levelName;
        String str2 = this.contentId;
        int i2 = this.contentType;
        // The default case is event "00026|064" with page_name, sent through onSingleDelayEvent
        // because z stays true.
        String str3 = "00026|064";
        // true: report as a single delayed event instead of a trace event
        boolean z = true;
        // Page type 4, page type 6, page type 5, and page type 2 with page value 100 each get
        // their own event id and a trace call.
        if (i == 4) {
            str3 = "051|009|01|064";
            z = false;
        } else {
            int i3 = this.pageValue;
            if (i == 6) {
                hashMap.put("pagetype", String.valueOf(i3));
                z = false;
                str3 = "053|009|01|064";
            } else if (i != 2 || i3 != 100) {
                if (i == 5) {
                    // For type 5 the page value is sent as pagetype and contentType as
                    // contenttype, and contentid is put here because the shared block below skips
                    // this event id.
                    LogUtils.putIntValues(i3, hashMap, "pagetype", i2, "contenttype");
                    hashMap.put("contentid", str2);
                    hashMap.put("level_name", str);
                    z = false;
                    str3 = "092|007|01|064";
                } else {
                    hashMap.put("page_name", this.pageName);
                }
            } else {
                z = false;
                hashMap.put("pageid", this.pageId);
                str3 = "077|004|01|064";
            }
        }
        // Every event except the type 5 one gets the module fields through TextHelper.fillMap,
        // plus module_pos, themetype, contenttype and contentid.
        if (!TextUtils.equals(str3, "092|007|01|064")) {
            TextHelper.fillMap(this.moduleId, hashMap, "moduleid", "module_name", str);
            hashMap.put("module_pos", String.valueOf(this.modulePos));
            LogUtils.putIntValues(this.themeType, hashMap, "themetype", i2, "contenttype");
            hashMap.put("contentid", str2);
        }
        c_2.y(hashMap, new StringBuilder("reportRankCompMoreClick params="), "VivoDataReporter");
        // The type 2/value 100 and type 5 events go through onTraceImediateEvent, and the type 4
        // and type 6 events go through onTraceDelayEvent.
        if (z) {
            DataReportHelper.onSingleDelayEvent(str3, "0", hashMap);
        } else if (str3 == "077|004|01|064" || str3 == "092|007|01|064") {
            DataReportHelper.onTraceImediateEvent(str3, 2, hashMap, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(str3, 2, hashMap, null, false);
        }
    }
}
