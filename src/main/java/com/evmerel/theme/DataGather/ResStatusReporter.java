/*
 * Runnable that reports a status value for a resource as event 64|73|24|10 through
 * DataReportHelper.onTraceImediateEvent. It also sends the item's request ids, resid, category as
 * themetype, page_from and alg_id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ResStatusReporter implements Runnable {
    public final ThemeItem themeItem;
    public final int status;

    public ResStatusReporter(ThemeItem themeItem, int status) {
        this.themeItem = themeItem;
        this.status = status;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        ThemeItem resItem = this.themeItem;
        // With a null item the event is still sent, but with an empty map and without even the
        // status value.
        if (resItem != null) {
            hashMap.put("status", String.valueOf(this.status));
            String requestId = resItem.getRequestId();
            String requestTime = resItem.getRequestTime();
            // request_id and request_time go in together only when both are non-empty, and alg_id
            // is likewise skipped when empty.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                hashMap.put("request_id", requestId);
                hashMap.put("request_time", requestTime);
            }
            hashMap.put("resid", resItem.getResId());
            hashMap.put("themetype", String.valueOf(resItem.getCategory()));
            hashMap.put("page_from", String.valueOf(resItem.getPageFrom()));
            if (!TextUtils.isEmpty(resItem.getAlgId())) {
                hashMap.put("alg_id", resItem.getAlgId());
            }
        }
        DataReportHelper.onTraceImediateEvent("64|73|24|10", 1, hashMap, null, false);
    }
}
