/*
 * Runnable that puts a theme type and resource ID into a map and sends it as a delayed single
 * event under a fixed event ID.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeResSingleDelayTask implements Runnable {
    public final int themeType;
    public final String resId;

    public ThemeResSingleDelayTask(int themeType, String resId) {
        this.themeType = themeType;
        this.resId = resId;
    }

    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("resid", this.resId);
        DataReportHelper.onSingleDelayEvent("00051|064", "0", hashMap);
    }
}
