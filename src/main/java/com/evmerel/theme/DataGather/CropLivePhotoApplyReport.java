/*
 * Reports that a cropped live photo was applied, as a delayed trace event. The map carries the
 * source, model type, motion state, a remapped list type and an info string, plus a screen type on
 * foldable devices. The map is written to the debug log before it is sent.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class CropLivePhotoApplyReport implements Runnable {
    public final int screenType;
    public final int from;
    public final int listType;
    public final String info;
    public final boolean motionOn;

    public CropLivePhotoApplyReport(int screenType, int from, int listType, String info, boolean motionOn) {
        this.screenType = screenType;
        this.from = from;
        this.motionOn = motionOn;
        this.listType = listType;
        this.info = info;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap hashMap = new HashMap();
        // screen_type is added only when CommonUtils2 reports a fold device: 1001 maps to "3",
        // 1002 to "2" and any other value to "1".
        if (CommonUtils2.getInstance().isFold()) {
            int screenType = this.screenType;
            String screenValue = "3";
            if (screenType != 1001) {
                screenValue = screenType == 1002 ? "2" : "1";
            }
            hashMap.put("screen_type", screenValue);
        }
        hashMap.put("p_from", String.valueOf(this.from));
        hashMap.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        // motion_status is 1 when motion is on and 2 when it is off.
        hashMap.put("motion_status", String.valueOf(this.motionOn ? 1 : 2));
        int listType = this.listType;
        // list_type remapping: 6 becomes "3", 3 becomes "2" and 2 becomes "0"; any other value
        // passes through unchanged, so 4 gives "4".
        if (listType == 6) {
            hashMap.put("list_type", "3");
        } else if (listType == 3) {
            hashMap.put("list_type", "2");
        } else if (listType != 2) {
            hashMap.put("list_type", String.valueOf(listType));
        } else {
            hashMap.put("list_type", "0");
        }
        hashMap.put("info", this.info);
        ThemeLog.d("VivoDataReporter", "reportCropLivePhotoApply " + hashMap);
        // This call passes an extra true flag after the false used by the five-argument calls in
        // the other reports.
        DataReportHelper.onTraceDelayEvent("64|152|2|12", 1, hashMap, null, false, true);
    }
}
