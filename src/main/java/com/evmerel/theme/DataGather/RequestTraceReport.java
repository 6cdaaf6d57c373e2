/*
 * Sends an immediate trace event of type 1 under a caller-chosen event id. It carries the data,
 * req_id and cpd_req_id strings and, when an item is given, the item's request pair and page
 * source.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class RequestTraceReport implements Runnable {
    public final ThemeItem item;
    public final String data;
    public final String reqId;
    public final String cpdReqId;
    public final String eventId;

    public RequestTraceReport(ThemeItem themeItem, String data, String reqId, String cpdReqId, String eventId) {
        this.item = themeItem;
        this.data = data;
        this.reqId = reqId;
        this.cpdReqId = cpdReqId;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        // Without an item, request_id, request_time and page_from are all left out.
        if (this.item != null) {
            String requestId = this.item.getRequestId();
            String requestTime = this.item.getRequestTime();
            // The request pair is added only if both values are non-empty.
            boolean isRequestIdLegal = !TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime);
            if (isRequestIdLegal) {
                hashMap.put("request_id", requestId);
                hashMap.put("request_time", requestTime);
            }
            hashMap.put("page_from", String.valueOf(this.item.getPageFrom()));
        }
        // These three keys are always put, even when their values are null.
        hashMap.put("data", this.data);
        hashMap.put("req_id", this.reqId);
        hashMap.put("cpd_req_id", this.cpdReqId);
        DataReportHelper.onTraceImediateEvent(this.eventId, 1, hashMap, null, false);
    }
}
