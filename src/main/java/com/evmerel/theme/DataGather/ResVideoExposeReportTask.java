/*
 * Reports that a resource's video was shown. It starts from a map holding resid, then adds request
 * context, a name, CPD and VIP flags, the source and the global th_name when set. The event id
 * depends on the item's category, and the event is sent as a delayed trace event.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import app.format.TextHelper;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class ResVideoExposeReportTask implements Runnable {
    public final VivoDataReporter helper;
    public final ThemeItem item;
    public final String resName;
    public final int pFrom;

    public ResVideoExposeReportTask(int pFrom, VivoDataReporter helper, ThemeItem item, String resName) {
        this.helper = helper;
        this.item = item;
        this.resName = resName;
        this.pFrom = pFrom;
    }

    @Override
    public final void run() {
        VivoDataReporter themeDataReporter = this.helper;
        ThemeItem themeItem = this.item;
        String resId = themeDataReporter.getResId(themeItem);
        // A null item is tolerated: the request values fall back to "" and the request pair is
        // then skipped.
        String requestId = themeItem != null ? themeItem.getRequestId() : "";
        String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
        HashMap params = TextHelper.createSingleEntryMap("resid", resId);
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        String str = this.resName;
        // A caller-given resName wins; when it is empty, the name comes from the reporter's
        // getDisplayName for the item.
        if (TextUtils.isEmpty(str)) {
            params.put("res_name", VivoDataReporter.getDisplayName(themeItem));
        } else {
            params.put("res_name", str);
        }
        String eventId4;
        // Category 14 selects the "102|001|02|064" id and also adds themetype. Every other case,
        // including a null item, uses "062|001|02|064".
        if (themeItem != null && themeItem.getCategory() == 14) {
            params.put("themetype", String.valueOf(themeItem.getCategory()));
            eventId4 = "102|001|02|064";
        } else {
            eventId4 = "062|001|02|064";
        }
        // Both ids assigned above pass this check, so cpd_status is added whenever the item is
        // non-null.
        if (themeItem != null && ("062|001|02|064".equals(eventId4) || "102|001|02|064".equals(eventId4))) {
            boolean isProcessingCpd = themeDataReporter.hasCpdAppInfo(themeItem);
            ThemeLog.d("VivoDataReporter", "reportResVideoExpose resId: " + themeItem.getResId() + " name: " + themeItem.getName() + " isProcessingCpd: " + isProcessingCpd + " payUpdated: " + themeItem.getPayedUpdated() + " payed: " + themeItem.getHasPayed());
            // cpd_status is "1" only when the item has CPD app info, its pay state has been
            // updated and it is not paid. Any other combination gives "0".
            params.put("cpd_status", (!isProcessingCpd || !themeItem.getPayedUpdated() || themeItem.getHasPayed()) ? "0" : "1");
        }
        // vip_label is "1" when the item has a VIP discount object, and "0" otherwise, including
        // for a null item.
        params.put("vip_label", themeItem != null && themeItem.getVipDisCount() != null ? String.valueOf(1) : String.valueOf(0));
        params.put("p_from", String.valueOf(this.pFrom));
        if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
            params.put("th_name", ThemeConstants.sThName);
        }
        DataReportHelper.onTraceDelayEvent(eventId4, 1, params, null, false);
    }
}
