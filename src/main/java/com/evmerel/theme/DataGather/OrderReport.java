/*
 * Sends a single delayed event recording an order, with the resource id, theme type and order id
 * captured at construction; resId and orderId are put unconverted, so a null stays null in the
 * map.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class OrderReport implements Runnable {
    public final int themeType;
    public final String orderId;
    public final String resId;

    public OrderReport(int themeType, String resId, String orderId) {
        this.resId = resId;
        this.themeType = themeType;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("resid", this.resId);
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("orderid", this.orderId);
        DataReportHelper.onSingleDelayEvent("00011|064", "0", hashMap);
    }
}
