/*
 * Reports the outcome of loading a live photo as a single delayed event. It records the play
 * duration and motion toggles, position type, success, load duration and model type, and adds a
 * screen type on foldable devices when the position type is 1. The map is logged before it is
 * sent.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class LivePhotoLoadResultReport implements Runnable {
    public final boolean playDurationOn;
    public final boolean motionOn;
    public final int posType;
    public final int screenType;
    public final boolean success;
    public final long duration;

    public LivePhotoLoadResultReport(boolean playDurationOn, boolean motionOn, int posType, int screenType, boolean success, long duration) {
        this.playDurationOn = playDurationOn;
        this.motionOn = motionOn;
        this.posType = posType;
        this.screenType = screenType;
        this.success = success;
        this.duration = duration;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        // Each boolean is encoded as 1 for on or true and 2 for off or false; the same rule
        // applies to play duration, motion and status.
        hashMap.put("play_duration_status", String.valueOf(this.playDurationOn ? 1 : 2));
        hashMap.put("motion_status", String.valueOf(this.motionOn ? 1 : 2));
        hashMap.put("pos_type", String.valueOf(this.posType));
        // screen_type needs both posType 1 and a fold device; 1001 gives "3", 1002 gives "2" and
        // any other value gives "1".
        if (this.posType == 1 && CommonUtils2.getInstance().isFold()) {
            int screenType = this.screenType;
            String screenValue = "3";
            if (screenType != 1001) {
                screenValue = screenType == 1002 ? "2" : "1";
            }
            hashMap.put("screen_type", screenValue);
        }
        hashMap.put("status", String.valueOf(this.success ? 1 : 2));
        // The duration is sent as given; for example, 1500 becomes "1500".
        hashMap.put("duration", String.valueOf(this.duration));
        hashMap.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        ThemeLog.d("VivoDataReporter", "reportLivePhotoLoadResult " + hashMap);
        DataReportHelper.onSingleDelayEvent("64|10034", "0", hashMap, false, true);
    }
}
