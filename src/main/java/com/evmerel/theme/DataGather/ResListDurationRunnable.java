/*
 * Sends one immediate trace event carrying a duration and the identifiers of a resource list and
 * item, building them into a string map when run.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ResListDurationRunnable implements Runnable {
    public final long duration;
    public final ResListUtils.ResListInfo resListInfo;
    public final ThemeItem themeItem;
    public final String reqId;
    public final String cpdReqId;
    public final int cliModule;

    @Override // java.lang.Runnable
    public final void run() {
        long duration = this.duration;
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        ThemeItem themeItem = this.themeItem;
        String reqId = this.reqId;
        String cpdReqId = this.cpdReqId;
        int cliModule = this.cliModule;
        // duration and req_id are always written, req_id even when null, and
        // ExposeLogUtils.putTwoEntries is always called. p_from needs non-null list info, and
        // themetype and resid need a non-null item.
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        if (resListInfo != null) {
            map.put("p_from", String.valueOf(resListInfo.pfrom));
        }
        if (themeItem != null) {
            map.put("themetype", String.valueOf(themeItem.getCategory()));
            map.put("resid", themeItem.getResId());
        }
        map.put("req_id", reqId);
        ExposeLogUtils.putTwoEntries(map, "cpd_req_id", cpdReqId, cliModule, "cli_module");
        DataReportHelper.onTraceImediateEvent("64|127|1|14", 1, map, null, false);
    }

    /**
     * Values are captured at construction; run builds the map only when it executes.
     */
    public ResListDurationRunnable(long duration, ResListUtils.ResListInfo resListInfo, ThemeItem themeItem, String reqId, String cpdReqId, int cliModule) {
        this.duration = duration;
        this.resListInfo = resListInfo;
        this.themeItem = themeItem;
        this.reqId = reqId;
        this.cpdReqId = cpdReqId;
        this.cliModule = cliModule;
    }
}
