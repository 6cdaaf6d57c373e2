/*
 * Analytics callback that only writes log lines. For response code 403 it walks the returned
 * events and logs one info line per event, labelled by the event's type.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.analytics.Callback;
import com.vivo.analytics.core.event.Event;

import java.util.List;

public final class DroppedEventCallback implements Callback {
    @Override // com.vivo.analytics.Callback
    public final void onRespond(int i, String str, List<Event> list, String str2) {
        // For any other code the list is never read, so the list is only dereferenced when the
        // code is 403.
        if (i == 403) {
            for (Event event : list) {
                // Types 101, 102 and 103 get the trace, single and monitor labels; any other type
                // is skipped without a log line.
                if (event.getEventType() == 101) {
                    ThemeLog.i("VivoDataSDKHelperBasic-IM", "onDroppedTraceEvent: " + event.getEventId());
                } else if (event.getEventType() == 102) {
                    ThemeLog.i("VivoDataSDKHelperBasic-IM", "onDroppedSingleEvent: " + event.getEventId());
                } else if (event.getEventType() == 103) {
                    ThemeLog.i("VivoDataSDKHelperBasic-IM", "onDroppedMonitorEvent: " + event.getEventId());
                }
            }
        }
    }
}
