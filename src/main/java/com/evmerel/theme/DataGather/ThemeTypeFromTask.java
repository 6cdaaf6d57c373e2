/*
 * Runnable that sends a theme type and its p_from source as a delayed trace event with type
 * argument 1; both keys are always sent, with no check on pFrom.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeTypeFromTask implements Runnable {
    public final int themeType;
    public final int pFrom;

    public ThemeTypeFromTask(int type, int pFrom) {
        this.themeType = type;
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("p_from", String.valueOf(this.pFrom));
        DataReportHelper.onTraceDelayEvent("039|001|02|064", 1, hashMap, null, false);
    }
}
