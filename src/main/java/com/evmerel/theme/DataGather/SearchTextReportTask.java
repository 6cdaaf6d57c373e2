/*
 * Runnable that builds a delayed trace report for a search text entry under the caller's event ID.
 * Item fields, theme type, an optional keyword and p_from, labels from DataGatherManager and the
 * text name all go into one map.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class SearchTextReportTask implements Runnable {
    public final VivoDataReporter reporter;
    public final ThemeItem item;
    public final int themeType;
    public final String keyword;
    public final int pFrom;
    public final String textName;
    public final String eventId;

    public SearchTextReportTask(int themeType, int pFrom, VivoDataReporter themeDataReporter, ThemeItem themeItem,
                                String keyword, String textName, String eventId) {
        this.reporter = themeDataReporter;
        this.item = themeItem;
        this.themeType = themeType;
        this.keyword = keyword;
        this.pFrom = pFrom;
        this.textName = textName;
        this.eventId = eventId;
    }

    public final void run() {
        String empty = "";
        ThemeItem themeItem = this.item;
        // A null item yields empty resid, request and page_from values, and
        // DataGatherManager.putItemLabels still receives the null item.
        String resId = themeItem != null ? themeItem.getResId() : empty;
        String requestId = themeItem != null ? themeItem.getRequestId() : empty;
        String requestTime = themeItem != null ? themeItem.getRequestTime() : empty;
        HashMap hashMap = new HashMap();
        // String.valueOf turns a null resId from the item into the text "null".
        hashMap.put("resid", String.valueOf(resId));
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("page_from", themeItem != null ? String.valueOf(themeItem.getPageFrom()) : empty);
        if (!TextUtils.isEmpty(this.keyword)) {
            hashMap.put("keyword", String.valueOf(this.keyword));
        }
        VivoDataReporter themeDataReporter = this.reporter;
        // Calling getClass on the reporter throws NullPointerException if it is null, before any
        // labels are added; the reporter is not used otherwise.
        themeDataReporter.getClass();
        DataGatherManager.putItemLabels(hashMap, themeItem);
        // A negative pFrom such as -1 leaves p_from out; 0 and above are sent.
        if (this.pFrom >= 0) {
            hashMap.put("p_from", String.valueOf(this.pFrom));
        }
        // Request ID and time are added only together and only when both are non-empty, so the
        // empty strings from a null item drop both.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        hashMap.put("text_name", this.textName);
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, hashMap, null, false);
    }
}
