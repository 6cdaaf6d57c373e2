/*
 * Builds the same resid, recd_resid, pos and request fields as the delayed request task but passes
 * 1 instead of 2 to onTraceDelayEvent, under the caller's event id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class ResRequestReportTask implements Runnable {
    public final String resId;
    public final String recdResId;
    public final int pos;
    public final String requestId;
    public final String requestTime;
    public final String eventName;

    public ResRequestReportTask(String resId, String recdResId, int pos,
                                String requestId, String requestTime, String eventName) {
        this.resId = resId;
        this.recdResId = recdResId;
        this.pos = pos;
        this.requestId = requestId;
        this.requestTime = requestTime;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // Null ids become the text "null" and are not left out; pos is sent exactly as given.
        params.put("resid", String.valueOf(resId));
        params.put("recd_resid", String.valueOf(recdResId));
        params.put("pos", String.valueOf(pos));
        // Request id and time go in only together; one null or empty value drops both.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }

        DataReportHelper.onTraceDelayEvent(eventName, 1, params, null, false);
    }
}
