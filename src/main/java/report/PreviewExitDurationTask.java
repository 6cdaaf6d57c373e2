/*
 * Reports how long a resource screen was shown before exit. run fills in the theme type, resource
 * id, origin, resource type, optional request details and the duration, then picks the event id
 * from isPreview. It records the map through DataReportHelper and posts it to
 * BottomTabHelper.eventTrackingUrl, so no reporter instance is needed.
 */
package report;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.BottomTabHelper;

import java.util.HashMap;

import wallpaper2.MiscHelpers;

public final class PreviewExitDurationTask implements Runnable {
    public final int fromType;
    public final String resId;
    public final int resType;
    public final RequestAiItem requestItem;
    public final int themeType;
    public final long duration;
    public final boolean isPreview;

    public PreviewExitDurationTask(int themeType, String resId, int fromType, int resType, RequestAiItem requestItem, long duration, boolean isPreview) {
        this.themeType = themeType;
        this.resId = resId;
        this.fromType = fromType;
        this.resType = resType;
        this.requestItem = requestItem;
        this.duration = duration;
        this.isPreview = isPreview;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(this.themeType));
        hashMap.put("resid", this.resId);
        hashMap.put("p_from", String.valueOf(this.fromType));
        hashMap.put("res_type", String.valueOf(this.resType));
        RequestAiItem requestAiItem = this.requestItem;
        if (requestAiItem != null) {
            hashMap.put("request_id", requestAiItem.getRequestId());
            hashMap.put("request_time", requestAiItem.getRequestTime());
        }
        // duration is sent as a decimal string, so 1500 becomes "1500".
        hashMap.put("duration", String.valueOf(this.duration));
        // true selects "102|43|1|14" and false selects "102|25|3|14"; the map is the same either
        // way.
        if (this.isPreview) {
            str = "102|43|1|14";
        } else {
            str = "102|25|3|14";
        }
        DataReportHelper.onTraceDelayEvent(str, 1, hashMap, null, false);
        MiscHelpers.postRecordParams(str, hashMap, BottomTabHelper.eventTrackingUrl);
    }
}
