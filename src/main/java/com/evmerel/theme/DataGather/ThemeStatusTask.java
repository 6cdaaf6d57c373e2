/*
 * Runnable that reports a resource's status as an immediate trace event, picking the event code
 * from DeviceTypeUtils.isOverseas() at run time.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.DeviceTypeUtils;

import java.util.HashMap;

public final class ThemeStatusTask implements Runnable {
    public final String resId;
    public final int themeType;
    public final String status;

    public ThemeStatusTask(String resId, int themeType, String status) {
        this.resId = resId;
        this.themeType = themeType;
        this.status = status;
    }

    public final void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("resid", String.valueOf(this.resId));
        // This key is spelled themeType with a capital T, unlike the lowercase themetype used by
        // the other tasks.
        hashMap.put("themeType", String.valueOf(this.themeType));
        hashMap.put("status", this.status);
        DataReportHelper.onTraceImediateEvent(DeviceTypeUtils.isOverseas() ? "102|10008" : "64|10033", 1, hashMap, null, false);
    }
}
