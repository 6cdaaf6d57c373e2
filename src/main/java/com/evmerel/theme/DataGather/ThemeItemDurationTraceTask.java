/*
 * Runnable that sends an immediate trace event recording how long a resource was viewed. It always
 * sends resid, duration, a fixed themetype of 9, timestamp and pos, and adds item-derived request,
 * page and algorithm fields when an item is present.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemDurationTraceTask implements Runnable {
    public final ThemeItem item;
    public final long duration;
    public final String resId;
    public final int pos;
    public final long timestamp;

    public ThemeItemDurationTraceTask(String resId, long duration, long timestamp, int pos, ThemeItem item) {
        this.resId = resId;
        this.duration = duration;
        this.timestamp = timestamp;
        this.pos = pos;
        this.item = item;
    }

    @Override
    public void run() {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("resid", this.resId);
        hashMap.put("duration", String.valueOf(this.duration));
        // The theme type is fixed at 9 here rather than taken from the item, so every report from
        // this task carries the same value.
        hashMap.put("themetype", String.valueOf(9));
        hashMap.put("timestamp", String.valueOf(this.timestamp));
        hashMap.put("pos", String.valueOf(this.pos));

        ThemeItem item = this.item;
        // With a null item, only the five base keys are sent and page_from is skipped as well.
        if (item != null) {
            String requestId = item.getRequestId();
            String requestTime = this.item.getRequestTime();
            // Request ID and time are paired: both must be non-empty, or neither is added.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                hashMap.put("request_id", requestId);
                hashMap.put("request_time", requestTime);
            }
            hashMap.put("page_from", String.valueOf(this.item.getPageFrom()));
            // alg_id is added only when the item's algorithm ID is non-empty.
            if (!TextUtils.isEmpty(this.item.getAlgId())) {
                hashMap.put("alg_id", this.item.getAlgId());
            }
        }

        DataReportHelper.onTraceImediateEvent("019|001|30|064", 1, hashMap, null, false);
    }
}
