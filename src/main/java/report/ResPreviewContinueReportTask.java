/*
 * Runnable for the preview continue-button report. run() maps resType and useAltCode to an event
 * id, requires a non-empty resId, builds resid, p_from and request ids, and logs them. It sends
 * the event only in the alternate-code case or for type 9.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.BottomTabHelper;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

/**
 * Reports the continue button on the preview page. It holds no reporter and posts to
 * BottomTabHelper.eventTrackingUrl instead.
 */
public final class ResPreviewContinueReportTask implements Runnable {
    public final int resType;
    public final boolean useAltCode;
    public final String resId;
    public final int pFrom;
    public final RequestAiItem requestItem;

    public ResPreviewContinueReportTask(
            int resType, int pFrom, RequestAiItem requestItem, String resId, boolean useAltCode) {
        this.resType = resType;
        this.useAltCode = useAltCode;
        this.resId = resId;
        this.pFrom = pFrom;
        this.requestItem = requestItem;
    }

    @Override
    public void run() {
        String eventId = "";
        // Only types 1, 5, 4 and 9 are mapped; types 7, 18 and any other value get no id here and
        // return below.
        switch (resType) {
            case 1:
                eventId = useAltCode ? "015|003|01|102" : "004|007|01|102";
                break;
            case 5:
                eventId = useAltCode ? "016|003|01|102" : "011|005|01|102";
                break;
            case 4:
                eventId = useAltCode ? "017|003|01|102" : "013|007|01|102";
                break;
            case 9:
                eventId = "007|007|01|102";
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
        params.put("p_from", String.valueOf(pFrom));
        // Request id and time are added only when a request item was given.
        if(requestItem != null) {
            params.put("request_id", requestItem.getRequestId());
            params.put("request_time", requestItem.getRequestTime());
        }
        ThemeLog.v("VivoDataReporterOverseas", "reportResPreviewDetailContinueButtonClick resId = " + resId + " pfrom = " + pFrom + " resType = " + resType);
        // Nothing is sent for types 1, 5 and 4 unless useAltCode is set; e.g. type 5 with
        // useAltCode true sends "016|003|01|102", while type 9 sends either way.
        if (useAltCode || (9 == resType)) {
            DataReportHelper.onTraceDelayEvent(eventId, 1,
                    params, null, false);
            MiscHelpers.postRecordParams(eventId, params, BottomTabHelper.eventTrackingUrl);
        }
    }
}
