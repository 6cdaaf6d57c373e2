/*
 * Sends a prepared parameter map to one of six events, chosen by switchType. Cases 0, 1 and 4 and
 * the default use immediate trace events, case 3 uses a single delayed event, and case 2 goes
 * through the manager singleton. The map is passed through unchanged.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Dispatches the given parameters to a reporting event chosen by switchType. */
public final class SwitchEventReport implements Runnable {
    public final int switchType;
    public final HashMap params;

    public SwitchEventReport(int switchType, HashMap params) {
        this.switchType = switchType;
        this.params = params;
    }

    @Override
    public final void run() {
        HashMap reportData = params;
        // Any value other than 0 to 4, such as 5 or -1, takes the default event "64|131|1|7".
        switch (switchType) {
            case 0:
                // Only cases 0 and 1 pass the extra trailing true argument to the immediate trace
                // call.
                DataReportHelper.onTraceImediateEvent("64|73|28|10", 1, reportData, null, false, true);
                break;
            case 1:
                DataReportHelper.onTraceImediateEvent("64|139|1|14", 1, reportData, null, false, true);
                break;
            case 2:
                // Case 2 is the only one routed through the DataGatherManager singleton rather
                // than DataReportHelper directly.
                DataGatherManager.getInstance().reportSingleImmediateEvent("64|10018", "0", reportData);
                break;
            case 3:
                // Only case 3 uses delayed delivery.
                DataReportHelper.onSingleDelayEvent("64|10035", "0", reportData, false);
                break;
            case 4:
                DataReportHelper.onTraceImediateEvent("64|131|1|10", 1, reportData, null, false);
                break;
            default:
                DataReportHelper.onTraceImediateEvent("64|131|1|7", 1, reportData, null, false);
                break;
        }
    }
}
