/*
 * Routes a caller-named event and map to immediate or delayed trace sending. An id identical to
 * the first literal is sent immediately with second argument 2. Ids equal in content to either of
 * the next two literals are sent immediately with 1, and every other id is delayed.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class TraceEventDispatcher implements Runnable {
    public final String eventName;
    public final HashMap params;

    public TraceEventDispatcher(String eventName, HashMap params){
        this.eventName = eventName;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public void run() {
        String str = eventName;
        HashMap map = params;
        if (str == "64|112|2|7") {
            DataReportHelper.onTraceImediateEvent(str, 2, map, null, false);
        } else if (TextUtils.equals(str, "64|111|2|7") || TextUtils.equals(eventName,
                "64|117|1|7")) {
            DataReportHelper.onTraceImediateEvent(eventName, 1, map, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(eventName, 1, map, null, false);
        }
    }
}
