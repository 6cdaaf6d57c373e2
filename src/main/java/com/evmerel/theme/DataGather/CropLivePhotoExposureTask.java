/*
 * Reports an exposure of the live photo crop screen. It uses the same fold check and screen-type
 * mapping as the crop button click task, plus p_from and the model type from DataGatherManager.
 * The map is logged before it goes to the six-argument onTraceDelayEvent overload.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class CropLivePhotoExposureTask implements Runnable {
    public final int screenType;
    public final int pFrom;

    public CropLivePhotoExposureTask(int screenType, int pFrom) {
        this.screenType = screenType;
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        // Non-fold devices send no screen_type key. On a fold device, for example, screenType 1002
        // sends "2".
        if (CommonUtils2.getInstance().isFold()) {
            // 1001 and 1002 have their own screen types, everything else reports "1"
            map.put("screen_type", String.valueOf(switch (screenType) {
                case 1001 -> "3";
                case 1002 -> "2";
                default -> "1";
            }));
        }
        map.put("p_from", String.valueOf(pFrom));
        map.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        ThemeLog.debug("VivoDataReporter", "reportCropLivePhotoExposure " + map);
        DataReportHelper.onTraceDelayEvent("64|152|1|7", 1, map, null, false, true);
    }
}
