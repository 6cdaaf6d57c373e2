/*
 * Joins the resource ids with commas and sends them, with the update type, as one immediate single
 * event.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;
import java.util.List;

public final class ResIdsReportTask implements Runnable {
    public final List resIds;
    public final String updateType;

    public ResIdsReportTask(List resIds, String updateType) {
        this.resIds = resIds;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        String res = null;
        for (String resid : (List<String>)resIds) {
            // For ids a, b and c this builds "a,b,c". With an empty list, res stays null and resid
            // is put as null.
            res = (res == null ? resid : ((res + ",") + resid));
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("update_type", updateType);
        params.put("resid", res);
        DataReportHelper.onSingleImmediateEvent("00002|064", "0", params);
    }
}
