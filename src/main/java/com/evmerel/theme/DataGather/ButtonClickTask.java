/*
 * Reports a button click as a delayed trace event. The constructor captures the theme type,
 * resource id and button name, and run() puts them as strings into a fresh map that it passes to
 * DataReportHelper under a fixed event id.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ButtonClickTask implements Runnable {
    public final String buttonName;
    public final int themeType;
    public final String resId;

    public ButtonClickTask(int themeType, String resId, String buttonName) {
        this.themeType = themeType;
        this.resId = resId;
        this.buttonName = buttonName;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(themeType));
        hashMap.put("resid", resId);
        hashMap.put("button_name", buttonName);
        DataReportHelper.onTraceDelayEvent("64|114|2|10", 1, hashMap, null, false);
    }
}
