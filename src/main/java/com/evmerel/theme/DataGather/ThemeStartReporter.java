/*
 * Sends one fixed immediate trace event for a theme start, with the theme type, start path, model
 * type and the account's openid.
 */
package com.evmerel.theme.DataGather;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ThemeStartReporter implements Runnable {
    public final ResListUtils.ResListInfo resListInfo;

    public ThemeStartReporter(ResListUtils.ResListInfo resListInfo){
        this.resListInfo = resListInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        // The theme type is taken from the list info's resType, and resListInfo is dereferenced
        // unchecked, so it must be non-null.
        map.put("themetype", String.valueOf(this.resListInfo.resType));
        map.put("userid", BusinessAbilityHelper.getAccountInfo("openid"));
        map.put("startPath", String.valueOf(this.resListInfo.startPath));
        map.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        DataReportHelper.onTraceImediateEvent("64|56|2|7", 1, map, null, false);
    }
}
