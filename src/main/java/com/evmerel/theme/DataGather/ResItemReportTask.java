/*
 * Reports a resource with its request ids under the caller's event code through
 * onTraceImediateEvent. Request data and page_from are added from the ThemeItem when one is given.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ResItemReportTask implements Runnable {
    public final String resId;
    public final String reqId;
    public final String cpdReqId;
    public final int themeType;
    public final ThemeItem item;
    public final String eventId;

    public ResItemReportTask(String resId, int themeType, String reqId, String cpdReqId, ThemeItem item, String eventId) {
        this.resId = resId;
        this.themeType = themeType;
        this.reqId = reqId;
        this.cpdReqId = cpdReqId;
        this.item = item;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resid", String.valueOf(resId));
        map.put("themetype", String.valueOf(themeType));
        // reqId and cpdReqId are put as given, so a null stays null, unlike resid, which becomes
        // "null".
        map.put("req_id", reqId);
        map.put("cpd_req_id", cpdReqId);
        ThemeItem themeItem = item;

        // A null item still reports the four base keys and skips only request_id, request_time and
        // page_from.
        if (themeItem != null) {
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // request_id and request_time are added together or not at all. If either one is null
            // or empty, both are left out.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
    }
}
