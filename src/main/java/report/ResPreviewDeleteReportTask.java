package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

/**
 * Reports the delete button on the preview page. Types without a case are not reported.
 */
public final class ResPreviewDeleteReportTask implements Runnable {
    public final DataReporter reporter;
    public final int resType;
    public final boolean useAltCode;
    public final String resId;
    public final RequestAiItem requestItem;
    public final int pFrom;

    public ResPreviewDeleteReportTask(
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
        switch (resType) {
            case 1:
                eventId = useAltCode ? "015|006|01|102" : "004|006|01|102";
                break;
            case 4:
                eventId = useAltCode ? "017|006|01|102" : "013|006|01|102";
                break;
            case 5:
                eventId = useAltCode ? "016|006|01|102" : "011|007|01|102";
                break;
            case 7:
                eventId = useAltCode ? "043|001|01|102" : "025|004|01|102";
                break;
            case 9:
                eventId = "007|006|01|102";
                break;
        }
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(resId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        if (resType == 7) {
            params.put("themetype", String.valueOf(resType));
            params.put("button_name", "5");
        }
        if (requestItem != null) {
            params.put("request_id", requestItem.getRequestId());
            params.put("request_time", requestItem.getRequestTime());
        }
        params.put("p_from", String.valueOf(pFrom));
        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
        MiscHelpers.postRecordParams(eventId, params, reporter.etUrl);
    }
}
