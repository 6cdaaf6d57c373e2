/*
 * Runnable that reports exposure of a local resource list as event "027|002|02|102". It uses the
 * same page position and themetype rules as the page exposure task and adds zone, the
 * caller-supplied data, the source package and request ids. It then sends the map to the trace
 * helper and the reporter's etUrl.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class LocalResListExposeReportTask implements Runnable {
    public final ResListUtils.ResListInfo resListInfo;
    public final DataReporter reporter;
    public final String data;

    public LocalResListExposeReportTask(DataReporter reporter,
                                 ResListUtils.ResListInfo resListInfo, String data) {
        this.reporter = reporter;
        this.resListInfo = resListInfo;
        this.data = data;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        int themeType = resListInfo.resType;
        int localFrom = themeType;
        ThemeLog.d("VivoDataReporterOverseas", "reportLocalPageExpose themeType = " + themeType);
        int pagePos = 2;
        if (resListInfo != null && resListInfo.listType == 16) {
            pagePos = 1;
            localFrom = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
        } else if (reporter.isLocalFirstLevelPage(resListInfo)) {
            pagePos = 1;
        }
        String eventId = "027|002|02|102";
        // List id 12 is zone 2; every other list id is zone 1.
        int zone = (resListInfo.listId == 12) ? 2 : 1;
        String pageFrom = reporter.getPageFrom(resListInfo);
        // Page-from "3" maps to "3" and "10" maps to "2"; anything else, including null, maps to
        // "1".
        String startPath = TextUtils.equals(pageFrom, "3") ? "3" : TextUtils.equals(pageFrom, "10") ? "2" : "1";
        params.put("themetype", String.valueOf(localFrom));
        params.put("page_pos", String.valueOf(pagePos));
        params.put("local_from", reporter.getPageFrom(resListInfo));
        params.put("zone", String.valueOf(zone));
        params.put("startPath", startPath);
        params.put("data", data);
        // An empty source package falls back to "com.evmerel.theme".
        params.put("from_pkg", TextUtils.isEmpty(resListInfo.mFromPkg) ? "com.evmerel.theme" : resListInfo.mFromPkg);
        // Request id and time are added only when the list carries a request item.
        if (resListInfo.requestItem != null){
            params.put("request_id", resListInfo.requestItem.getRequestId());
            params.put("request_time", resListInfo.requestItem.getRequestTime());
        }
        ThemeLog.d("VivoDataReporterOverseas", "reportLocalResListExpose " + params);
        // This replaces the page-derived startPath after the log line, so the log shows the mapped
        // value while both reports carry ThemeApp.state.
        params.put("startPath", String.valueOf(ThemeApp.state));
        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
        MiscHelpers.postRecordParams(eventId, params, reporter.etUrl);
    }
}
