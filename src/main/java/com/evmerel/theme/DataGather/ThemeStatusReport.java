/*
 * Sends an immediate trace event with an item's page type, position, category, resource id and a
 * boolean status. The request id and algorithm id are added only when non-empty.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeStatusReport implements Runnable {
    public final int pageType;
    public final int pos;
    public final ThemeItem themeItem;
    public final boolean status;

    public ThemeStatusReport(int pageType, int pos, ThemeItem themeItem, boolean status) {
        this.pageType = pageType;
        this.pos = pos;
        this.themeItem = themeItem;
        this.status = status;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagetype", String.valueOf(pageType));
        map.put("pos", String.valueOf(pos));
        ThemeItem themeItem = this.themeItem;
        // themeItem is read here without a check, so it must be non-null.
        map.put("themetype", String.valueOf(themeItem.getCategory()));
        map.put("resid", themeItem.getResId());
        // The status is sent as "1" or "0".
        map.put("status", status ? "1" : "0");
        if (themeItem != null && !TextUtils.isEmpty(themeItem.getRequestId())) {
            map.put("request_id", themeItem.getRequestId());
        }
        // alg_id is checked on its own, so it can be present without request_id.
        if (!TextUtils.isEmpty(themeItem.getAlgId())) {
            map.put("alg_id", themeItem.getAlgId());
        }
        DataReportHelper.onTraceImediateEvent("092|016|01|064", 2, map, null, false);
    }
}
