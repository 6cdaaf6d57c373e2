/*
 * Runnable that sends a theme type and resource ID as an immediate single event under a fixed ID.
 * It uses the same two keys as the delayed resource task but reports at once.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeResSingleEventTask implements Runnable {
    public final int type;
    public final String resId;

    public ThemeResSingleEventTask(int type, String resId) {
        this.type = type;
        this.resId = resId;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("themetype", String.valueOf(this.type));
        hashMap.put("resid", this.resId);
        DataReportHelper.onSingleImmediateEvent("00050|064", "0", hashMap);
    }
}
