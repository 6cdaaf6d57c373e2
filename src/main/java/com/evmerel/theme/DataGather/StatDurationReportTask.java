/*
 * Sends a single delayed event carrying a duration under a fixed id, passing an empty string as
 * the second argument where DurationDelayReportTask passes "0".
 */
package com.evmerel.theme.DataGather;

import app.format.TextHelper;

import java.util.HashMap;

public final class StatDurationReportTask implements Runnable {
    public final long duration;

    public StatDurationReportTask(long duration) {
        this.duration = duration;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("duration", TextHelper.appendLongString(new StringBuilder(), this.duration, ""));
        DataReportHelper.onSingleDelayEvent("00052|064", "", hashMap);
    }
}
