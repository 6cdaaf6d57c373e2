/*
 * Reports that a resource's author was shown on a preview screen. Ids, category and page source
 * come from the item, along with optional request and algorithm fields. The event is sent as a
 * delayed trace event.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class PreviewAuthorExposeReportTask2 implements Runnable {
    public final ThemeItem item;
    public final int startPath;

    public PreviewAuthorExposeReportTask2(ThemeItem item, int startPath) {
        this.item = item;
        this.startPath = startPath;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        ThemeItem themeItem = this.item;
        params.put("resid", themeItem.getResId());
        params.put("designerid", themeItem.getAuthorId());
        // startPath comes from the caller, not from the item.
        params.put("startPath", String.valueOf(startPath));
        params.put("themetype", String.valueOf(themeItem.getCategory()));
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        // The request pair is added only when both id and time are non-empty, so one is never sent
        // without the other.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        params.put("page_from", String.valueOf(themeItem.getPageFrom()));
        // alg_id is left out rather than sent empty.
        if (!TextUtils.isEmpty(themeItem.getAlgId())) {
            params.put("alg_id", themeItem.getAlgId());
        }
        c_2.y(params, new StringBuilder("reportPreviewAuthorExpose  === > "), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent("64|73|34|10", 1, params, null, false);
    }
}
