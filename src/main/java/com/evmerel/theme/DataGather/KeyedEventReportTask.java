/*
 * Sends the caller's event id and map as a delayed trace event; the second argument is 2 only when
 * the id equals "64|73|16|10" and 1 for any other id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class KeyedEventReportTask implements Runnable {
    public final HashMap params;
    public final String eventId;

    public KeyedEventReportTask(String eventId, HashMap params) {
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent(eventId, TextUtils.equals("64|73|16|10", eventId) ? 2 : 1, params, null, false);
    }
}
