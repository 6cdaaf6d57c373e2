/*
 * Builds a map of theme type, control-source flag, account openid, model type and start path, and
 * sends it as one immediate trace event under a fixed event id. The constructor captures only the
 * first three values, and userid and modeltype are read when run executes.
 */
package com.evmerel.theme.DataGather;

import account2.AccountHelper;

import java.util.HashMap;

/* Task: Reports the control source, user and model type as an immediate trace event. */
public final class ControlSourceReport implements Runnable {
    public final int themeType;
    public final boolean controlSource;
    public final int startPath;

    public ControlSourceReport(int themeType, boolean controlSource, int startPath) {
        this.themeType = themeType;
        this.controlSource = controlSource;
        this.startPath = startPath;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        // A true flag is reported as "1" and false as "2", not "0".
        params.put("control_source", controlSource ? "1" : "2");
        params.put("userid", account.AccountHelper.getAccountInfo("openid"));
        params.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        params.put("startPath", String.valueOf(startPath));
        DataReportHelper.onTraceImediateEvent("64|153|1|7", 1, params, null, false);
    }
}
