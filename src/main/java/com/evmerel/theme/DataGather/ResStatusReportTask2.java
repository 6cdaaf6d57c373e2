/*
 * Reports a resource id, name and status under one fixed code through onTraceDelayEvent. All three
 * values are put as given, so a null stays null. The name key here is resname, not res_name as in
 * the name report task.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResStatusReportTask2 implements Runnable {
    public final String resId;
    public final String resName;
    public final String status;

    public ResStatusReportTask2(String resId, String resName, String status) {
        this.resId = resId;
        this.resName = resName;
        this.status = status;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resid", resId);
        map.put("resname", resName);
        map.put("status", status);
        DataReportHelper.onTraceDelayEvent("047|001|02|064", 1, map, null, false);
    }
}
