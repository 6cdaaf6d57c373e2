/*
 * Runnable that reports a resource page download status as event "102|25|14|129" through an
 * immediate trace call with data type 2; unlike the click tasks, it makes no record post to an
 * etUrl.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.util.HashMap;

// 上报资源页下载状态
public final class ResPageDownloadStateReportTask implements Runnable {
    public final DataReporter reporter;
    public final int resType;
    public final String resKey;
    public final int pFrom;
    public final RequestAiItem requestItem;
    public final String status;

    public ResPageDownloadStateReportTask(DataReporter reporter, int resType, String resKey, int pFrom, RequestAiItem requestItem, String status) {
        this.reporter = reporter;
        this.resType = resType;
        this.resKey = resKey;
        this.pFrom = pFrom;
        this.requestItem = requestItem;
        this.status = status;
    }

    @Override
    public void run() {
        String eventId = "102|25|14|129";
        int traceDataType = 2;
        // The base parameters come from the reporter's getReportMap for the type, key, source and
        // request item, and status is then put into the map that call returns.
        HashMap<String, String> params = reporter.getReportMap(resType, resKey, pFrom, requestItem);
        params.put("status", status);
        ThemeLog.d("VivoDataReporterOverseas", "reportResPageDownloadState, params = " + params);

        DataReportHelper.onTraceImediateEvent(eventId, traceDataType, params, null, false);
    }
}
