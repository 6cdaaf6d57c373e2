/*
 * Builds and sends a banner click report each time run() is called. Every field is captured once
 * in the constructor and never changes. run() picks an event id and a send mode from sourceType,
 * pageType and isAlternate. It then fills a string map with the shared module, position and
 * content fields and hands it to one of three DataReportHelper calls. Instances share no state, so
 * running the same task twice sends the same report twice.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class BannerClickReportTask implements Runnable {
    public final int sourceType;
    public final boolean isAlternate;
    public final int pageType;
    public final String pageName;
    public final int moduleId;
    public final int modulePos;
    public final int pos;
    public final int moduleNum;
    public final int themeType;
    public final String contentId;
    public final int contentType;
    public final int isRes;
    public final String pageId;

    /**
     * actualValue is stored as isAlternate, which picks the second event id in the branches that
     * offer two. pageId is reported only in the sourceType 2 / pageType 100 case, and pageName
     * only in the fallback case.
     */
    public BannerClickReportTask(int sourceType, boolean actualValue, int pageType, String pageId, String pageName, int moduleId, int modulePos, int pos, int moduleNum, int themeType, String contentId, int contentType, int isRes) {
        this.sourceType = sourceType;
        this.isAlternate = actualValue;
        this.pageType = pageType;
        this.pageId = pageId;
        this.pageName = pageName;
        this.moduleId = moduleId;
        this.modulePos = modulePos;
        this.pos = pos;
        this.moduleNum = moduleNum;
        this.themeType = themeType;
        this.contentId = contentId;
        this.contentType = contentType;
        this.isRes = isRes;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        boolean isAlternate = this.isAlternate;
        int sourceType = this.sourceType;
        // eventPolicy 0 sends through the DataReportHelper trace calls and 1 through
        // onSingleDelayEvent; every branch below sets both it and eventId.
        int eventPolicy;
        String eventId;
        // sourceType 4 adds no page field of any kind.
        if (sourceType == 4) {
            eventPolicy = 0;
            if (isAlternate) {
                eventId = "051|016|01|064";
            } else {
                eventId = "051|007|01|064";
            }
        } else {
            int pageType = this.pageType;
            // sourceType 6 reports pageType under the pagetype key.
            if (sourceType == 6) {
                eventPolicy = 0;
                if (isAlternate) {
                    eventId = "053|014|01|064";
                } else {
                    eventId = "053|007|01|064";
                }
                params.put("pagetype", String.valueOf(pageType));
            } else if (sourceType == 2 && pageType == 100) {
                eventPolicy = 0;
                params.put("banner_type", String.valueOf(2));
                params.put("pageid", this.pageId);
                eventId = "077|001|01|064";
            } else {
                // Every other source, including unknown values, uses the single-event path with
                // page_name, which may be null because HashMap accepts null values.
                eventPolicy = 1;
                if (isAlternate) {
                    eventId = "00036|064";
                } else {
                    eventId = "00024|064";
                }
                params.put("page_name", this.pageName);
            }
        }

        params.put("moduleid", String.valueOf(this.moduleId));
        params.put("module_pos", String.valueOf(this.modulePos));
        params.put("pos", String.valueOf(this.pos));
        params.put("module_num", String.valueOf(this.moduleNum));
        params.put("themetype", String.valueOf(this.themeType));
        // contentId is a String, so String.valueOf(Object) stores a null value as the text "null"
        // instead of leaving the key out.
        params.put("contentid", String.valueOf(this.contentId));
        params.put("contentType", String.valueOf(this.contentType));
        params.put("is_res", String.valueOf(this.isRes));
        androidx.profileinstaller.c_2.y(params, new StringBuilder("reportInsertBannerItemClick="), "VivoDataReporter");
        if (eventPolicy == 0) {
            // This reference comparison holds only when the sourceType 2 / pageType 100 branch
            // ran, because that branch assigned this same interned literal. That event goes out
            // immediately, while the other policy 0 events are delayed.
            if (eventId == "077|001|01|064") {
                DataReportHelper.onTraceImediateEvent(eventId, 2, params, null, false);
            } else {
                DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
            }
        } else {
            DataReportHelper.onSingleDelayEvent(eventId, "0", params);
        }
    }
}
