/*
 * Sends the login flag given at construction as "is_login". It goes through the immediate trace
 * path, not the delayed one.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class LoginStateReportTask implements Runnable {
    public final int isLogin;

    public LoginStateReportTask(int isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("is_login", String.valueOf(this.isLogin));
        DataReportHelper.onTraceImediateEvent("090|001|02|064", 1, hashMap, null, false);
    }
}
