/*
 * Reports a button event for a theme item as an immediate trace event. The item's ids, category,
 * page source, price and algorithm id are read into string parameters, and the caller's position
 * type and cpd request id are added. The detail flag decides both whether button_name is sent and
 * which of two event ids is used.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemButtonTraceReport implements Runnable {

    public final boolean isDetail;
    public final int buttonIndex;
    public final String cpdReqId;
    public final ThemeItem item;
    public final int posType;

    public ThemeItemButtonTraceReport(int posType, ThemeItem themeItem, int buttonIndex, boolean isDetail, String cpdReqId) {
        this.item = themeItem;
        this.posType = posType;
        this.cpdReqId = cpdReqId;
        this.isDetail = isDetail;
        this.buttonIndex = buttonIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> traceParam = new HashMap<>();
        boolean detail = this.isDetail;
        int button = this.buttonIndex;
        ThemeItem themeItem = this.item;
        // A null item still sends the event, with an empty map.
        if (themeItem != null) {
            traceParam.put("resid", String.valueOf(themeItem.getResId()));
            traceParam.put("themetype", String.valueOf(themeItem.getCategory()));
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // request_id and request_time are sent only as a pair, when both are non-empty.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                traceParam.put("request_id", requestId);
                traceParam.put("request_time", requestTime);
            }
            traceParam.put("page_from", String.valueOf(themeItem.getPageFrom()));
            traceParam.put("pos_type", String.valueOf(this.posType));
            traceParam.put("price", String.valueOf(themeItem.getPrice()));
            // cpdReqId goes in without conversion, so a null value stays null in the map.
            traceParam.put("cpd_req_id", this.cpdReqId);
            if (detail) {
                traceParam.put("button_name", String.valueOf(button));
            }
            // alg_id is left out when it is null or empty.
            if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                traceParam.put("alg_id", themeItem.getAlgId());
            }
        }
        DataReportHelper.onTraceImediateEvent(detail ? "64|73|32|10" : "64|73|32|7", 1, traceParam, null, false);
    }
}
