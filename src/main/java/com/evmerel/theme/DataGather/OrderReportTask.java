/*
 * Runnable that turns a theme item and order details into one immediate single-event order report.
 * It copies item fields and the constructor values into a string map at run time.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class OrderReportTask implements Runnable {
    public final ThemeItem item;
    public final String orderId;
    public final int cfrom;
    public final boolean isCpd;
    public final int pos;

    public OrderReportTask(ThemeItem themeItem, String orderId, int cfrom, boolean isCpd, int pos) {
        this.item = themeItem;
        this.orderId = orderId;
        this.cfrom = cfrom;
        this.isCpd = isCpd;
        this.pos = pos;
    }

    public final void run() {
        HashMap hashMap = new HashMap();
        // The item is dereferenced without a check, so it must be non-null.
        ThemeItem themeItem = this.item;
        String resId = themeItem.getResId();
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        // Request ID and time go in as a pair: if either one is null or empty, both are left out.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
        hashMap.put("resid", resId);
        hashMap.put("orderid", this.orderId);
        hashMap.put("cfrom", String.valueOf(this.cfrom));
        // isCpd is sent as "1" for true and "0" for false.
        hashMap.put("is_cpd", this.isCpd ? "1" : "0");
        hashMap.put("price", String.valueOf(themeItem.getPrice()));
        int pos = this.pos;
        // A value of -1 means no position and omits the key; any other value, such as 0 or 4, is
        // sent as its decimal string.
        if (pos != -1) {
            hashMap.put("pos", String.valueOf(pos));
        }
        // alg_id is added only when the item's algorithm ID is non-empty.
        if (!TextUtils.isEmpty(themeItem.getAlgId())) {
            hashMap.put("alg_id", themeItem.getAlgId());
        }
        DataReportHelper.onSingleImmediateEvent("00006|064", "0", hashMap);
    }
}
