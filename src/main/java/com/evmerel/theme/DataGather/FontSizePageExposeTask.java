package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

/**
 * Reports the font size page exposure with an empty parameter map.
 */
public final class FontSizePageExposeTask implements Runnable {
    public final void run() {
        ThemeLog.d("VivoDataReporter", "reportFontSizePageExpose");
        DataReportHelper.onTraceDelayEvent("64|119|1|7", 1, new HashMap(), null, false);
    }
}
