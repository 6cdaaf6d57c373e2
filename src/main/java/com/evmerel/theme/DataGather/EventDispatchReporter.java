/*
 * Routes a caller-named event and its parameter map to one of three sending paths when run. An id
 * equal in content to the first literal goes out as a single delayed event. An id identical to the
 * second literal goes to the immediate trace path, and all other ids use the delayed trace path.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class EventDispatchReporter implements Runnable {
    public final String eventName;
    public final HashMap params;

    public EventDispatchReporter(String eventName, HashMap params){
        this.eventName = eventName;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public void run() {
        String str = eventName;
        boolean equals = TextUtils.equals(str, "00015|064");
        HashMap map = params;
        if (equals) {
            DataReportHelper.onSingleDelayEvent(str, "0", map);
        } else if (str == "077|001|02|064") {
            DataReportHelper.onTraceImediateEvent(str, 1, map, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(str, 1, map, null, false);
        }
    }
}
