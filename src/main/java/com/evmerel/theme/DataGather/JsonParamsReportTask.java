/*
 * Copies a JSON object's fields into a string map and sends it as an immediate trace event, adding
 * an ad parameter and a search id when present. Each value goes through String.valueOf, so nested
 * objects are sent as their JSON text.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsonParamsReportTask implements Runnable {
    public final JSONObject params;
    public final String adxParam;
    public final String searchId;

    public JsonParamsReportTask(JSONObject params, String adxParam, String searchId) {
        this.params = params;
        this.adxParam = adxParam;
        this.searchId = searchId;
    }

    @Override
    public void run() {
        HashMap<String, String> reportMap = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (params.has(key)) {
                    Object obj = params.opt(key);
                    // The event_id field is never copied into the reported map.
                    if (!TextUtils.equals(key, "event_id")) {
                        reportMap.put(key, String.valueOf(obj));
                    }
                }
            }
        }
        // adxParam is added whenever it is non-null, even if empty, while searchId must be
        // non-empty to be added.
        if (adxParam != null) {
            reportMap.put("adx_st_param", adxParam);
        }
        if (!TextUtils.isEmpty(searchId)) {
            reportMap.put("search_id", searchId);
        }
        DataReportHelper.onTraceImediateEvent("085|003|01|064", 2, reportMap, null, false);
    }
}
