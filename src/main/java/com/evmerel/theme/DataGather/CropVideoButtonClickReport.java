/*
 * Collects the parameters of a video-crop button click and, when run, sends them as a delayed
 * trace event under a fixed event id. The constructor captures the click values. At run time the
 * model type is added, the whole map is written to the debug log, and then it is dispatched. Every
 * value except videoTime is turned into a string, and videoTime goes into the map as it was
 * passed, including null.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

/* Task: This class builds a hash map of user button-click parameters for video cropping and dispatches a delayed tracking event to the reporting system. */
public final class CropVideoButtonClickReport implements Runnable {
    public final int buttonName;
    public final String videoTime;
    public final int cutZone;
    public final int selectZone;
    public final int resType;
    public final boolean isVideo;
    public final int pFrom;

    public CropVideoButtonClickReport(int buttonName, String videoTime,
                                       int cutZone, int selectZone,
                                       int resType, boolean isVideo,
                                       int pFrom) {
        this.buttonName = buttonName;
        this.videoTime = videoTime;
        this.cutZone = cutZone;
        this.selectZone = selectZone;
        this.resType = resType;
        this.isVideo = isVideo;
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("button_name", String.valueOf(buttonName));
        map.put("video_time", videoTime);
        map.put("cut_zone", String.valueOf(cutZone));
        map.put("select_zone", String.valueOf(selectZone));
        map.put("res_type", String.valueOf(resType));
        // The isVideo flag becomes type "2" for a video and "1" for anything else.
        map.put("type", String.valueOf(isVideo ? 2 : 1));
        map.put("p_from", String.valueOf(pFrom));
        map.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        ThemeLog.d("VivoDataReporter", "reportCropVideoButtonClick " + map);
        // The map is logged before this call, so the log shows exactly what is sent.
        DataReportHelper.onTraceDelayEvent("64|123|2|10", 1, map, null, false, true);
    }
}
