/*
 * Runnable that sends one button-click event, 073|010|01|064, through
 * DataReportHelper.onTraceImediateEvent. It carries the button, cash type, request ids, resource
 * id and theme type captured at construction, plus details from an optional ThemeItem.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.MmkvUtils;

import java.util.HashMap;

public final class ButtonClickReporter implements Runnable {
    public final int buttonName;
    public final int cashType;
    public final String reqId;
    public final String cpdReqId;
    public final String resId;
    public final int themeType;
    public final ThemeItem themeItem;

    public ButtonClickReporter(
            int buttonName, int cashType, String reqId, String cpdReqId, String resId,
            int themeType, ThemeItem themeItem) {
        this.buttonName = buttonName;
        this.cashType = cashType;
        this.reqId = reqId;
        this.cpdReqId = cpdReqId;
        this.resId = resId;
        this.themeType = themeType;
        this.themeItem = themeItem;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("button_name", String.valueOf(this.buttonName));
        hashMap.put("cash_type", String.valueOf(this.cashType));
        // reqId, cpdReqId and resId are put as given, even when null or empty.
        hashMap.put("req_id", this.reqId);
        hashMap.put("cpd_req_id", this.cpdReqId);
        hashMap.put("resid", this.resId);
        hashMap.put("themetype", this.themeType + "");
        ThemeItem themeItem = this.themeItem;
        // With a null item only the constructor fields are sent. request_id and request_time are
        // added as a pair only when both are non-empty, while page_from is added whenever an item
        // exists.
        if (themeItem != null) {
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                hashMap.put("request_id", requestId);
                hashMap.put("request_time", requestTime);
            }
            hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        // pos_type is sent only when CommonUtils2 reports isFold. Its value is read from MmkvUtils
        // under "exchange" and "gold", with "1" as the last argument.
        if (CommonUtils2.getInstance().isFold()) {
            hashMap.put("pos_type", MmkvUtils.getStringValue("exchange", "gold", "1"));
        }
        DataReportHelper.onTraceImediateEvent("073|010|01|064", 1, hashMap, null, false);
    }
}
