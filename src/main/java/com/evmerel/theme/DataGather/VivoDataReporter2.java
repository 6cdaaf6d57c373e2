/*
 * Reports analytics events to the VivoTracker SDK and the vcode Tracker, and each event method
 * also calls GalveZoManager.reportEvent whatever the SDK state. Every report first initializes the
 * two SDKs lazily through initReportSdk and initVCodeSdk. The two share the static deviceId check
 * but keep separate ready flags, attempt counters and give-up flags, so one SDK can be skipped
 * while the other still reports. Before sending, the caller's map is filled in place with
 * startPath, uuid and optional fromPkgName and messageid, and on the vcode path with userid. All
 * state is static, and nothing in this class resets it.
 */
package com.evmerel.theme.DataGather;

import android.os.SystemClock;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.analytics.Callback;
import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.GlobalConfig;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.trace.TraceEvent;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcodeimpl.identifier.IIdentifier;

import account2.VivoAccountManager;
import account2.GalveZoManager;
import text2.ConcatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoDataReporter2 {

    private static final String TAG = "VivoDataSDKHelper";

    /**
     * Starts at a fixed literal that hasValidDeviceId treats as not read yet. It is replaced by
     * ThemeUtils.getDeviceId and set back to that literal when the read comes back empty.
     */
    public static String deviceId = "12345678912345";
    /**
     * Once true, initReportSdk returns true at once without checking the network or device id
     * again.
     */
    public static boolean reportSdkReady = false;
    /**
     * Set on the first call that passes the library and network checks; 0 means no such call yet.
     */
    public static long reportInitStartTime = 0;
    public static int reportInitAttempts = 0;
    /**
     * Once set, initReportSdk returns false for the rest of the process.
     */
    public static boolean reportImeiProblem = false;

    /**
     * The vcode fields play the same roles for initVCodeSdk as the report fields play for
     * initReportSdk.
     */
    public static boolean vcodeSdkReady = false;
    public static long vcodeInitStartTime = 0;
    public static int vcodeInitAttempts = 0;
    public static boolean vcodeImeiProblem = false;
    /**
     * Cached openid for the vcode userid parameter. It is read at vcode init and, while empty,
     * refilled by initUserIdParamsForVCode.
     */
    public static String vcodeUserId;

    /**
     * 初始化引擎
     *
     * @return true：初始化成功, false：初始化失败
     */
    public static boolean initReportSdk() {
        // Checks run in a fixed order: ready flag, give-up flag, library, then network and CMCC
        // mode, then the retry window. Only calls that get past the network check count as
        // attempts.
        if (reportSdkReady) {
            return true;
        }

        if (reportImeiProblem) {
            ThemeLog.w(TAG, "imei is not available!");
            return false;
        }

        if (!LibUtils.checkVivosgmainLib()) {
            return false;
        }

        if (NetworkUtilities.isNetworkDisConnect() || ThemeUtils.isCMCCMode()) {
            ThemeLog.w(TAG, "initReportSdk, network disconnect!");
            return false;
        }

        if (reportInitStartTime == 0) {
            // The first counted call only records the start time and skips the give-up check.
            reportInitStartTime = SystemClock.currentThreadTimeMillis();
        } else {
            // Gives up only when both hold: more than 60000 ms since the first counted call, as
            // measured by SystemClock.currentThreadTimeMillis, and more than 60 attempts. Example:
            // the 62nd counted call at 70000 ms sets the flag, while 100 calls within 50000 ms do
            // not.
            if (SystemClock.currentThreadTimeMillis() - reportInitStartTime > 60000L && reportInitAttempts > 60) {
                ThemeLog.i(TAG, "the imei of this phone is problematic");
                reportImeiProblem = true;
                return false;
            }
        }

        // Counted even when the device id check below fails, which is what moves the give-up check
        // forward.
        reportInitAttempts ++;

        // When identifiers cannot be read this check always passes; otherwise it needs a real
        // device id.
        if (hasValidDeviceId()) {
            try {
                // 注册上报回调接口
                VivoTracker.registerCallback(new Callback() {
                    @Override
                    public void onRespond(int code, String msg, List<Event> events, String traceId) {
                        // Only response code 403 is examined. Each dropped event is logged by its
                        // type, and events of other types are skipped.
                        if (code == 403) {
                            for (Event event : events) {
                                if (event.getEventType() == 101) {
                                    // 被丢弃的打点事件
                                    ThemeLog.i(TAG, ConcatUtils.newBuilderWith("onDroppedTraceEvent: ").append(event.getEventId()).toString());

                                } else if (event.getEventType() == 102) {
                                    // 被丢弃的单点事件
                                    ThemeLog.i(TAG, ConcatUtils.newBuilderWith("onDroppedSingleEvent: ").append(event.getEventId()).toString());

                                } else if (event.getEventType() == 103) {
                                    // 被丢弃的监控事件
                                    ThemeLog.i(TAG, ConcatUtils.newBuilderWith("onDroppedMonitorEvent: ").append(event.getEventId()).toString());
                                }
                            }
                        }
                    }
                });

                ThemeLog.i(TAG, "initialize SDK ");

                AppIdConfig config;

                // 可读设备标识时多上报一个标识位
                if (ThemeUtils.canReadIIdentifier()) {
                    config = new AppIdConfig.Builder().setIdentifiers(63).build();
                } else {
                    config = new AppIdConfig.Builder().setIdentifiers(62).build();

                    // Only this branch sets a global config.
                    GlobalConfig globalConfig = new GlobalConfig.Builder()
                            .setH5IdentifiersStandardByMainAppId(10)
                            .build();
                    VivoTracker.setGlobalConfig(globalConfig);
                }

                VivoTracker.setConfig(config);

                // 初始化引擎
                VivoTracker.init(ThemeApp.getInstance());

                // Any exception up to this point returns false with reportSdkReady still false, so
                // the next call retries init and registers the callback again.
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    VivoTracker.manualReport();
                }

                reportSdkReady = true;
            } catch (Exception e) {
                ThemeLog.w(TAG, "initialize error ", e);
                return false;
            }

            // Runs only on the call that completes init, because later calls return at the top, so
            // the user tag is set once per process.
            String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
            if (TextUtils.isEmpty(openId)) {
                // Falls back to a_2.d with the datagather_expose_info and key_openid arguments,
                // and to "-1" when both sources are empty.
                openId = androidx.recyclerview.widget.a_2.d("datagather_expose_info", 0, "key_openid", "");
            }
            VivoTracker.setUserTag(TextUtils.isEmpty(openId) ? "-1" : openId);

            return true;
        }

        ThemeLog.w(TAG, "imei is not ready");
        return false;
    }

    public static boolean hasValidDeviceId() {
        // When identifiers cannot be read, the device id is not needed and the check passes.
        if (!ThemeUtils.canReadIIdentifier()) {
            return true;
        }
        // Reads the id only while deviceId still holds the initial literal, so a good id is read
        // once and kept. An empty read is turned back into that literal, so the next call reads
        // again.
        if ("12345678912345".equals(deviceId)) {
            deviceId = ThemeUtils.getDeviceId();
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "12345678912345";
        }

        return !"12345678912345".equals(deviceId);
    }

    /**
     * 即时事件数据上报。
     *
     * @param id         事件ID。
     * @param appVersion 单点事件的版本参数。
     * @param params     自定义的参数Map对象。
     */
    public static void onSingleImmediateEvent(String id, String appVersion, Map<String, String> params) {
        // The three destinations are independent: a skipped VivoTracker step does not stop the
        // vcode or GalveZoManager steps. Exceptions are caught only around the VivoTracker part.
        if (initReportSdk()) {
            try {
                // Mutates params in place, so the vcode event and GalveZoManager also receive
                // startPath, uuid and messageid whenever this branch runs.
                initStartPathParams(params);
                initPushParams(params);
                SingleEvent singleEvent = new SingleEvent(id,
                        String.valueOf(System.currentTimeMillis()), appVersion, params);
                VivoTracker.onImmediateEvent(singleEvent);
                ThemeLog.rep(TAG, "onSingleImmediateEvent: " + singleEvent + ", params " + params.toString());
            } catch (Exception e) {
                ThemeLog.w(TAG, "VivoDataReport report", e);
            }
        }

        if (initVCodeSdk()) {
            // userid is added only on this path, after the VivoTracker call.
            initUserIdParamsForVCode(params);
            // The timestamp is taken again, so it can differ slightly from the VivoTracker event's
            // timestamp.
            Tracker.onSingleEvent(new com.vivo.vcode.bean.SingleEvent(id, String.valueOf(System.currentTimeMillis()), appVersion, params));
        }
        GalveZoManager.getInstance().reportEvent(id, params);
    }

    /**
     * 延时事件数据上报
     *
     * @param id         事件ID。
     * @param appVersion 单点事件的版本参数。
     * @param params     自定义的参数Map对象。
     */
    public static void onSingleDelayEvent(String id, String appVersion, Map<String, String> params) {
        // Defaults to adding the vcode userid.
        onSingleDelayEvent(id, appVersion, params, true);
    }

    /**
     * 延时事件数据上报，
     *
     * @param id         事件ID。
     * @param appVersion 单点事件的版本参数。
     * @param params     自定义的参数Map对象。
     * @param isAddCommonParams 是否为vcode上报添加userid参数
     */
    public static void onSingleDelayEvent(String id, String appVersion, Map<String, String> params, boolean isAddCommonParams) {
        if (initReportSdk()) {
            try {
                initStartPathParams(params);
                initPushParams(params);
                SingleEvent singleEvent = new SingleEvent(id,
                        String.valueOf(System.currentTimeMillis()), appVersion, params);
                VivoTracker.onDelayEvent(singleEvent);
                ThemeLog.rep(TAG, "onSingleDelayEvent: " + singleEvent + ", params " + params.toString());
            } catch (Exception e) {
                ThemeLog.w(TAG, "VivoDataReport report", e);
            }
        }
        if (initVCodeSdk()) {
            // With isAddCommonParams false the vcode event goes without userid, while the
            // VivoTracker keys above are still added.
            if(isAddCommonParams) {
                initUserIdParamsForVCode(params);
            }
            Tracker.onSingleEvent(new com.vivo.vcode.bean.SingleEvent(id, String.valueOf(System.currentTimeMillis()), appVersion, params));
        }

        GalveZoManager.getInstance().reportEvent(id, params);
    }

    public static void initStartPathParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // startPath is written on every call; fromPkgName is added only when START_PATH is 4.
        params.put("startPath", String.valueOf(ThemeConstants.START_PATH));
        if (ThemeConstants.START_PATH == 4) {
            params.put("fromPkgName", ThemeConstants.START_DEEPLINK_FROMPKG);
        }
        // A new random uuid on each call, so reporting the same map twice overwrites the key with
        // a different value.
        UUID uuid = UUID.randomUUID();
        params.put("uuid", uuid.toString());
    }

    public static void initPushParams(Map<String, String> params) {
        // Adds messageid only when a push id is set; otherwise any existing messageid key is left
        // as is.
        if (!TextUtils.isEmpty(ThemeConstants.ARRIVED_PUSH_ID)) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put("messageid", ThemeConstants.ARRIVED_PUSH_ID);
        }
    }

    /**
     * 即时事件统计上报
     * @param vId      事件ID
     * @param type     事件跟踪类型
     * @param props    自定义参数
     * @param pierceParams      透传参数
     * @param purePierce        是否截获透传参数
     */
    public static void onTraceImediateEvent(String vId, int type, Map<String, String> props, Map<String, String> pierceParams, boolean purePierce) {
        if (initReportSdk()) {
            // Filling the parameters and building the TraceEvent happen outside the try, so only
            // the send and the log line are guarded.
            initStartPathParams(props);
            initPushParams(props);
            TraceEvent traceEvent = new TraceEvent(vId, type, props);
            // Pierce params reach the VivoTracker event only for type 2 and are dropped here for
            // any other type. The vcode event below always gets them, null included.
            if (pierceParams != null && type == 2) {
                traceEvent.setPierceParams(pierceParams);
            }
            // The intercept flag is set whatever the type.
            traceEvent.setInterceptPierce(purePierce);
            try {
                VivoTracker.onImmediateEvent(traceEvent);
                ThemeLog.rep(TAG, "onTraceImediateEvent: " + traceEvent + ", params = " + props
                        + ", pramsPierceMap = " + pierceParams + ", isInterceptPierce = " + purePierce);
            } catch (Exception e) {
                ThemeLog.w(TAG, "VivoDataReport report", e);
            }
        }
        if (initVCodeSdk()) {
            initUserIdParamsForVCode(props);
            com.vivo.vcode.bean.TraceEvent traceEvent2 = new com.vivo.vcode.bean.TraceEvent(vId, props);
            traceEvent2.setPierceParams(pierceParams);
            Tracker.onTraceEvent(traceEvent2);
        }
        GalveZoManager.getInstance().reportEvent(vId, props);
    }

    /**
     * 延时事件统计上报
     *
     * @param vId          事件ID
     * @param type         事件跟踪类型
     * @param props        自定义参数值
     * @param pierceParams 透传参数值
     * @param purePierce   是否截获透传参数
     */
    public static void onTraceDelayEvent(String vId, int type, Map<String, String> props, Map<String, String> pierceParams, boolean purePierce) {
        // Same flow as onTraceImediateEvent, except the VivoTracker event goes to onDelayEvent.
        if (initReportSdk()) {
            initStartPathParams(props);
            initPushParams(props);
            TraceEvent traceEvent = new TraceEvent(vId, type, props);
            if (pierceParams != null && type == 2) {
                traceEvent.setPierceParams(pierceParams);
            }
            traceEvent.setInterceptPierce(purePierce);
            try {
                VivoTracker.onDelayEvent(traceEvent);
                ThemeLog.rep(TAG, "onTraceDelayEvent: " + traceEvent + ", params = " + props
                        + ", pramsPierceMap = " + pierceParams + ", isInterceptPierce = " + purePierce);
            } catch (Exception e) {
                ThemeLog.w(TAG, "VivoDataReport report", e);
            }
        }

        if (initVCodeSdk()) {
            initUserIdParamsForVCode(props);
            com.vivo.vcode.bean.TraceEvent traceEvent2 = new com.vivo.vcode.bean.TraceEvent(vId, props);
            traceEvent2.setPierceParams(pierceParams);
            Tracker.onTraceEvent(traceEvent2);
        }

        GalveZoManager.getInstance().reportEvent(vId, props);
    }

    public static void onExit() {
        // This call can itself trigger SDK init. When init fails, manualReport is not called, and
        // nothing goes to vcode or GalveZoManager.
        if (initReportSdk()) {
            try {
                VivoTracker.manualReport();
            } catch (Exception e) {
                ThemeLog.w(TAG, "VivoDataReport exit", e);
            }
        }
    }

    /**
     * 初始化vcode引擎
     */
    public static boolean initVCodeSdk() {
        // Same gate sequence and give-up rule as initReportSdk but with its own counters, so one
        // SDK giving up leaves the other's state untouched.
        if (vcodeSdkReady) {
            return true;
        }

        if (vcodeImeiProblem) {
            ThemeLog.w(TAG, "initVCodeSdk : imei is not available!");
            return false;
        }

        if (!LibUtils.checkVivosgmainLib()) {
            return false;
        }

        if (NetworkUtilities.isNetworkDisConnect() || ThemeUtils.isCMCCMode()) {
            ThemeLog.w(TAG, "initVCodeSdk, network disconnect!");
            return false;
        }

        if (vcodeInitStartTime == 0) {
            vcodeInitStartTime = SystemClock.currentThreadTimeMillis();
        } else {
            if (SystemClock.currentThreadTimeMillis() - vcodeInitStartTime > 60000L && vcodeInitAttempts > 60) {
                ThemeLog.i(TAG, "initVCodeSdk : the imei of this phone is problematic");
                vcodeImeiProblem = true;
                return false;
            }
        }

        vcodeInitAttempts ++;

        if (hasValidDeviceId()) {
            try {
                ThemeLog.i(TAG, "initialize vcode SDK ");

                if(!ThemeUtils.canReadIIdentifier()) {
                    // Only when identifiers cannot be read, sets the identifier from the module_id
                    // string resource, with argument 3, before init.
                    TrackerConfig.setIdentifier(ThemeApp.getInstance().getResources().getString(R.string.module_id), 3);
                }

                // 初始化vcode
                final boolean finalCanReadIIdentifier = ThemeUtils.canReadIIdentifier();
                // canReadIIdentifier is captured once just before init, so getDid keeps answering
                // by that value even if the result changes later.
                TrackerConfig.init(ThemeApp.getInstance(), false, new IIdentifier() {
                    @Override
                    public String getAaid() {
                        return ThemeUtils.getAAID();
                    }

                    @Override
                    public String getOaid() {
                        return ThemeUtils.getOAID();
                    }

                    @Override
                    public String getGuid() {
                        // getGuid, getGaid, getAsid and getSN return null in every case; the other
                        // getters delegate to ThemeUtils or ThemeUriUtils.
                        return null;
                    }

                    @Override
                    public String getVaid() {
                        return ThemeUtils.getVAID();
                    }

                    @Override
                    public String getDid() {
                        if(finalCanReadIIdentifier) {
                            return ThemeUtils.getDeviceId();
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public String getGaid() {
                        return null;
                    }

                    @Override
                    public String getAsid() {
                        return null;
                    }

                    @Override
                    public String getSN() {
                        return null;
                    }

                    @Override
                    public String getEmmcid() {
                        return ThemeUriUtils.getUfsid();
                    }
                });

                vcodeSdkReady = true;

                // Caches the account openid, possibly empty, for initUserIdParamsForVCode to use
                // or replace.
                vcodeUserId = VivoAccountManager.getInstance().getAccountInfo("openid");
            } catch (Exception e) {
                ThemeLog.w(TAG, "initialize vcode error ", e);
                return false;
            }
            return true;
        }

        ThemeLog.w(TAG, "initVCodeSdk : imei is not ready");
        return false;
    }

    public static void initUserIdParamsForVCode(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        // Falls back to a_2.d only while the cache is empty; a non-empty value then stays for the
        // process.
        if (TextUtils.isEmpty(vcodeUserId)) {
            vcodeUserId = androidx.recyclerview.widget.a_2.d("datagather_expose_info", 0, "key_openid", "");
        }

        // Example: an empty cache and an empty fallback give userid "-1".
        params.put("userid", TextUtils.isEmpty(vcodeUserId) ? "-1" : vcodeUserId);
    }
}
