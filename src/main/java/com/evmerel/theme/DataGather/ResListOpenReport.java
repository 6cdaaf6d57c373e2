/*
 * Sends an immediate trace event when a resource list is opened. It carries the list's type and
 * start path, the account openid and the model type.
 */
package com.evmerel.theme.DataGather;

import account2.AccountHelper;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ResListOpenReport implements Runnable {
    public final ResListUtils.ResListInfo resListInfo;

    public ResListOpenReport(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        // Read without a null check, so a non-null resListInfo is required.
        ResListUtils.ResListInfo resInfo = this.resListInfo;
        map.put("themetype", String.valueOf(resInfo.resType));
        map.put("userid", account.AccountHelper.getAccountInfo("openid"));
        map.put("startPath", String.valueOf(resInfo.startPath));
        map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        DataReportHelper.onTraceImediateEvent("64|57|2|7", 1, map, null, false);
    }
}
