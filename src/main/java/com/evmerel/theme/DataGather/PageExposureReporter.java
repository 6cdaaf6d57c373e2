/*
 * Runnable that reports an exposure carrying the given data value. Depending on the event id, it
 * sends through DataReportHelper.onTraceImediateEvent or onSingleDelayEvent, and for one id it
 * also adds layout and page fields.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class PageExposureReporter implements Runnable {
    public final String dataValue;
    public final String eventId;
    public final String layoutId;
    public final String layoutTitle;
    public final String pageName;

    public PageExposureReporter(String dataValue, String eventId, String layoutId, String layoutTitle, String pageName) {
        this.dataValue = dataValue;
        this.eventId = eventId;
        this.layoutId = layoutId;
        this.layoutTitle = layoutTitle;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        HashMap<String, String> arrayMap = new HashMap<>();
        // String.valueOf turns a null dataValue into the text "null" rather than leaving the entry
        // out.
        arrayMap.put("data", String.valueOf(this.dataValue));
        StringBuilder sb = new StringBuilder("reportSecondPageListItemExpose = ");
        androidx.profileinstaller.c_2.y(arrayMap, sb, "VivoDataReporter");
        String eventId = this.eventId;
        if (eventId == "086|001|02|064") {
            DataReportHelper.onTraceImediateEvent(eventId, 1, arrayMap, null, false);
            return;
        }
        String eventId2 = this.eventId;
        if (eventId2 == "00033|064") {
            String layoutId = this.layoutId;
            // Each layout or page field is added only when non-empty, so missing values drop their
            // keys instead of sending empty strings.
            if (!TextUtils.isEmpty(layoutId)) {
                arrayMap.put("layout_id", layoutId);
            }
            String layoutTitle = this.layoutTitle;
            if (!TextUtils.isEmpty(layoutTitle)) {
                arrayMap.put("layout_title", layoutTitle);
            }
            String pageName = this.pageName;
            if (!TextUtils.isEmpty(pageName)) {
                arrayMap.put("page", pageName);
            }
        }
        // Every event that does not return early is sent here, with or without the layout fields.
        DataReportHelper.onSingleDelayEvent(eventId2, "0", arrayMap);
    }
}
