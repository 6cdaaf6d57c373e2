/*
 * Runnable for the preview pause-button report. run() maps resType and useAltCode to an event id
 * and returns when no id applies or resId is empty. Otherwise it logs verbosely and sends resid,
 * request ids and p_from to the trace helper and the reporter's etUrl.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class ResPreviewPauseReportTask implements Runnable {
    public final DataReporter reporter;
    public final int resType;
    public final boolean useAltCode;
    public final String resId;
    public final RequestAiItem requestItem;
    public final int pFrom;

    /**
     * Arguments are ordered resType, pFrom, reporter, requestItem, resId, useAltCode; resType and
     * pFrom are both int, so swapping them still compiles.
     */
    public ResPreviewPauseReportTask(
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
        // Types 1, 5 and 4 have a normal and an alternate id, type 9 has one id either way, and
        // type 7, type 18 or any other value stops at the empty-id check.
        switch (resType) {
            case 1:
                eventId = useAltCode ? "015|002|01|102" : "004|003|01|102";
                break;
            case 5:
                eventId = useAltCode ? "016|002|01|102" : "011|003|01|102";
                break;
            case 4:
                eventId = useAltCode ? "017|002|01|102" : "013|003|01|102";
                break;
            case 9:
                eventId = "007|004|01|102";
                break;
        }

        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (TextUtils.isEmpty(resId)) {
            return;

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        // No type-specific keys are added here; request id and time appear only when a request
        // item was given.
        if (requestItem != null){
            params.put("request_id", requestItem.getRequestId());
            params.put("request_time", requestItem.getRequestTime());
        }
        params.put("p_from", String.valueOf(pFrom));
        ThemeLog.v("VivoDataReporterOverseas", "reportResPreviewDetailPauseButtonClick resId = " + resId + " pfrom = " + pFrom + " resType = " + resType);
        DataReportHelper.onTraceDelayEvent(eventId, 1,
                params, null, false);
        MiscHelpers.postRecordParams(eventId, params, reporter.etUrl);
    }
}
