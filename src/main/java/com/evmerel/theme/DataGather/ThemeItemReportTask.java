/*
 * Reports an action on a ThemeItem, starting from the map that DataGatherManager.buildPaymentMap
 * builds from the owner, the item and the caller's params. It then adds request data, a points
 * flag for one event code, the source page and the item labels, in that order. The result is sent
 * to onTraceImediateEvent under the caller's code. A null item sends nothing.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.HashMap;

public final class ThemeItemReportTask implements Runnable {
    public final DataGatherManager owner;
    public final ThemeItem item;
    public final HashMap params;
    public final String eventId;
    public final boolean isUse;
    public final int fromPage;

    public ThemeItemReportTask(DataGatherManager owner, ThemeItem item, HashMap params, String eventId, boolean isUse, int fromPage) {
        this.owner = owner;
        this.item = item;
        this.params = params;
        this.eventId = eventId;
        this.isUse = isUse;
        this.fromPage = fromPage;
    }

    @Override
    public void run() {
        ThemeItem themeItem = item;
        if (themeItem != null) {
            DataGatherManager owner = this.owner;
            HashMap<String, String> map = DataGatherManager.buildPaymentMap(owner, themeItem, params);
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            // Both request values must be non-empty; otherwise neither one is added.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                map.put("request_id", requestId);
                map.put("request_time", requestTime);
            }
            String eventId = this.eventId;
            // The points flag is added only for this one event code. For any other code, isUse is
            // ignored.
            if ("009|001|01|064".equals(eventId)) {
                map.put("is_use_points", isUse ? "1" : "0");
            }
            int fromPage = this.fromPage;
            // A negative fromPage, such as -1, leaves p_from out, while 0 and above are reported.
            if (fromPage >= 0) {
                map.put("p_from", String.valueOf(fromPage));
            }
            DataGatherManager.putItemLabels(map, themeItem);
            DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
        }
    }
}
