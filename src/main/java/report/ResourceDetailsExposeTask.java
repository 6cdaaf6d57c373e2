/*
 * Sends the resource detail page exposure event captured by
 * DataReporter.reportResourceDetailsPageExpose. run puts the theme type, resource id, origin and
 * resource type into a string map, and adds request_id and request_time only when requestItem is
 * non-null. It then records the map through DataReportHelper and posts it to
 * BottomTabHelper.eventTrackingUrl rather than to a reporter's etUrl.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.BottomTabHelper;

import java.util.HashMap;

import wallpaper2.MiscHelpers;

public final class ResourceDetailsExposeTask implements Runnable {
    public final int fromType;
    public final String resId;
    public final int resType;
    public final RequestAiItem requestItem;
    public final int themeType;

    public ResourceDetailsExposeTask(int themeType, String resId, int fromType, int resType, RequestAiItem requestItem) {
        this.themeType = themeType;
        this.resId = resId;
        this.fromType = fromType;
        this.resType = resType;
        this.requestItem = requestItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("resid", this.resId);
        hashMap.put("p_from", String.valueOf(this.fromType));
        hashMap.put("res_type", String.valueOf(this.resType));
        RequestAiItem requestAiItem = this.requestItem;
        // Without a RequestAiItem the two request keys are left out entirely rather than sent
        // empty.
        if (requestAiItem != null) {
            hashMap.put("request_id", requestAiItem.getRequestId());
            hashMap.put("request_time", requestAiItem.getRequestTime());
        }
        DataReportHelper.onTraceDelayEvent("102|25|3|7", 1, hashMap, null, false);
        MiscHelpers.postRecordParams("102|25|3|7", hashMap, BottomTabHelper.eventTrackingUrl);
    }
}
