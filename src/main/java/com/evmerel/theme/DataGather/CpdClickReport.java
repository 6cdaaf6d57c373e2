/*
 * Sends a delayed trace event for a resource click under the caller's event id. It carries the
 * resource id, theme type, click type, a cpd flag and the page the item came from. Request id and
 * time are added only as a pair.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class CpdClickReport implements Runnable {
    public final String resId;
    public final int themeType;
    public final int clickType;
    public final boolean isCpd;
    public final ThemeItem themeItem;
    public final String requestId;
    public final String requestTime;
    public final String eventId;

    public CpdClickReport(String resId, int themeType, int clickType, boolean isCpd, ThemeItem themeItem, String requestId, String requestTime, String eventId) {
        this.resId = resId;
        this.themeType = themeType;
        this.clickType = clickType;
        this.isCpd = isCpd;
        this.themeItem = themeItem;
        this.requestId = requestId;
        this.requestTime = requestTime;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        // A null resId becomes the text "null" through String.valueOf.
        map.put("resid", String.valueOf(resId));
        map.put("themetype", String.valueOf(themeType));
        map.put("click_type", String.valueOf(clickType));
        // The boolean is sent as "1" or "0", not as "true"/"false".
        map.put("is_cpd", isCpd ? "1" : "0");
        ThemeItem themeItem = this.themeItem;
        // A null item still yields a page_from key, with an empty value.
        map.put("page_from", themeItem != null ? String.valueOf(themeItem.getPageFrom()) : "");
        String requestId = this.requestId;
        // Both strings must be non-empty; an id with an empty time adds neither key, so the pair
        // is never reported half filled.
        if (!TextUtils.isEmpty(requestId)) {
            String requestTime = this.requestTime;
            if (!TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
        }
        DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
    }
}
