/*
 * Runnable that reports a resource click. run() picks an event id from resType and useAltCode and
 * drops the report when no id applies or resId is empty. Otherwise it sends a parameter map to the
 * trace helper and to the reporter's etUrl.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class ResClickReportTask implements Runnable {
    public final DataReporter reporter;
    public final int resType;
    public final boolean useAltCode;
    public final String resId;
    public final RequestAiItem requestItem;
    public final boolean isOvertry;
    public final int pFrom;

    public ResClickReportTask(
            DataReporter reporter,
            int resType, boolean useAltCode, String resId, RequestAiItem requestItem, boolean isOvertry, int pFrom) {
        this.reporter = reporter;
        this.resType = resType;
        this.useAltCode = useAltCode;
        this.resId = resId;
        this.requestItem = requestItem;
        this.isOvertry = isOvertry;
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        String eventId = "";
        // Types 1, 5, 4, 7 and 18 each have a normal and an alternate id, type 9 has one id for
        // both cases, and any other type leaves eventId empty.
        switch (resType) {
            case 1:
                eventId = useAltCode ? "015|001|01|102" : "004|002|01|102";
                break;
            case 5:
                eventId = useAltCode ? "016|001|01|102" : "011|002|01|102";
                break;
            case 4:
                eventId = useAltCode ? "017|001|01|102" : "013|002|01|102";
                break;
            case 7:
                eventId = useAltCode ? "043|001|01|102" : "025|004|01|102";
                break;
            case 9:
                eventId = "007|002|01|102";
                break;
            case 18:
                eventId = useAltCode ? "102|43|3|10" : "102|25|15|10";
                break;
        }

        // The id check runs before the resId check, and either failure returns before any map is
        // built.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (TextUtils.isEmpty(resId)) {
            return;

        }
        HashMap<String, String> params = new HashMap<>();
        // Request id and time are included only when a request item was passed.
        if (requestItem != null){
            params.put("request_id", requestItem.getRequestId());
            params.put("request_time", requestItem.getRequestTime());
        }
        params.put("resid", resId);
        // Extra keys depend on the type: themetype for 7 and 18, button_name "3" for 7, and
        // is_overtry as "1" or "2" for 1, 4 and 7. For example, resType 7 without useAltCode sends
        // "025|004|01|102" with all three keys.
        if (resType == 7
        || resType == 18) {
            params.put("themetype",String.valueOf(resType));
        }
        if (resType == 7) {
            params.put("button_name", "3");
        }
        if (resType == 1
                || resType == 4
                || resType == 7) {
            params.put("is_overtry", isOvertry ? "1" : "2");
        }
        params.put("p_from", String.valueOf(pFrom));

        DataReportHelper.onTraceDelayEvent(eventId, 1,
                params, null, false);
        MiscHelpers.postRecordParams(eventId, params, reporter.etUrl);
    }
}
