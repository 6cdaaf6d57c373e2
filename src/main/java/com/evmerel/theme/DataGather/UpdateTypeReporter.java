/*
 * Sends an update type and resource id as one fixed single immediate event when run. Both strings
 * go in unconverted, so null values stay null map values.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class UpdateTypeReporter implements Runnable {
    public final String resId;
    public final String updateType;

    public UpdateTypeReporter(String updateType, String resId){
        this.updateType = updateType;
        this.resId = resId;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("update_type", this.updateType);
        map.put("resid", this.resId);
        DataReportHelper.onSingleImmediateEvent("00003|064", "0", map);
    }
}
