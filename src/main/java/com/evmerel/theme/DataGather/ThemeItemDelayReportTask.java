/*
 * Sends a delayed trace event describing a resource item, taking request data, resource id,
 * official flag, category and page source from the item when one is given.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemDelayReportTask implements Runnable {
    public final ThemeItem themeItem;
    public final int pos;

    public ThemeItemDelayReportTask(ThemeItem themeItem, int pos) {
        this.themeItem = themeItem;
        this.pos = pos;
    }
    @Override
    public void run() {
        HashMap<String, String> prop = new HashMap<>();
        if (themeItem != null) {
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                prop.put("request_id", requestId);
                prop.put("request_time", requestTime);
            }
            prop.put("resid",themeItem.getResId());
            // is_official is "1" only for category 105.
            prop.put("is_official", themeItem.getCategory() == 105 ? "1" : "0");
            prop.put("themetype", String.valueOf(themeItem.getCategory()));
            prop.put("page_from", String.valueOf(themeItem.getPageFrom()));
        } else {
            prop.put("page_from", String.valueOf(pos));
        }
        DataReportHelper.onTraceDelayEvent("64|73|25|10", 1, prop, null, false);
    }
}
