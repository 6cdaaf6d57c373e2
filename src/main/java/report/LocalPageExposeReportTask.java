/*
 * Runnable that reports exposure of a local resource page as event "027|001|02|102". It derives
 * page position, page source and start path from the list info and from the reporter's page
 * classification, then sends the map to the trace helper and the reporter's etUrl.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper2.MiscHelpers;

import java.util.HashMap;

public final class LocalPageExposeReportTask implements Runnable {
    public final DataReporter reporter;
    public final ResListUtils.ResListInfo resListInfo;

    public LocalPageExposeReportTask(DataReporter reporter, ResListUtils.ResListInfo resListInfo) {
        this.reporter = reporter;
        this.resListInfo = resListInfo;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        int themeType = resListInfo.resType;
        int localFrom = themeType;
        ThemeLog.d("VivoDataReporterOverseas", "reportLocalPageExpose themeType = " + themeType);
        // Position defaults to 2. List type 16 gives 1 and also replaces the reported themetype
        // with the wallpaper aggregate constant; otherwise a page the reporter classes as first
        // level gives 1.
        int pagePos = 2;
        if (resListInfo != null && resListInfo.listType == 16) {
            pagePos = 1;
            localFrom = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
        } else if (reporter.isLocalFirstLevelPage(resListInfo)) {
            pagePos = 1;
        }
        String eventId = "027|001|02|102";

        params.put("page_pos", String.valueOf(pagePos));
        params.put("local_from", reporter.getPageFrom(resListInfo));
        params.put("themetype", String.valueOf(localFrom));
        // First match wins: page-from "0" gives "1", then fromSetting gives "2", then fromSource
        // 29 gives "3", else the list's own startPath; e.g. page-from "5" with fromSetting false
        // and fromSource 29 gives "3".
        String startPath = TextUtils.equals(reporter.getPageFrom(resListInfo), "0") ? "1"
                : resListInfo.fromSetting ? "2" : resListInfo.fromSource == 29 ? "3"
                        : String.valueOf(resListInfo.startPath);
        params.put("startPath", startPath);
        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
        MiscHelpers.postRecordParams(eventId, params, reporter.etUrl);
    }
}
