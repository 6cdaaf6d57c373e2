/*
 * Reports a download-button click on a resource preview in up to two steps. When CpdUtils flags
 * the resource id, a click event is sent through the reporter's reportClick. It carries category,
 * id, request data and page source, under an event id chosen by the item's category. A category
 * with no matching id logs and ends run at once. In every other case an immediate trace event
 * follows, with position, official flag, request data, page source, id, category and the optional
 * download type and algorithm id.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

import app.cpd.CpdUtils;

public final class ResDownloadButtonReportTask implements Runnable {
    public final ThemeItem themeItem;
    public final int pos;

    public ResDownloadButtonReportTask(ThemeItem themeItem, int pos) {
        this.themeItem = themeItem;
        this.pos = pos;
    }

    @Override
    public void run() {
        // This check reads the item's resource id, so run needs a non-null themeItem even though
        // the second map tests for null.
        if (CpdUtils.getIsCpdRs(themeItem.getResId())) {
            HashMap<String, String> prop = new HashMap<>();
            prop.put("themetype", String.valueOf(themeItem.getCategory()));
            prop.put("resid", String.valueOf(themeItem.getResId()));
            String eventId;
            // Categories 1, 4 and 7 each have their own event id, and the eight categories in the
            // fourth branch share one id.
            if (themeItem.getCategory() == 1) {
                eventId = "030|021|01|064";
            } else if (themeItem.getCategory() == 4) {
                eventId = "031|021|01|064";
            } else if (themeItem.getCategory() == 7) {
                eventId = "041|022|01|064";
            } else if (themeItem.getCategory() == 12 ||
                    themeItem.getCategory() == 2 ||
                    themeItem.getCategory() == 14 ||
                    themeItem.getCategory() == 9 ||
                    themeItem.getCategory() == 16 ||
                    themeItem.getCategory() == 17 ||
                    themeItem.getCategory() == 18 ||
                    themeItem.getCategory() == 20) {
                eventId = "64|73|22|10";
            } else {
                ThemeLog.d("VivoDataReporter", "reportResPreviewDownloadButtonClick,themeItem.getCategory():" + themeItem.getCategory());
                // Returning here also skips the trace event at the end, so a flagged resource with
                // an unmatched category sends nothing at all.
                return;
            }
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                prop.put("request_id", requestId);
                prop.put("request_time", requestTime);
            }
            prop.put("page_from", String.valueOf(themeItem.getPageFrom()));
            // This click goes through VivoDataReporter rather than straight to DataReportHelper.
            VivoDataReporter.getInstance().reportClick(eventId, 1, prop, null, false);
        }
        HashMap<String, String> prop2 = new HashMap<>();
        if (themeItem != null) {
            prop2.put("pos", String.valueOf(pos));
            // is_official is "1" only for category 105.
            prop2.put("is_official", themeItem.getCategory() == 105 ? "1" : "0");
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                prop2.put("request_id", requestId);
                prop2.put("request_time", requestTime);
            }
            prop2.put("page_from", String.valueOf(themeItem.getPageFrom()));
            prop2.put("resid", themeItem.getResId());
            prop2.put("themetype", String.valueOf(themeItem.getCategory()));
            // Download type and algorithm id are added only when non-empty.
            if (!TextUtils.isEmpty(themeItem.getDownLoadType())) {
                prop2.put("dl_type", themeItem.getDownLoadType());
            }
            if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                prop2.put("alg_id", themeItem.getAlgId());
            }
        }
        DataReportHelper.onTraceImediateEvent("64|73|26|10", 1, prop2, null, false);
    }
}
