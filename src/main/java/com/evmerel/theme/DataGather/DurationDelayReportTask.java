/*
 * Sends a single delayed event that carries a duration under an event id chosen by the caller, and
 * skips the report when that id is null or empty.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.format.TextHelper;

import java.util.HashMap;

public final class DurationDelayReportTask implements Runnable {
    public final long duration;
    public final String eventId;

    public DurationDelayReportTask(String eventId, long duration) {
        this.eventId = eventId;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Any exception from building or sending the report is caught and logged under the
        // VivoDataReporter tag, so it never escapes run() to the executing thread.
        try {
            String eventId = this.eventId;
            if (!TextUtils.isEmpty(eventId)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("duration", String.valueOf(this.duration));
                DataReportHelper.onSingleDelayEvent(eventId, "0", params);
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("data report error, e="), "VivoDataReporter");
        }
    }
}
