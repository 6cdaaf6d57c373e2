/*
 * Reports a preview exposure as event 088|001|02|064 through onTraceImediateEvent. Theme type,
 * resid and p_from are always sent, while the CPD status and th_name need a non-null item. The
 * reporter passed in is used only to ask whether the item has CPD app info.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class SyriBexPreviewExposeTask implements Runnable {
    public final VivoDataReporter reporter;
    public final int themeType, pFrom;
    public final String resId;
    public final ThemeItem item;
    public SyriBexPreviewExposeTask(int themeType, int pFrom, VivoDataReporter themeDataReporter, ThemeItem themeItem, String resId) {
        this.reporter = themeDataReporter;
        this.themeType = themeType;
        this.resId = resId;
        this.item = themeItem;
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        HashMap params = new HashMap();
        params.put("themetype", String.valueOf(this.themeType));
        params.put("resid", this.resId);
        // vip_label is 1 only when an item exists and has a VIP discount object; a null item or
        // discount gives 0.
        params.put("vip_label", (this.item == null || this.item.getVipDisCount() == null) ? String.valueOf(0) : String.valueOf(1));
        params.put("p_from", String.valueOf(this.pFrom));
        if (this.item != null) {
            boolean isProcessingCpd = this.reporter.hasCpdAppInfo(this.item);
            ThemeLog.d("VivoDataReporter", (new StringBuilder()).append("reportSyriBexPreviewExpose resId: ").append(this.item.getResId()).append(" name: ").append(this.item.getName()).append(" isProcessingCpd: ").append(isProcessingCpd).append(" payUpdated: ").append(this.item.getPayedUpdated()).append(" payed: ").append(this.item.getHasPayed()).toString());
            // cpd_status is 1 only when CPD app info exists, the pay state has been updated and
            // the item is not yet paid. For example, a paid item reports 0 even with CPD info.
            params.put("cpd_status", (isProcessingCpd && this.item.getPayedUpdated() && !this.item.getHasPayed()) ? "1" : "0");
            // th_name comes from shared static state in ThemeConstants and is skipped when empty.
            if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                params.put("th_name", ThemeConstants.sThName);
            }
        }
        DataReportHelper.onTraceImediateEvent("088|001|02|064", 1, params, null, false);
    }
}
