/*
 * Sends an immediate trace event for a button click. It combines the button name with the resource
 * list's type and start path, the account openid and the model type.
 */
package com.evmerel.theme.DataGather;

import account2.AccountHelper;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ButtonClickReport implements Runnable {
    public final String buttonName;
    public final ResListUtils.ResListInfo resListInfo;

    public ButtonClickReport(String buttonName, ResListUtils.ResListInfo resListInfo) {
        this.buttonName = buttonName;
        this.resListInfo = resListInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("button_name", buttonName);
        // resListInfo is read without a null check, so callers must pass a non-null one.
        ResListUtils.ResListInfo resInfo = this.resListInfo;
        map.put("themetype", String.valueOf(resInfo.resType));
        map.put("userid", account.AccountHelper.getAccountInfo("openid"));
        map.put("startPath", String.valueOf(resInfo.startPath));
        map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        DataReportHelper.onTraceImediateEvent("64|57|3|10", 1, map, null, false);
    }
}
