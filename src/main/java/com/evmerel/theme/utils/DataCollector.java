/*
 * Holds the action tags used as event ids and hands out one lazily created shared instance. On
 * first creation, getInstance reads a system property and the monkey-mode flag, and logs a line
 * when neither of them turns collection on.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.os.utils.ReflectionUnit;

public final class DataCollector {
    /** Action tags, the event ids of DataCollectionUtils. */
    public static final String PAGE_SETTINGS = "101419";
    public static final String LAUNCHER_INFINITE_SCROLLING = "101420";
    public static final String LAUNCHER_DYNAMIC_ICON = "101421";
    public static final String LOCKSCREEN_SHORTCUT = "101422";
    /**
     * Set by the first getInstance call and returned unchanged by every later one.
     */
    public static DataCollector instance;

    public void collectData(String actionTag, int status) {
    }

    public static DataCollector getInstance() {
        if (instance == null) {
            DataCollector collector = new DataCollector();
            boolean isCollectDataOpen = false;
            String vivoAutoSwitch = ReflectionUnit.getSystemProperties("vivo.theme.autotest", "no");
            // Collection counts as on when the property reads exactly "yes" or monkey mode is
            // active; the default "no" is what the lookup falls back to.
            if ("yes".equals(vivoAutoSwitch) || ThemeUtils.isMonkeyMode()) {
                isCollectDataOpen = true;
            }
            if (!isCollectDataOpen) {
                System.currentTimeMillis();
                ThemeLog.i("DataCollectionUtils", "isCollectDataOpen = false");
            }
            instance = collector;
        }
        return instance;
    }
}
