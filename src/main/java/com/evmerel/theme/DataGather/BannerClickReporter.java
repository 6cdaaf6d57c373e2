/*
 * Collects a banner click's theme type, resource id, position, name and banner id as strings and
 * sends them through the delayed trace path when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class BannerClickReporter implements Runnable {
    public final int themeType;
    public final String resId;
    public final int pos;
    public final String resName;
    public final String bannerId;

    public BannerClickReporter(int themeType, int pos, String resId, String resName, String bannerId){
        this.themeType = themeType;
        this.resId = resId;
        this.pos = pos;
        this.resName = resName;
        this.bannerId = bannerId;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(this.themeType));
        // String.valueOf turns a null string into the text "null", so a missing resId, resName or
        // bannerId still produces a key instead of dropping it.
        map.put("resid", String.valueOf(this.resId));
        map.put("pos", String.valueOf(this.pos));
        map.put("resname", String.valueOf(this.resName));
        map.put("bannerid", String.valueOf(this.bannerId));
        DataReportHelper.onTraceDelayEvent("040|001|01|064", 2, map, null, false);
    }
}
