/*
 * Reports a resource at a list position under an event id supplied by the caller, as a delayed
 * trace with 2 as the second argument. The theme type, resource id and position are always sent.
 * The request id and time are sent only as a pair.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class RequestTraceTask implements Runnable {
    public final String requestId;
    public final String resId;
    public final int pos;
    public final int themeType;
    public final String requestTime;
    public final String eventId;

    public RequestTraceTask(int themeType, String resId, int pos, String requestId, String requestTime, String eventId) {
        this.themeType = themeType;
        this.resId = resId;
        this.pos = pos;
        this.requestId = requestId;
        this.requestTime = requestTime;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(themeType));
        // String.valueOf turns a null resId into the text "null" instead of leaving the key out.
        map.put("resid", String.valueOf(resId));
        map.put("pos", String.valueOf(pos));
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            map.put("request_id", requestId);
            map.put("request_time", requestTime);
        }
        DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
    }
}
