/*
 * Builds one event through onTraceImediateEvent for a cash action on a resource. It uses the ids
 * and types given to the constructor, plus optional fields read from the item when one is given.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.MmkvUtils;

import java.util.HashMap;

public final class CashReportTask implements Runnable {
    public final String resId;
    public final int themeType;
    public final String reqId;
    public final String cpdReqId;
    public final int cashType;
    public final ThemeItem item;

    public CashReportTask(int type, int cashType, ThemeItem item, String resId, String reqId, String cpdReqId) {
        this.resId = resId;
        this.themeType = type;
        this.reqId = reqId;
        this.cpdReqId = cpdReqId;
        this.cashType = cashType;
        this.item = item;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null resId into the text "null" instead of leaving the key out;
        // reqId and cpdReqId are put exactly as given, null included.
        params.put("resid", String.valueOf(resId));
        params.put("themetype", String.valueOf(themeType));
        params.put("req_id", reqId);
        params.put("cpd_req_id", cpdReqId);
        params.put("cash_type", String.valueOf(cashType));
        if (item != null) {
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            // Request id and time are added only as a pair; if either is null or empty, neither is
            // sent.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }

            // page_from is added only when an item is given; with a null item the map holds just
            // the constructor fields.
            params.put("page_from", String.valueOf(item.getPageFrom()));
        }
        // pos_type is added only on a fold device, and its value is read through MmkvUtils.
        if (CommonUtils2.getInstance().isFold()) {
            params.put("pos_type",
                    MmkvUtils.getStringValue("exchange", "gold", "1"));
        }
        DataReportHelper.onTraceImediateEvent("073|009|02|064", 1, params, null, false);
    }
}
