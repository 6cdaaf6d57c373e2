/*
 * Reports a resource event with its source and duration as a delayed trace event under an event id
 * chosen by the caller. When a ThemeItem is given, it adds request, theme type, page origin and
 * alg id values from that item.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemTraceTask implements Runnable {
    public final ThemeItem themeItem;
    public final String eventId;
    public final String resId;
    public final int pFrom;
    public final long duration;

    public ThemeItemTraceTask(String resId, int pFrom, long duration, ThemeItem themeItem, String eventId) {
        this.resId = resId;
        this.pFrom = pFrom;
        this.duration = duration;
        this.themeItem = themeItem;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // These three fields are always sent, and a null resId becomes the text "null".
        params.put("resid", String.valueOf(resId));
        params.put("p_from", String.valueOf(pFrom));
        params.put("duration", String.valueOf(duration));

        if (themeItem != null) {
            String iReqId = themeItem.getRequestId();
            String iReqTime = themeItem.getRequestTime();
            // request_id, request_time and themetype are added together, and only when both
            // request values are non-empty, so themetype is missing whenever either request value
            // is.
            if (!TextUtils.isEmpty(iReqId) && !TextUtils.isEmpty(iReqTime)) {
                params.put("request_id", iReqId);
                params.put("request_time", iReqTime);
                params.put("themetype", String.valueOf(themeItem.getCategory()));
            }
            // page_from is added for any non-null themeItem, whatever the request check found.
            params.put("page_from", String.valueOf(themeItem.getPageFrom()));

            if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                params.put("alg_id", themeItem.getAlgId());
            }
        }

        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
    }
}
