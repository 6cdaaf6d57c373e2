/*
 * Logs and then sends a delayed trace event of type 1 for the local wallpaper page exposure, with
 * the source passed at construction as p_from.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class LocalWallpaperExposeReport implements Runnable {
    public final int pFrom;

    public LocalWallpaperExposeReport(int pFrom) {
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        ThemeLog.d("VivoDataReporter", "reportLocalWallpaperPageExpose");
        HashMap hashMap = new HashMap();
        hashMap.put("p_from", String.valueOf(this.pFrom));
        DataReportHelper.onTraceDelayEvent("64|96|2|7", 1, hashMap, null, false);
    }
}
