/*
 * Runnable that reports a resource ID and theme type as a delayed trace event under an event ID
 * supplied by the caller.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class ResIdTraceTask implements Runnable {
    public final String resId;
    public final int themeType;
    public final String eventId;
    public final long duration;

    public ResIdTraceTask(String resId, int themeType, String eventId, long duration) {
        this.resId = resId;
        this.themeType = themeType;
        this.eventId = eventId;
        this.duration = duration;
    }

    public final void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("resid", this.resId);
        hashMap.put("themetype", String.valueOf(this.themeType));
        String eventId = this.eventId;
        // The type argument is 2 only for event 042|001|01|064 and 1 otherwise; a null or empty ID
        // gets 1 and is still passed on.
        int type = !TextUtils.isEmpty(eventId) && TextUtils.equals(eventId, "042|001|01|064") ? 2 : 1;
        // duration is attached only for event 042|002|30|064, so for any other ID the stored
        // duration is ignored.
        if (!TextUtils.isEmpty(eventId) && TextUtils.equals(eventId, "042|002|30|064")) {
            hashMap.put("duration", String.valueOf(this.duration));
        }
        DataReportHelper.onTraceDelayEvent(eventId, type, hashMap, null, false);
    }
}
