/*
 * Holds the device id state and the common parameter setup applied before events reach the
 * analytics tracker. isDeviceIdValid fetches the id on demand and reports whether one other than
 * the default constant is known. The two ForReportSdk methods first add start path, a random uuid,
 * model type and the push id to the params map. They then wrap the map in a TraceEvent, attach
 * pierce params only for report type 2, and send the event delayed or immediately, logging any
 * Exception instead of passing it on.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.trace.TraceEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class VivoDataSdkHelper {

    /**
     * deviceId starts equal to this constant, and isDeviceIdValid treats any deviceId equal to it
     * as not yet known.
     */
    private static final String DEVICE_ID_FAKE = "12345678912345";
    public static String deviceId = "12345678912345";//默认值，后续再重新赋值
    public static long lastReportTime;
    public static int reportCount;
    public static boolean reportEnabled;
    public static boolean reportFlag;

    public static boolean isDeviceIdValid(){
        // 无法读取设备标识时直接视为有效
        if (!ThemeUtils.canReadIIdentifier()){
            return true;
        }

        // 仍为默认值时重新获取
        if(DEVICE_ID_FAKE.equals(deviceId)){
            deviceId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId();
        }

        // An empty id from ThemeUtilsHelperImpl is turned back into the placeholder, so the next call
        // asks again.
        if (TextUtils.isEmpty(deviceId)){
            deviceId = DEVICE_ID_FAKE;
        }

        // An id that differs from the constant stays in the static field, so later calls return
        // true without fetching again.
        return !DEVICE_ID_FAKE.equals(deviceId);
    }


    /**
     * Adds the arrived push id as messageid, in the given map, whenever one is set.
     */
    public static void initPushParams(Map<String, String> map) {
        if (!TextUtils.isEmpty(ThemeConstants.ARRIVED_PUSH_ID)) {
            // 存在本地推送到达消息id，则加参数messageid
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("messageid", ThemeConstants.ARRIVED_PUSH_ID);
        }
    }

    /**
     * Fills start path, source package, a fresh uuid and model type into the given map; both
     * report methods below call it before building their event.
     */
    public static void initStartPathParams(Map<String, String> map) {
        if (null == map) {
            map = new HashMap();
        }
        // 启动路径
        map.put("startPath", String.valueOf(ThemeConstants.START_PATH));

        // An event whose setpath is "18" or whose themetype is "112" gets startPath 18 whatever
        // START_PATH holds; e.g. START_PATH 4 with setpath "18" still sends fromPkgName, but with
        // startPath 18.
        if (String.valueOf(18).equals(map.get("setpath"))
                || String.valueOf(112).equals(map.get("themetype"))) {
            map.put("startPath", String.valueOf(18));
        }

        if (ThemeConstants.START_PATH == 4) {
            //直接进入落地页的启动来源应用名称
            map.put("fromPkgName", ThemeConstants.START_DEEPLINK_FROMPKG);
        }

        // A new random uuid is generated on each call, so each event carries its own.
        map.put("uuid", UUID.randomUUID().toString());
        // The checks run flip, then fold, then pad: a flip device gives 2 even if it also reports
        // fold, a pad that is neither gives 4, and anything else gives 1.
        int modelType = 4;
        if (CommonUtils2.getInstance().isFlip()) {
            modelType = 2;
        } else if (CommonUtils2.getInstance().isFold()) {
            modelType = 3;
        } else if (!CommonUtils2.getInstance().isPad()) {
            modelType = 1;
        }

        map.put("modeltype", String.valueOf(modelType));
    }

    public static void onTraceDelayEventForReportSdk(String eventId, int reportType,
                                                     Map<String, String> params, Map<String, String> pramsPierceMap, boolean isInterceptPierce) {
        // Filling params first means the added keys are already in the map when TraceEvent
        // receives it.
        initStartPathParams(params);
        initPushParams(params);
        TraceEvent event = new TraceEvent(eventId, reportType, params);
        // Pierce params are attached only for report type 2 with a non-null map; for other types
        // the map is ignored, while setInterceptPierce is applied in every case.
        if (null != pramsPierceMap && (reportType == 2)) {
            event.setPierceParams(pramsPierceMap);
        }

        event.setInterceptPierce(isInterceptPierce);
        // An Exception from the tracker is logged at warn level and not rethrown, so a failed
        // report does not reach the caller.
        try {
            VivoTracker.onDelayEvent(event);
            ThemeLog.i("VivoDataSDKHelperBasic-IM", "onTraceDelayEvent: " + event
                    +", params = "+params+", pramsPierceMap = "+pramsPierceMap
                    +", isInterceptPierce = "+isInterceptPierce );
        } catch (Exception e) {
            ThemeLog.w("VivoDataSDKHelperBasic-IM", "VivoDataReport report", e);
        }
    }

    /**
     * Prepares the event exactly as the delayed variant does and differs only in handing it to
     * VivoTracker.onImmediateEvent.
     */
    public static void onTraceImediateEventForReportSdk(String eventId, int reportType,
                                                        Map<String, String> params, Map<String, String> pramsPierceMap, boolean isInterceptPierce) {
        initStartPathParams(params);
        initPushParams(params);
        TraceEvent event = new TraceEvent(eventId, reportType, params);
        if (null != pramsPierceMap && (reportType == 2)) {
            event.setPierceParams(pramsPierceMap);
        }

        event.setInterceptPierce(isInterceptPierce);
        try {
            VivoTracker.onImmediateEvent(event);
            ThemeLog.i("VivoDataSDKHelperBasic-IM", "onTraceImediateEvent: " + event
                    +", params = "+params+", pramsPierceMap = "+pramsPierceMap
                    +", isInterceptPierce = "+isInterceptPierce );
        } catch (Exception e) {
            ThemeLog.w("VivoDataSDKHelperBasic-IM", "VivoDataReport report", e);
        }
    }


}
