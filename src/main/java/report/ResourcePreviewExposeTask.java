/*
 * Sends the resource preview exposure event queued by DataReporter.reportResourcePreviewExpose.
 * run builds the same keys as the detail-page exposure task plus click_type and logs the map. It
 * records the map through DataReportHelper and posts it to BottomTabHelper.eventTrackingUrl under
 * its own event id.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.BottomTabHelper;

import java.util.HashMap;

import wallpaper2.MiscHelpers;

public final class ResourcePreviewExposeTask implements Runnable {
    public final String clickType;
    public final int fromType;
    public final String resId;
    public final int resType;
    public final RequestAiItem requestItem;
    public final int themeType;

    public ResourcePreviewExposeTask(int themeType, String resId, int fromType, int resType, RequestAiItem requestItem, String clickType) {
        this.themeType = themeType;
        this.resId = resId;
        this.fromType = fromType;
        this.resType = resType;
        this.requestItem = requestItem;
        this.clickType = clickType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("resid", this.resId);
        hashMap.put("p_from", String.valueOf(this.fromType));
        hashMap.put("res_type", String.valueOf(this.resType));
        RequestAiItem requestAiItem = this.requestItem;
        // request_id and request_time are present only when requestItem is non-null. click_type is
        // always added, as null if none was passed.
        if (requestAiItem != null) {
            hashMap.put("request_id", requestAiItem.getRequestId());
            hashMap.put("request_time", requestAiItem.getRequestTime());
        }
        hashMap.put("click_type", this.clickType);
        // Logged before recording, so the log shows exactly the map that is sent.
        ThemeLog.debug("VivoDataReporterOverseas", "reportResourcePreviewExpose params=" + hashMap);
        DataReportHelper.onTraceDelayEvent("102|43|2|7", 1, hashMap, null, false);
        MiscHelpers.postRecordParams("102|43|2|7", hashMap, BottomTabHelper.eventTrackingUrl);
    }
}
