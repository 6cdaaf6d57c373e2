/*
 * A Runnable that builds a report map from the values captured at construction, adds the account's
 * openid and the device model type, and sends the map as a trace event with a fixed id.
 */
package com.evmerel.theme.DataGather;

import account2.AccountHelper;

import java.util.HashMap;

public final class ControlSourceReport2 implements Runnable {
    public ControlSourceReport2(String str, boolean z, int i) {
        this.data = str;
        this.controlSource = z;
        this.startPath = i;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("data", this.data);
        // True maps to "1" and false to "2", not "0", which differs from the flag encoding in
        // ButtonClickReport2.
        hashMap.put("control_source", this.controlSource ? "1" : "2");
        hashMap.put("userid", account.AccountHelper.getAccountInfo("openid"));
        hashMap.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        hashMap.put("startPath", String.valueOf(this.startPath));
        DataReportHelper.onTraceImediateEvent("64|153|2|7", 1, hashMap, null, false);
    }
    
    public final String data;
    public final boolean controlSource;
    public final int startPath;
}
