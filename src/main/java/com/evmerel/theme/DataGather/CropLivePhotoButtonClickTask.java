/*
 * Reports a button press on the live photo crop screen. screen_type is added only on fold devices,
 * as reported by CommonUtils2.isFold, and its value is mapped from screenType.
 * dynamic_static_click_status is added only when its value is non-null. The map is logged, then
 * passed to the six-argument onTraceDelayEvent overload with a trailing true.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class CropLivePhotoButtonClickTask implements Runnable {
    public final int screenType;
    public final int pFrom;
    public final int buttonName;
    /**
     * This is a boxed Integer so that null can mean absent, in which case the
     * dynamic_static_click_status key is left out.
     */
    public final Integer dynamicStaticStatus;

    public CropLivePhotoButtonClickTask(int screenType, int pFrom, int buttonName, Integer dynamicStaticStatus) {
        this.screenType = screenType;
        this.pFrom = pFrom;
        this.buttonName = buttonName;
        this.dynamicStaticStatus = dynamicStaticStatus;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        // On non-fold devices the screen_type key is left out entirely rather than set to a
        // default. On a fold device, screenType 1001 sends "3".
        if (com.evmerel.theme.utils.CommonUtils2.getInstance().isFold()) {
            // 1001 and 1002 have their own screen types, everything else reports "1"
            map.put("screen_type", String.valueOf(switch (screenType) {
                case 1001 -> "3";
                case 1002 -> "2";
                default -> "1";
            }));
        }
        map.put("p_from", String.valueOf(pFrom));
        map.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        map.put("button_name", String.valueOf(buttonName));
        if (dynamicStaticStatus != null) {
            map.put("dynamic_static_click_status", String.valueOf(dynamicStaticStatus));
        }
        ThemeLog.debug("VivoDataReporter", "reportCropLivePhotoButtonClick " + map);
        DataReportHelper.onTraceDelayEvent("64|152|2|10", 1, map, null, false, true);
    }
}
