/*
 * Reports the exposure of a resource preview as a delayed trace event under an event id given by
 * the caller. It gathers the resource id, p_from, request id and time, th_name, vip and official
 * flags, and then the item labels from the reporter. For three specific event ids it also works
 * out cpd_status, logging the values used. A null item still produces an event, with empty ids and
 * a vip_label of 0.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

/* Task: Reports a resource preview exposure for a ThemeItem as a delayed trace event. */
public final class ResPreviewExposeReport implements Runnable {
    public final DataGatherManager reporter;
    public final ThemeItem themeItem;
    public final String eventId;
    public final int pFrom;
    public final int officialSource;

    public ResPreviewExposeReport(int pFrom, int officialSource, DataGatherManager r, ThemeItem item, String event) {
        this.reporter = r;
        this.themeItem = item;
        this.eventId = event;
        this.pFrom = pFrom;
        this.officialSource = officialSource;
    }

    @Override
    public void run() {
        // Each field falls back to "" when themeItem is null, so the later checks do not
        // dereference it.
        String resId = themeItem != null ? themeItem.getResId() : "";
        String requestId = themeItem != null ? themeItem.getRequestId() : "";
        String requestTime = themeItem != null ? themeItem.getRequestTime() : "";

        HashMap<String, String> reportData = new HashMap<String, String>();
        // cpd_status is computed only for these three event ids, and only for a non-null item.
        if (themeItem != null && ("030|003|02|064".equals(eventId) || "031|003|02|064".equals(eventId)
                || "041|001|02|064".equals(eventId))) {
            boolean isProcessingCpd = DataGatherManager.hasCpdAppInfo(reporter, themeItem);
            ThemeLog.d("VivoDataReporter", "reportResPreviewExpose resId: " + themeItem.getResId() +
                    " name: " + themeItem.getName() + " isProcessingCpd: " + isProcessingCpd +
                    " payUpdated: " + themeItem.getPayedUpdated() + " payed: " + themeItem.getHasPayed());
            // The value is "1" only when CPD info exists, the pay state has been updated and the
            // item has not been paid. For example, an item that is already paid gives "0".
            reportData.put("cpd_status", isProcessingCpd && themeItem.getPayedUpdated() && !themeItem.getHasPayed() ? "1" : "0");
        }

        reportData.put("resid", String.valueOf(resId));
        reportData.put("p_from", String.valueOf(pFrom));

        // The request id and request time are sent only as a pair, when both are non-empty.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            reportData.put("request_id", requestId);
            reportData.put("request_time", requestTime);
        }
        // th_name comes from a static value shared across reports, and it is added only when
        // non-empty.
        if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
            reportData.put("th_name", ThemeConstants.sThName);
        }
        reportData.put("vip_label", themeItem != null && themeItem.getVipDisCount() != null ? String.valueOf(1) : String.valueOf(0));
        // Only an officialSource of 105 counts as official.
        reportData.put("is_official", officialSource == 105 ? "1" : "0");
        reporter.putItemLabels(reportData, themeItem);
        DataReportHelper.onTraceDelayEvent(eventId, 1, reportData, null, false);
    }
}
