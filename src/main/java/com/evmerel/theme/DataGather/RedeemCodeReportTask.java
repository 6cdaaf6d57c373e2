/*
 * Reports a redeem-code action as a delayed trace event. It sends the code, theme type and
 * position, plus the item's resource id and request data when an item is given.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class RedeemCodeReportTask implements Runnable {
    public final String redeemCode;
    public final int themeType;
    public final ThemeItem themeItem;
    public final int pos;
    public RedeemCodeReportTask(int themeType, int pos, ThemeItem themeItem, String redeemCode) {
        this.themeItem = themeItem;
        this.redeemCode = redeemCode;
        this.themeType = themeType;
        this.pos = pos;
    }

    @Override
    public void run() {
        // A null item gives empty strings, so resid is sent empty and the request fields are left
        // out.
        String resId = themeItem != null ? themeItem.getResId() : "";
        String requestId = themeItem != null ? themeItem.getRequestId() : "";
        String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
        HashMap<String, String> prop = new HashMap<>();
        prop.put("redeem_code", redeemCode);
        prop.put("themetype", String.valueOf(themeType));
        prop.put("resid", String.valueOf(resId));
        prop.put("pos", String.valueOf(pos));
        // request_id and request_time are added only as a pair, when both are non-empty.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            prop.put("request_id", requestId);
            prop.put("request_time", requestTime);
        }
        DataReportHelper.onTraceDelayEvent("059|001|01|064", 2, prop, null, false);
    }
}
