/*
 * Sends one trace event to DataReportHelper when run. Three fixed event ids go out immediately,
 * the first with 2 and the other two with 1 as the second argument. Every other id goes through
 * the delayed path with 1.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;

import java.util.HashMap;

public final class TraceEventRunnable implements Runnable {
    public final String eventId;
    public final HashMap params;

    public TraceEventRunnable(String str, HashMap hashMap) {
        this.eventId = str;
        this.params = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap hashMap = this.params;
        // TextUtils.equals is null-safe, so a null eventId falls through to the delayed report.
        if(TextUtils.equals(this.eventId, "64|112|2|7")){
            DataReportHelper.onTraceImediateEvent(this.eventId, 2, hashMap, null, false);

        }else if( TextUtils.equals(this.eventId, "64|111|2|7"))
        {
            DataReportHelper.onTraceImediateEvent(this.eventId, 1, hashMap, null, false);
        }else if( TextUtils.equals(this.eventId, "64|117|1|7"))
        {
            DataReportHelper.onTraceImediateEvent(this.eventId, 1, hashMap, null, false);
        }
        else
            DataReportHelper.onTraceDelayEvent(this.eventId, 1, hashMap, null, false);
    }
}
