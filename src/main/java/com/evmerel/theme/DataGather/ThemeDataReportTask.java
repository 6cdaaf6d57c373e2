/*
 * Maps a numeric type to one of seven event codes and reports the data string under that code. An
 * unlisted type leaves the code empty, and the task returns without sending anything. Type 7 goes
 * to onTraceDelayEvent, and every other listed type goes to onTraceImediateEvent.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.log.LogUtils;

import java.util.HashMap;

public final class ThemeDataReportTask implements Runnable {
    public final int type;
    public final String data;

    public ThemeDataReportTask(int type, String data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        int type = this.type;
        String eventId = "";
        if (type == 8) {
            eventId = "008|005|02|064";
        } else if (type == 1) {
            eventId = "012|001|02|064";
        } else if (type == 4) {
            eventId = "013|001|02|064";
        } else if (type == 5) {
            eventId = "015|001|02|064";
        } else if (type == 6) {
            eventId = "014|001|02|064";
        } else if (type == 7) {
            eventId = "039|005|02|064";
        } else if (type == 9) {
            eventId = "018|002|02|064";
        }
        // For example, type 2 or 3 leaves eventId empty, so nothing is reported.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("data", data);
        // Only type 9 adds further values to the map, through LogUtils.putValues.
        if (type == 9) {
            LogUtils.putValues(1, map, "type", 9, "themeType");
        }
        if (type == 7) {
            DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
        } else {
            DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
        }
    }
}
