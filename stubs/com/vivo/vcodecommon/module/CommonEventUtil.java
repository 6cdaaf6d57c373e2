package com.vivo.vcodecommon.module;

// Stands in for com.vivo.vcodecommon.module.CommonEventUtil of the vendor SDK, which the build
// lacks: the ids of the common events each module reports, made from the module's id.
public class CommonEventUtil {
    private static final String QUALITY_PREFIX = "00000|";

    public static String getLaunchEventId(String appId) { return appId + "|launch"; }
    public static String getPubFirstLaunchEventId(String appId) { return appId + "|first_launch"; }
    public static String getExitEventId(String appId) { return appId + "|exit"; }
    public static String getExposureEventId(String appId) { return appId + "|exposure"; }
    public static String getExceptionEventId(String appId) { return QUALITY_PREFIX + appId + "|exception"; }
    public static boolean isQualityEvent(String eventId) { return eventId != null && eventId.startsWith(QUALITY_PREFIX); }
}
