/*
 * Sends an event through onTraceDelayEvent, passing 2, for a recommended resource under the event
 * id the caller gives. It carries the resource id, the recommended resource id and the position,
 * plus the request id and time when both are present.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class ResRequestDelayReportTask implements Runnable {
    public final String resId;
    public final String recdResId;
    public final int pos;
    public final String requestId;
    public final String requestTime;
    public final String eventName;

    public ResRequestDelayReportTask(String resId, String recdResId, int pos,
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
        // String.valueOf turns null ids into the text "null", so both keys are always present; pos
        // is sent as given, not shifted to 1-based.
        params.put("resid", String.valueOf(resId));
        params.put("recd_resid", String.valueOf(recdResId));
        params.put("pos", String.valueOf(pos));
        // Request id and time go in only together; one null or empty value leaves both out.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }

        DataReportHelper.onTraceDelayEvent(eventName, 2, params, null, false);
    }
}
