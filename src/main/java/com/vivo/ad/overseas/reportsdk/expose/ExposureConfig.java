/*
 * Defaults ViewExposeMonitor copies at construction: polling interval in milliseconds, timeout,
 * and minimum visible percentage.
 */
package com.vivo.ad.overseas.reportsdk.expose;

public class ExposureConfig {
    /**
     * 延迟时间，默认100ms
     */
    public static final int INTERVAL_TIME = 100;
    /**
     * 曝光超时时间
     */
    public static final int TRACKER_TIMEOUT = 1500;
    /**
     * 控件可曝光的面积，默认50%
     */
    public static final int VIEW_ABILITY_AREA = 50;
}
