/*
 * Sends an immediate trace event for a theme resource's exposure. When a ThemeItem is given, it
 * adds the item's request id, request time and page origin.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeImmediateExposeReport implements Runnable {

    public final int themeType;
    public final String resId;
    public final ThemeItem themeItem;

    public ThemeImmediateExposeReport(int themeType, ThemeItem themeItem, String resId){
        this.themeType = themeType;
        this.resId = resId;
        this.themeItem = themeItem;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(this.themeType));
        map.put("resid", resId);
        // Without an item, only themetype and resid are sent.
        if(themeItem != null){
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // Both request values must be non-empty to be sent; one alone is dropped, so the pair
            // always travels together.
            if (!TextUtils.isEmpty(requestId)
                    && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        DataReportHelper.onTraceImediateEvent("073|004|01|064", 2, map, null, false);
    }
}
