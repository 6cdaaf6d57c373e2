/*
 * Runnable for a preview-page button report. run() selects an event id from resType and useAltCode
 * and returns without reporting when the type has no id or resId is empty. Otherwise it sends
 * resid, type-specific keys, request ids and p_from.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

/**
 * Reports the delete button on the preview page (DataReporter's delete click), both to the trace
 * reporter and to the reporter's record URL.
 */
public final class ResPreviewApplyReportTask implements Runnable {
    public final DataReporter reporter;
    public final int resType;
    public final boolean useAltCode;
    public final String resId;
    public final RequestAiItem requestItem;
    public final int pFrom;

    /**
     * Arguments are ordered resType, pFrom, reporter, requestItem, resId, useAltCode, unlike the
     * field order; resType and pFrom are both int, so swapping them still compiles.
     */
    public ResPreviewApplyReportTask(
            int resType, int pFrom, DataReporter reporter, RequestAiItem requestItem, String resId, boolean useAltCode) {
        this.reporter = reporter;
        this.resType = resType;
        this.useAltCode = useAltCode;
        this.resId = resId;
        this.requestItem = requestItem;
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        String eventId = "";
        // Type 7 uses the same event ids as the click and apply tasks, so button_name "5" is
        // what marks the report as delete. Type 9 ignores useAltCode.
        switch (resType) {
            case 1:
                eventId = useAltCode ? "015|006|01|102" : "004|006|01|102";
                break;
            case 5:
                eventId = useAltCode ? "016|006|01|102" : "011|007|01|102";
                break;
            case 4:
                eventId = useAltCode ? "017|006|01|102" : "013|006|01|102";
                break;
            case 7:
                eventId = useAltCode ? "043|001|01|102" : "025|004|01|102";
                break;
            case 9:
                eventId = "007|006|01|102";
                break;
            case 18:
                eventId = useAltCode ? "102|43|6|10" : "102|25|18|10";
                break;
        }

        // Types other than 1, 5, 4, 7, 9 and 18 leave eventId empty and stop here; a null or empty
        // resId stops at the next check.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (TextUtils.isEmpty(resId)) {
            return;

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        // themetype is added only for types 7 and 18, and no is_overtry key is sent for any type.
        if (resType == 7
                || resType == 18) {
            params.put("themetype",String.valueOf(resType));
        }
        if (resType == 7) {
            params.put("button_name", "5");
        }
        // Request id and time are included only when a request item was given; p_from is always
        // added.
        if (requestItem != null){
            params.put("request_id", requestItem.getRequestId());
            params.put("request_time", requestItem.getRequestTime());
        }
        params.put("p_from", String.valueOf(pFrom));
        // The trace call gets data type 1, and the same map then goes to the reporter's etUrl.
        DataReportHelper.onTraceDelayEvent(eventId, 1,
                params, null, false);
        MiscHelpers.postRecordParams(eventId, params, reporter.etUrl);
    }
}
