/*
 * Reports a click on a resource list control as an immediate trace event. It combines the button
 * name with the list's resource type and start path, the account's "openid" value and the model
 * type.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

import account2.AccountHelper;

public final class ResListClickTask implements Runnable {
    public final String buttonName;
    public final ResListUtils.ResListInfo resListInfo;

    public ResListClickTask(String buttonName, ResListUtils.ResListInfo resListInfo) {
        this.buttonName = buttonName;
        this.resListInfo = resListInfo;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("button_name", buttonName);
        // resListInfo is dereferenced unconditionally, so the task needs a non-null list info.
        hashMap.put("themetype", String.valueOf(resListInfo.resType));
        hashMap.put("userid", account.AccountHelper.getAccountInfo("openid"));
        hashMap.put("startPath", String.valueOf(resListInfo.startPath));
        hashMap.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        DataReportHelper.onTraceImediateEvent("64|56|3|10", 1, hashMap, null, false);
    }

}
