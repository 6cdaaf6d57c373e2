/*
 * Reports how long a theme item was viewed as an immediate trace event. The duration, request ids
 * and module type are always added. p_from needs resListInfo and the item fields need themeItem,
 * and each is skipped when null, so the event is still sent with partial context.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import java.util.HashMap;

public final class ThemeDurationReporter implements Runnable {
    public final long duration;
    public final int moduleType;
    public final String reqId;
    public final String cpdReqId;
    public final ThemeItem themeItem;
    public final ResListUtils.ResListInfo resListInfo;

    public ThemeDurationReporter(ThemeItem themeItem, ResListUtils.ResListInfo resListInfo, int moduleType, String reqId, String cpdReqId, long duration){
        this.duration = duration;
        this.resListInfo = resListInfo;
        this.themeItem = themeItem;
        this.reqId = reqId;
        this.cpdReqId = cpdReqId;
        this.moduleType = moduleType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(this.duration));
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        if (resListInfo != null) {
            map.put("p_from", String.valueOf(resListInfo.pfrom));
        }
        ThemeItem themeItem = this.themeItem;
        if (themeItem != null) {
            map.put("themetype", String.valueOf(themeItem.getCategory()));
            map.put("resid", themeItem.getResId());
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // The request id and time are added only as a pair; if either is null or empty,
            // neither key appears.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        // These are passed through as given, so null ids become null map values rather than the
        // text "null".
        map.put("req_id", this.reqId);
        map.put("cpd_req_id", this.cpdReqId);
        map.put("cli_module", String.valueOf(this.moduleType));
        DataReportHelper.onTraceImediateEvent("64|127|1|14", 1, map, null, false);
    }
}
