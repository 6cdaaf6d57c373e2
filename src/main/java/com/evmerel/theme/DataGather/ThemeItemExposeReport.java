/*
 * Sends an immediate trace event describing an exposed ThemeItem. The event carries the item's id,
 * its category as themetype, the request pair, page origin, position type, gold cash and price,
 * plus alg_id when that is set.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemExposeReport implements Runnable {

    public final int posType;

    public final ThemeItem item;

    public ThemeItemExposeReport(ThemeItem item, int posType){
        this.item = item;
        this.posType = posType;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        // A null item still sends the event, but with an empty map, because even posType is put
        // only inside this block.
        if (item != null) {
            map.put("resid", String.valueOf(item.getResId()));
            map.put("themetype", String.valueOf(item.getCategory()));
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            // request_id and request_time go out only together, and only when each is non-empty.
            if (!TextUtils.isEmpty(requestId)
                    && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            map.put("page_from", String.valueOf(item.getPageFrom()));
            map.put("pos_type", String.valueOf(posType));
            map.put("gold_cash", String.valueOf(item.getCashPrice()));
            map.put("price", String.valueOf(item.getPrice()));
            if (!TextUtils.isEmpty(item.getAlgId())) {
                map.put("alg_id", item.getAlgId());
            }
        }
        DataReportHelper.onTraceImediateEvent("64|73|35|7", 1, map, null, false);
    }
}
