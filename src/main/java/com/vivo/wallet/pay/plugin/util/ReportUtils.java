/*
 * Sends analytics events through VivoSDKTracker under one fixed report app id. initVivoSDKTracker
 * runs the tracker setup only once. reportCashierData and reportPreloadData call it themselves,
 * while reportPrePluginData drops events until some other call has set it up. Every report copies
 * the caller's map, adds the SDK version and package name, tags the user with a session or open
 * id, and sends one immediate SingleEvent stamped with the current time. Any failure is logged and
 * swallowed.
 */
package com.vivo.wallet.pay.plugin.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequestKey;
import com.vivo.wallet.pay.plugin.model.PrePluginRequestKey;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReportUtils {
    /**
     * Checked by every report method; while it is false, all reports return without sending.
     */
    public static boolean sIsSupportReport = checkTrackerExist();
    private static final String TAG = "ReportUtils";
    private static final String WALLET_REPORT_APP_ID = "YOUR_REPORT_APP_ID";
    /**
     * Set on the first init attempt even if init then throws, so a failed init is never retried.
     */
    private static final AtomicBoolean sHasInit = new AtomicBoolean(false);

    private static boolean checkTrackerExist() {
        return true;
    }

    public static void initVivoSDKTracker(Context context) {
        // compareAndSet lets exactly one caller through, even when several threads report at the
        // same moment.
        if (!sHasInit.compareAndSet(false, true)) {
            return;
        }
        try {
            Config config = new Config.Builder().setIdentifiers(4).build();
            VivoSDKTracker.init(context, WALLET_REPORT_APP_ID, "2.3.6.0");
            VivoSDKTracker.setConfig(WALLET_REPORT_APP_ID, config);
        } catch (Throwable e) {
            e.printStackTrace();
            WLog.i(TAG, "initVivoSDKTracker fail!!", e);
        }
    }

    public static void reportCashierData(Activity activity, String sessionId,
                                         String eventId, int cashierType, String appId, Map<String, String> valueMap) {
        // Nothing is sent for an activity that SdkUtils rejects, and the tracker is not set up
        // either.
        if (!SdkUtils.checkActivityValid(activity) || !sIsSupportReport) {
            WLog.i(TAG, "activity is not valid or sIsSupportReport:" + sIsSupportReport);
            return;
        }

        initVivoSDKTracker(activity);

        try {
            HashMap tracerMap = new HashMap<String, String>();
            if (null != valueMap) {
                tracerMap.putAll(valueMap);
            }
            // These puts come after putAll, so the SDK version, app id, package and cashier type
            // always replace any caller values under the same keys.
            tracerMap.put(ReportConstants.KEY_SDK_VERSION, String.valueOf(2360));
            tracerMap.put(ReportConstants.KEY_APP_ID, appId);
            tracerMap.put(ReportConstants.KEY_PACKAGE_NAME, activity.getPackageName());
            tracerMap.put(ReportConstants.KEY_CASHIER_ENUM, String.valueOf(
                    ReportConstants.transReportCashierType(cashierType)));
            // The session id is set as the user tag immediately before the event is sent.
            VivoSDKTracker.setUserTag(WALLET_REPORT_APP_ID, sessionId);
            VivoSDKTracker.onImmediateEvent(WALLET_REPORT_APP_ID, new SingleEvent(eventId,
                    String.valueOf(System.currentTimeMillis()), "0", tracerMap));
        } catch (Throwable e) {
            WLog.i(TAG, "report data fail!!", e);
        }
    }

    public static void reportPrePluginData(String eventId, PrePluginRequestKey key, Map<String, String> valueMap) {
        // Requires init to have happened already, because this method never calls
        // initVivoSDKTracker.
        if (!sIsSupportReport || !sHasInit.get() || BaseLib.getContext() == null) {
            WLog.i(TAG, "return is notSupportReport or is not init");
            return;
        }
        try {
            HashMap tracerMap = new HashMap<String, String>();
            if (null != valueMap) {
                tracerMap.putAll(valueMap);
            }
            tracerMap.put(ReportConstants.KEY_SDK_VERSION, String.valueOf(2360));
            tracerMap.put(ReportConstants.KEY_PACKAGE_NAME, BaseLib.getContext().getPackageName());
            // A null key throws here, and the catch only logs it, so that event is not sent.
            VivoSDKTracker.setUserTag(WALLET_REPORT_APP_ID, key.getOpenId());
            VivoSDKTracker.onImmediateEvent(WALLET_REPORT_APP_ID, new SingleEvent(eventId,
                    String.valueOf(System.currentTimeMillis()), "0", tracerMap));
        } catch (Throwable e) {
            WLog.i(TAG, "report data fail!!", e);
        }
    }

    public static void reportPreloadData(String eventId, CashierPreloadRequestKey key, Map<String, String> valueMap) {
        if (BaseLib.getContext() == null || !sIsSupportReport) {
            WLog.i(TAG, "BaseLib not init or sIsSupportReport:" + sIsSupportReport);
            return;
        }
        initVivoSDKTracker(BaseLib.getContext());

        try {
            HashMap tracerMap = new HashMap<String, String>();
            if (null != valueMap) {
                tracerMap.putAll(valueMap);
            }
            tracerMap.put(ReportConstants.KEY_SDK_VERSION, String.valueOf(2360));
            tracerMap.put(ReportConstants.KEY_PACKAGE_NAME, BaseLib.getContext().getPackageName());
            // Unlike reportPrePluginData, a null key is allowed here and gives an empty tag.
            VivoSDKTracker.setUserTag(WALLET_REPORT_APP_ID, key != null ? key.getOpenId() : "");
            VivoSDKTracker.onImmediateEvent(WALLET_REPORT_APP_ID, new SingleEvent(eventId,
                    String.valueOf(System.currentTimeMillis()), "0", tracerMap));
        } catch (Throwable e) {
            WLog.i(TAG, "report data fail!!", e);
        }
    }
}
