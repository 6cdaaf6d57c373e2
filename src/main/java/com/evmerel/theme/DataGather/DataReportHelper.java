/*
 * Fans each analytics event out to up to three sinks, in a fixed order: the VivoTracker report
 * SDK, the vcode Tracker, and BusinessAbilityHelper.reportEvent. Each event call first runs
 * initReportSdk and initVCodeSdk, and a sink receives the event only when its init returns true.
 * Both init methods are lazy and return early once initialization has succeeded. Until then they
 * retry on each event, limited by static counters and timestamps held here and in
 * VivoDataSdkHelper, and give up for the rest of the process once a failure flag is set. The
 * business sink is skipped on overseas devices, and the shorter overloads only fill in default
 * flags.
 */
package com.evmerel.theme.DataGather;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.account.BusinessAbilityHelper;
import app.fold.FoldScreenUtils;
import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.GlobalConfig;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.TraceEvent;

import java.util.HashMap;
import java.util.Map;

public abstract class DataReportHelper extends VivoDataSdkHelper {

    /**
     * Cached account openid used for the vcode "userid" parameter. initVCodeSdk sets it from
     * account info on success, and initUserIdParamsForVCode refills it from the "key_openid"
     * preference when it is empty.
     */
    public static String userId;

    /**
     * Once set, every later initVCodeSdk call returns false at once; nothing shown here resets it.
     */
    public static boolean vcodeInitFailed;

    /**
     * Counts vcode init attempts that passed the library and network checks, including attempts
     * that then fail the device id check.
     */
    public static int vcodeInitAttempts;

    public static boolean vcodeInited;

    /**
     * Start of the vcode retry window, recorded on the first counted attempt and never moved
     * afterwards.
     */
    public static long vcodeInitStartTime;

    /**
     * Defaults to uploadAnyway true and bClick false, so userid is added on the vcode path and no
     * module id is set.
     */
    public static void onSingleDelayEvent(String str, String str2, Map<String, String> map) {
        onSingleDelayEvent(str, str2, map, true, false);
    }

