/*
 * Sends a delayed trace event of type 1 built from the resource id and name given at construction,
 * with resid put into the map first.
 */
package com.evmerel.theme.DataGather;

import androidx.profileinstaller.c_2;

import java.util.HashMap;

public final class ResourceNameReport implements Runnable {
    public final String resId;
    public final String resName;

    public ResourceNameReport(String resId, String resName) {
        this.resId = resId;
        this.resName = resName;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("resid", this.resId);
        c_2.x(hashMap, "resname", this.resName, 6, "themetype");
        DataReportHelper.onTraceDelayEvent("048|001|36|064", 1, hashMap, null, false);
    }
}
