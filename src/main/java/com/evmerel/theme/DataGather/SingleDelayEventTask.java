/*
 * Passes the caller's map to DataReportHelper.onSingleDelayEvent with a fixed event id and the
 * string "0", and adds nothing itself.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SingleDelayEventTask implements Runnable {
    public final HashMap params;

    public SingleDelayEventTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onSingleDelayEvent("00010|064",
                "0", params);
    }
}
