/*
 * Reports a resource at a list position, sending pos, resid and themetype to onTraceImediateEvent
 * under a fixed code.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PosResReportTask implements Runnable {
    public final int pos;
    public final String resId;
    public final int themeType;

    /**
     * The parameters are pos, themeType, resId, which differs from the field order.
     */
    public PosResReportTask(int pos, int themeType, String resId) {
        this.pos = pos;
        this.resId = resId;
        this.themeType = themeType;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pos", String.valueOf(pos));
        // A null resId is sent as the text "null".
        map.put("resid", String.valueOf(resId));
        map.put("themetype", String.valueOf(themeType));
        DataReportHelper.onTraceImediateEvent("091|001|02|064", 1, map, null, false);
    }
}
