/*
 * Sends a delayed trace event for a theme item under an event id given by the caller. The record
 * holds the resource id, theme type, p_from, a CPD flag, the button text and coin support,
 * followed by the reporter's item labels. The request id and time are added only when both are
 * present. A null item still yields an event, with empty id fields and an empty coin_sup.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import account.AccountHelper;

import java.util.HashMap;

/* Task: Generates a delayed tracking event for a ThemeItem record, including its resource ID, request ID, request time, and cash payment status, then sends the event via DataReportHelper. */
public final class ThemeItemDelayReport implements Runnable {
    public final DataGatherManager reporter;
    public final ThemeItem themeItem;
    public final int themeType;
    public final int pFrom;
    public final boolean isCpd;
    public final String buttonString;
    public final String eventId;

    public ThemeItemDelayReport(DataGatherManager r, ThemeItem item, int type, int from, boolean cpd, String button, String event) {
        this.reporter = r;
        this.themeItem = item;
        this.themeType = type;
        this.pFrom = from;
        this.isCpd = cpd;
        this.buttonString = button;
        this.eventId = event;
    }

    @Override
    public void run() {
        String resId = themeItem != null ? themeItem.getResId() : "";
        String requestId = themeItem != null ? themeItem.getRequestId() : "";
        String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
        // coin_sup is "" for a null item, "1" when the item has a cash price above 0 and the login
        // is not a child account, and "0" otherwise.
        String coinSup = themeItem != null ? (themeItem.getCashPrice() > 0 && !AccountHelper.isLoginIsChildren() ? "1" : "0") : "";

        HashMap<String, String> reportData = new HashMap<String, String>();
        reportData.put("resid", String.valueOf(resId));
        reportData.put("themetype", String.valueOf(themeType));
        reportData.put("p_from", String.valueOf(pFrom));
        // isCpd comes from the caller and is not derived from the item.
        reportData.put("is_cpd", isCpd ? "1" : "0");
        reportData.put("button_string", buttonString);
        reportData.put("coin_sup", coinSup);
        // Labels are added before the request fields, so a label that uses the key request_id or
        // request_time would be overwritten when both request values are present.
        reporter.putItemLabels(reportData, themeItem);
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            reportData.put("request_id", requestId);
            reportData.put("request_time", requestTime);
        }
        DataReportHelper.onTraceDelayEvent(eventId, 1, reportData, null, false);
    }
}
