/*
 * Reports an exposure of the crop page as a delayed trace event. It records the resource type,
 * whether the content is video, the source page and the model type from VivoDataReporter, and logs
 * the map before sending it.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class CropVideoExposeTask implements Runnable {
    public final int fromPage;
    public final int resType;
    public final boolean isVideo;


    public CropVideoExposeTask(int themeType, boolean isVideo, int fromPage) {
        this.resType = themeType;
        this.isVideo = isVideo;
        this.fromPage = fromPage;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("res_type", String.valueOf(this.resType));
        StringBuilder sb = new StringBuilder();
        // type is 2 for video and 1 otherwise. Appending the empty string leaves that single digit
        // as the whole text.
        sb.append(this.isVideo ? 2 : 1);
        sb.append("");
        hashMap.put("type", sb.toString());
        hashMap.put("p_from", String.valueOf(this.fromPage));
        hashMap.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        ThemeLog.d("VivoDataReporter", "reportCropVideoPageExpose " + hashMap);
        DataReportHelper.onTraceDelayEvent("64|123|1|7", 1, hashMap, null, false, true);
    }
}
