/*
 * Reports that the crop image page was shown. run builds a parameter map from the constructor
 * values plus the device model type, logs it and sends it as a delayed trace event through the
 * six-argument overload.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class CropImageExposeReport implements Runnable {

    public final boolean isLivePhoto;
    public final int pFrom;
    public final int resType;
    public final String resId;
    public final int screenType;
    public final int themeType;

    public CropImageExposeReport(int themeType, String resId, int resType, int screenType, int pFrom, boolean isLivePhoto) {
        this.themeType = themeType;
        this.resId = resId;
        this.resType = resType;
        this.screenType = screenType;
        this.pFrom = pFrom;
        this.isLivePhoto = isLivePhoto;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap extra = new HashMap();
        extra.put("themetype", String.valueOf(this.themeType));
        extra.put("resid", this.resId);
        extra.put("res_type", String.valueOf(this.resType));
        // screen_type is sent only when CommonUtils2 reports a foldable device; otherwise the key
        // is absent from the map.
        if (CommonUtils2.getInstance().isFold()) {
            extra.put("screen_type", String.valueOf(this.screenType));
        }
        extra.put("p_from", String.valueOf(this.pFrom));
        extra.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        // The live photo flag is encoded as "1" for true and "2" for false, not 0.
        extra.put("is_livephoto", this.isLivePhoto ? "1" : "2");
        ThemeLog.d("VivoDataReporter", "reportCropImagePageExpose " + extra);
        DataReportHelper.onTraceDelayEvent("64|122|1|7", 1, extra, null, false, true);
    }
}
