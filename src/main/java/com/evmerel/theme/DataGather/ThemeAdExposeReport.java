/*
 * Sends an immediate trace event for the exposure of an app ad shown with a theme resource. It
 * combines the ad fields passed to the constructor with request, origin and search data from the
 * ThemeItem when one is given.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeAdExposeReport implements Runnable {

    public final int themeType;

    public final String resId;

    public final String cpdps;

    public final String advStParam;

    public final int appId;

    public final String appPackage;

    public final int cp;

    public final ThemeItem item;

    public ThemeAdExposeReport(int themeType, String resId, int appId, String appPackage,
                               int cp, String cpdps, String advStParam, ThemeItem item){
        this.themeType = themeType;
        this.resId = resId;
        this.appId = appId;
        this.appPackage = appPackage;
        this.cp = cp;
        this.cpdps = cpdps;
        this.advStParam = advStParam;
        this.item = item;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(this.themeType));
        map.put("resid", this.resId);
        map.put("app_id", String.valueOf(this.appId));
        map.put("app_package", this.appPackage);
        map.put("cp", String.valueOf(this.cp));
        map.put("cpdps", this.cpdps);
        // v_level is always sent as "0"; the string fields go in as given, nulls included.
        map.put("v_level", "0");
        map.put("adx_st_param", this.advStParam);
        // With a null item, the event carries only the eight keys put above.
        if(item != null){
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            // request_id and request_time are sent only as a pair; if either is null or empty,
            // neither is put.
            if (!TextUtils.isEmpty(requestId)
                    && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            // page_from is added whenever an item exists, while search_id needs a non-empty value.
            map.put("page_from", String.valueOf(item.getPageFrom()));
            if (!TextUtils.isEmpty(item.getSearchId())) {
                map.put("search_id", item.getSearchId());
            }

        }
        DataReportHelper.onTraceImediateEvent("085|003|02|064", 1, map, null, false);
    }
}
