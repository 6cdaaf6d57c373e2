/*
 * A Runnable that reports a duration for a theme item, together with the page number passed in and
 * details read from the item, as an immediate trace event with a fixed id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemEventTask implements Runnable{

    public final long duration;
    public final int pageFrom;
    public final ThemeItem themeItem;

    public ThemeItemEventTask(ThemeItem themeItem, int i, long j) {
        this.duration = j;
        this.pageFrom = i;
        this.themeItem = themeItem;
    }
    @Override
    public final void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("duration", String.valueOf(this.duration));
        hashMap.put("p_from", String.valueOf(this.pageFrom));
        ThemeItem themeItem = this.themeItem;
        // With a null item, only duration and p_from are sent.
        if (themeItem != null) {
            hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
            hashMap.put("resid", themeItem.getResId());
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // The request id and request time are added only as a pair: if either one is null or
            // empty, both are left out.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                hashMap.put("request_id", requestId);
                hashMap.put("request_time", requestTime);
            }
            // page_from comes from the item itself, separate from p_from, which is the page number
            // passed to the constructor.
            hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
            // alg_id is added only when it is non-empty.
            if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                hashMap.put("alg_id", themeItem.getAlgId());
            }
        }
        DataReportHelper.onTraceImediateEvent("64|73|23|14", 1, hashMap, null, false);
    }
}
