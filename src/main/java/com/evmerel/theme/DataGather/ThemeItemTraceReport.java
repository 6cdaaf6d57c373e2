/*
 * Sends an immediate trace event describing a theme item: resource id, category, page source, cash
 * price and price. The request pair is added when both parts are set, and the algorithm id when
 * present. On a detail page it also adds the button index and uses the detail event id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemTraceReport implements Runnable {

    public final ThemeItem item;
    public final boolean isDetailPage;
    public final int buttonIndex;

    public ThemeItemTraceReport(ThemeItem themeItem, boolean detailPage, int button) {
        this.item = themeItem;
        this.isDetailPage = detailPage;
        this.buttonIndex = button;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean detailPage = this.isDetailPage;
        HashMap<String, String> traceParam = new HashMap<>();
        int button = this.buttonIndex;
        ThemeItem themeItem = this.item;
        // With a null item the map stays empty, but the event is still sent.
        if (themeItem != null) {
            traceParam.put("resid", String.valueOf(themeItem.getResId()));
            traceParam.put("themetype", String.valueOf(themeItem.getCategory()));
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                traceParam.put("request_id", requestId);
                traceParam.put("request_time", requestTime);
            }
            traceParam.put("page_from", String.valueOf(themeItem.getPageFrom()));
            // gold_cash carries getCashPrice and price carries getPrice, both turned into text by
            // String.valueOf.
            traceParam.put("gold_cash", String.valueOf(themeItem.getCashPrice()));
            traceParam.put("price", String.valueOf(themeItem.getPrice()));
            if (detailPage) {
                traceParam.put("button_name", String.valueOf(button));
            }
            if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                traceParam.put("alg_id", themeItem.getAlgId());
            }
        }
        DataReportHelper.onTraceImediateEvent(detailPage ? "64|73|31|10" : "64|73|31|7", 1, traceParam, null, false);
    }
}
