/*
 * Lazily created singleton that records timed module events through an analytics collector on a
 * background thread. Under an autotest system property or monkey mode, the constructor skips all
 * collector setup. That leaves collector null and collectEnabled false, so later collectData calls
 * do nothing. Otherwise startTime is fixed once at construction, and each event reports the time
 * elapsed since then.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.vivo.analysis.VivoCollectData;

import java.util.HashMap;
import java.util.Map;

public class ModuleEventDispatcher {
    /**
     * Set once in the constructor; each event's duration is measured from here, not from the
     * previous event.
     */
    public long startTime = 0;
    public VivoCollectData collector = null;
    public volatile static ModuleEventDispatcher instance = null;
    /**
     * True only when the collector's control info for event id 1014 is on; read later from the
     * background task in collectData.
     */
    public boolean collectEnabled = false;
	
	public ModuleEventDispatcher() {
		if (!"yes".equals(ReflectionUnit.getSystemProperties("vivo.theme.autotest", "no"))
                && !ThemeUtils.isMonkeyMode()) {
		    collector = VivoCollectData.getInstance(ThemeApp.getInstance());
			startTime = System.currentTimeMillis();
			if (collector.getControlInfo("1014")) {
	            collectEnabled = true;
	        }
	        ThemeLog.debug("DataCollectionUtils", "isCollectDataOpen = " + collectEnabled);
		}
	}

	public static ModuleEventDispatcher getInstance() {
		if (instance == null) {
			synchronized (ModuleEventDispatcher.class) {
				instance = new ModuleEventDispatcher();
			}
		}
		return instance;
	}
	
	public void collectData(final String label, final int themeType) {
	    ExposeHandlerThread.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted task, so a disabled dispatcher still queues one no-op
                // runnable per call.
                if (!collectEnabled || collector == null)
                    return;
                Map<String, String> params = new HashMap<String, String>();
                // Types of zero or below add no type parameter, and writeData then receives null
                // params.
                if (themeType > 0) {
                    int paramType = 0;
                    switch (themeType) {
                        case 1:
                            paramType = 1;
                            break;
                        case 9:
                            paramType = 2;
                            break;
                        case 5:
                            paramType = 3;
                            break;
                        case 4:
                            paramType = 4;
                            break;
                        default:
                            // Types above 100 map to themeType - 100, so 103 becomes 3; any other
                            // unlisted type, such as 2 or 100, maps to 0.
                            paramType = themeType - 100 > 0 ? themeType - 100 : 0;
                            break;
                    }
                    params.put("type", String.valueOf(paramType));
                }
                long enTime = System.currentTimeMillis();
                // Duration is enTime minus startTime, the milliseconds since the dispatcher was
                // created; the count argument is fixed at 1.
                collector.writeData("1014", label, startTime, enTime, enTime - startTime, 1, themeType > 0 ? params : null, true);
                ThemeLog.info("DataCollectionUtils", "eventId = 1014, label = " + label + ", startTime = "
                        + startTime + ", enTime = " + enTime + ", themeType = " + themeType + ", duration = 0 , useTime = 1");
            }
        });
	}
}