    /**
     * The report SDK path adds start-path and push entries to the caller's map before building the
     * event, so the vcode and business sinks receive the enriched map. A failure in that path is
     * caught and logged, so the later sinks still run.
     */
    public static void onSingleImmediateEvent(String eventId, String data, Map<String, String> params) {
        SingleEvent singleEvent;
        com.vivo.vcode.bean.SingleEvent singleEvent2;
        if (initReportSdk()) {
            try {
                VivoDataSdkHelper.initStartPathParams(params);
                VivoDataSdkHelper.initPushParams(params);
                singleEvent = new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), data, params);
                VivoTracker.onImmediateEvent(singleEvent);
                ThemeLog.i("VivoDataSDKHelperBasic-IM", "onSingleImmediateEvent: " + singleEvent + ", params " + params.toString());
            } catch (Exception e) {
                ThemeLog.w("VivoDataSDKHelperBasic-IM", "VivoDataReport report", e);
            }
        }

        if (initVCodeSdk()) {
            initUserIdParamsForVCode(params);
            singleEvent2 = new com.vivo.vcode.bean.SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), data, params);
            // The module id comes from the event id prefix: "64|150|3|10" gets module id "64",
            // while "043|001|30|064" does not.
            if (eventId.startsWith("64|")) {
                singleEvent2.setModuleId("64");
            }
            Tracker.onSingleEvent(singleEvent2);
        }

        if (!DeviceTypeUtils.isOverseas()) {
            BusinessAbilityHelper.reportEvent(eventId, params);
        }
    }

    public static void onSingleDelayEvent(String eventId, String data, Map<String, String> params, boolean paramsFlag) {
        onSingleDelayEvent(eventId, data, params, paramsFlag, false);
    }

    /**
     * Returns the passed map, or a new one when it is null, after adding screen_operate_type: "0"
     * on the inner screen of a foldable device, "1" on its other screen, and an empty string on
     * non-foldable devices.
     */
    public static HashMap<String, String> addScreenType(HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (CommonUtils2.getInstance().isFold()) {
            map.put("screen_operate_type", FoldScreenUtils.isInnerScreen() ? "0" : "1");
        } else {
            map.put("screen_operate_type", "");
        }
        return map;
    }

    /**
     * On overseas devices this always returns false. Once reportEnabled is true, the whole check
     * block is skipped and the method returns true. Otherwise the checks run in this order: the
     * give-up flag, the native library, the network, the retry window and the device id. Only
     * after all of them pass does it configure and start the SDK.
     */
    public static boolean initReportSdk() {
        if (DeviceTypeUtils.isOverseas()) {
            return false;
        }

        if (!DeviceTypeUtils.isOverseas()) {
            if (!VivoDataSdkHelper.reportEnabled) {
                // imei is not available
                if (VivoDataSdkHelper.reportFlag) {
                    ThemeLog.w("VivoDataSDKHelperBasic-IM", "imei is not available!");
                    return false;
                }

                // A missing library or a disconnected network returns before reportCount is
                // incremented, so these calls do not use up any of the allowed attempts.
                if (!LibUtils.checkVivosgmainLib()) {
                    return false;
                }

                // 网络不可用
                if (NetworkUtilities.isNetworkDisConnect() || ThemeUtils.isCMCCMode()) {
                    ThemeLog.w("VivoDataSDKHelperBasic-IM", "initReportSdk, network disconnect!");
                    return false;
                }

                // stop retrying once attempts keep failing for over a minute and more than 60 tries
                if (VivoDataSdkHelper.lastReportTime == 0) {
                    VivoDataSdkHelper.lastReportTime = SystemClock.currentThreadTimeMillis();
                } else if (SystemClock.currentThreadTimeMillis() - VivoDataSdkHelper.lastReportTime > 60000L && VivoDataSdkHelper.reportCount > 60) {
                    ThemeLog.i("VivoDataSDKHelperBasic-IM", "the imei of this phone is problematic");
                    VivoDataSdkHelper.reportFlag = true;
                    return false;
                }
                // Every attempt that reaches this point is counted, including one that then fails
                // the device id check. For example, a 61st counted attempt made more than 60000 ms
                // after the first one fails on its next call and sets reportFlag permanently.
                VivoDataSdkHelper.reportCount++;

                if (!VivoDataSdkHelper.isDeviceIdValid()) {
                    ThemeLog.w("VivoDataSDKHelperBasic-IM", "value is not ready");
                    return false;
                }

                try {
                    VivoTracker.registerCallback(new DroppedEventCallback());
                    ThemeLog.i("VivoDataSDKHelperBasic-IM", "initialize SDK ");

                    AppIdConfig appIdConfig;
                    // The identifier set passed to the config depends on whether identifiers can
                    // be read. Only the branch where they cannot be read also installs a global H5
                    // config.
                    if (ThemeUtils.canReadIIdentifier()) {
                        appIdConfig = new AppIdConfig.Builder().setIdentifiers(63).build();
                    } else {
                        appIdConfig = new AppIdConfig.Builder().setIdentifiers(62).build();

                        GlobalConfig configxx = new GlobalConfig.Builder().setH5IdentifiersStandardByMainAppId(10).build();
                        VivoTracker.setGlobalConfig(configxx);
                    }
                    // The config must be set before init. The pending-event flush runs only while
                    // the network is up.
                    VivoTracker.setConfig(appIdConfig);
                    VivoTracker.init(ThemeApp.getInstance());

                    if (!NetworkUtilities.isNetworkDisConnect()) {
                        VivoTracker.manualReport();
                    }
                    // reportEnabled is set only after init finishes without an exception. If init
                    // throws, the method returns false and the next event retries the whole
                    // sequence.
                    VivoDataSdkHelper.reportEnabled = true;
                } catch (Exception e) {
                    ThemeLog.w("VivoDataSDKHelperBasic-IM", "initialize error ", e);
                    return false;
                }

                // The user tag is set once, when the SDK is enabled. It uses the account openid,
                // then the stored "key_openid" preference, and finally "-1".
                String openId = BusinessAbilityHelper.getAccountInfo("openid");
                if (TextUtils.isEmpty(openId)) {
                    SharedPreferences pref = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0);
                    openId = pref.getString("key_openid", "");
                }
                if (TextUtils.isEmpty(openId)) {
                    openId = "-1";
                }
                VivoTracker.setUserTag(openId);
            }

            return true;
        }
        return false;
    }

    /**
     * Writes "userid" into the event map: the cached openid, reloaded from preferences when empty,
     * or "-1" when still empty. Does nothing on overseas devices.
     */
    public static void initUserIdParamsForVCode(Map<String, String> params) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        if (TextUtils.isEmpty(userId)) {
            SharedPreferences pref = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0);
            userId = pref.getString("key_openid", "");
        }

        params.put("userid", TextUtils.isEmpty(userId) ? "-1" : userId);
    }

    /**
     * The system report option is checked before vcodeInited, so turning the option off stops
     * vcode reporting even after a successful init. The remaining checks mirror initReportSdk but
     * use this class's own counters and flag.
     */
    public static boolean initVCodeSdk() {
        if (!DataGatherUtils.isSystemReportOptionOpen()) {
            return false;
        }
        if (vcodeInited) {
            return true;
        }

        if (vcodeInitFailed) {
            ThemeLog.w("VivoDataSDKHelper", "initVCodeSdk : value is not available!");
            return false;
        }

        if (!LibUtils.checkVivosgmainLib()) {
            return false;
        }

        if (NetworkUtilities.isNetworkDisConnect() || ThemeUtils.isCMCCMode()) {
            ThemeLog.w("VivoDataSDKHelper", "initVCodeSdk, network disconnect!");
            return false;
        }

        // stop retrying once attempts keep failing for over a minute and more than 60 tries
        if (vcodeInitStartTime == 0) {
            vcodeInitStartTime = SystemClock.currentThreadTimeMillis();
        } else if (SystemClock.currentThreadTimeMillis() - vcodeInitStartTime > 60000L && vcodeInitAttempts > 60) {
            ThemeLog.i("VivoDataSDKHelper", "initVCodeSdk : the value of this phone is problematic");
            vcodeInitFailed = true;
            return false;
        }

        vcodeInitAttempts++;

        if (!VivoDataSdkHelper.isDeviceIdValid()) {
            ThemeLog.w("VivoDataSDKHelper", "initVCodeSdk : value is not ready");
            return false;
        }
        try {
            ThemeLog.i("VivoDataSDKHelper", "initialize vcode SDK ");
            boolean proper = ThemeUtils.canReadIIdentifier();
            // The identifier provider is told whether identifiers may be read.
            TrackerConfig.init(ThemeApp.getInstance(), false, new DeviceIdentifierProvider(proper));

            // The component is registered under module id "64", with the app's own version name
            // and version code, the code converted to a string. If any call here throws, including
            // the package lookup, vcodeInited stays false and the next event tries again.
            PackageInfo packageInfo = ThemeApp.getInstance().getPackageManager().getPackageInfo(ThemeApp.getInstance().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            String versionCode = "" + packageInfo.versionCode;
            ModuleInfo moduleInfo = new ModuleInfo("64", versionCode, versionName, "com.evmerel.theme", 1);
            TrackerConfig.initByComponent(ThemeApp.getInstance(), false, moduleInfo);
            vcodeInited = true;
            // On success the cached userId is replaced with the current account openid.
            userId = BusinessAbilityHelper.getAccountInfo("openid");
            return true;
        } catch (Exception e) {
            ThemeLog.w("VivoDataSDKHelper", "initialize vcode error ", e);
            return false;
        }
    }

    /**
     * Flushes the report SDK's pending events. It may trigger initialization if that has not yet
     * succeeded, and any failure is only logged.
     */
    public static void onExit() {
        if (initReportSdk()) {
            try {
                VivoTracker.manualReport();
            } catch (Exception e) {
                try {
                    ThemeLog.w("VivoDataSDKHelperBasic-IM", "VivoDataReport exit", e);
                } catch (Exception e2) {
                    ThemeLog.w("VivoDataSDKHelper", "VivoDataReport exit", e2);
                }
            }
        }
    }

    /**
     * uploadAnyway controls whether userid is added on the vcode path, and bClick alone decides
     * the module id. This differs from onSingleImmediateEvent, which decides the module id from
     * the event id prefix.
     */
    public static void onSingleDelayEvent(String eventId, String data, Map<String, String> params, boolean uploadAnyway, boolean bClick) {
        SingleEvent singleEvent;
        com.vivo.vcode.bean.SingleEvent singleEvent2;
        if (initReportSdk()) {
            try {
                VivoDataSdkHelper.initStartPathParams(params);
                VivoDataSdkHelper.initPushParams(params);
                singleEvent = new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), data, params);
                VivoTracker.onDelayEvent(singleEvent);
                ThemeLog.i("VivoDataSDKHelperBasic-IM", "onSingleDelayEvent: " + singleEvent + ", params " + params.toString());
            } catch (Exception e) {
                ThemeLog.w("VivoDataSDKHelperBasic-IM", "VivoDataReport report", e);
            }
        }

        if (initVCodeSdk()) {
            if (uploadAnyway) {
                initUserIdParamsForVCode(params);
            }
            singleEvent2 = new com.vivo.vcode.bean.SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), data, params);
            if (bClick) {
                singleEvent2.setModuleId("64");
            }
            Tracker.onSingleEvent(singleEvent2);
        }

        if (!DeviceTypeUtils.isOverseas()) {
            BusinessAbilityHelper.reportEvent(eventId, params);
        }
    }

    /**
     * Defaults bClick to false, so no module id is set on the vcode trace event.
     */
    public static void onTraceImediateEvent(String eventId, int version, Map<String, String> params, Map<String, String> piercePar, boolean uploadAnyway) {
        onTraceImediateEvent(eventId, version, params, piercePar, uploadAnyway, false);
    }

    /**
     * The report SDK path is handled by VivoDataSdkHelper and receives uploadAnyway. The vcode
     * path always adds userid and attaches the pierce params, which callers may pass as null.
     */
    public static void onTraceImediateEvent(String eventId, int version, Map<String, String> params, Map<String, String> piercePar, boolean uploadAnyway, boolean bClick) {
        TraceEvent traceEvent;
        if (initReportSdk()) {
            VivoDataSdkHelper.onTraceImediateEventForReportSdk(eventId, version, params, piercePar, uploadAnyway);
        }

        if (initVCodeSdk()) {
            initUserIdParamsForVCode(params);
            traceEvent = new TraceEvent(eventId, params);
            if (bClick) {
                traceEvent.setModuleId("64");
            }
            traceEvent.setPierceParams(piercePar);
            Tracker.onTraceEvent(traceEvent);
        }

        if (!DeviceTypeUtils.isOverseas()) {
            BusinessAbilityHelper.reportEvent(eventId, params);
        }
    }

    public static void onTraceDelayEvent(String eventId, int version, Map<String, String> data, Map<String, String> piercePar, boolean uploadAnyway) {
        onTraceDelayEvent(eventId, version, data, piercePar, uploadAnyway, false);
    }

    /**
     * Same flow as the immediate variant, but the report SDK side uses the delayed helper.
     */
    public static void onTraceDelayEvent(String eventId, int version, Map<String, String> data, Map<String, String> piercePar, boolean uploadAnyway, boolean bClick) {
        TraceEvent traceEvent;
        if (initReportSdk()) {
            VivoDataSdkHelper.onTraceDelayEventForReportSdk(eventId, version, data, piercePar, uploadAnyway);
        }

        if (initVCodeSdk()) {
            initUserIdParamsForVCode(data);
            traceEvent = new TraceEvent(eventId, data);
            traceEvent.setPierceParams(piercePar);
            if (bClick) {
                traceEvent.setModuleId("64");
            }
            Tracker.onTraceEvent(traceEvent);
        }

        if (!DeviceTypeUtils.isOverseas()) {
            BusinessAbilityHelper.reportEvent(eventId, data);
        }
    }
}
