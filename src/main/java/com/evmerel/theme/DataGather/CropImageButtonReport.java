/*
 * Reports a button press as a delayed trace event, logging the full map just before it is sent.
 * Unlike the other reports here it calls the six-argument onTraceDelayEvent overload, with a
 * trailing true. Screen type is included only when the device check says fold.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class CropImageButtonReport implements Runnable {
    public final int themeType;
    public final String resId;
    public final int buttonName;
    public final int resType;
    public final int pFrom;
    public final String info;
    public final int screenType;

    public CropImageButtonReport(int themeType, String resId, int buttonName, int resType, int pFrom, String info, int screenType) {
        this.themeType = themeType;
        this.resId = resId;
        this.buttonName = buttonName;
        this.resType = resType;
        this.pFrom = pFrom;
        this.info = info;
        this.screenType = screenType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(themeType));
        // resId and info are stored as given, so a null stays null, unlike the fields wrapped in
        // String.valueOf.
        map.put("resid", resId);
        map.put("button_name", String.valueOf(buttonName));
        map.put("res_type", String.valueOf(resType));
        map.put("p_from", String.valueOf(pFrom));
        map.put("info", info);
        // screen_type is added only when CommonUtils2's isFold() returns true; on other devices
        // the screenType field is ignored.
        if (CommonUtils2.getInstance().isFold()) {
            map.put("screen_type", String.valueOf(screenType));
        }
        map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        // Logged after every key is in place, so the log shows exactly the map that is sent.
        ThemeLog.d("VivoDataReporter", "reportCropImageButtonClick " + map);
        DataReportHelper.onTraceDelayEvent("64|122|2|10", 1, map, null, false, true);
    }
}
