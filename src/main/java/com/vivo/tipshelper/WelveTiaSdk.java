/*
 * Gives host apps one shared object for working with the tips helper. It checks whether the helper
 * is present or installable, builds or launches intents that open it or its installer, and
 * collects tips parameters and an installed-app summary either on a worker thread or inline. It
 * also reports exposure events, asks a multi-window service to show a target intent, and launches
 * experience intents and deep links. init must run first, because getCurPackageInfo() and
 * getContext() throw until it has stored the package info and context. setRunEnv changes static
 * fields of TipsJumpHelper, so it affects every later jump, and most of the work is delegated to
 * TipsJumpHelper, TipsUtils and ExperienceJumpUtils.
 */
package com.vivo.tipshelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.transition.c0_2;

import com.vivo.tipshelper.callback.OnResponseListener;
import com.vivo.tipshelper.data.NetEnv;
import com.vivo.tipshelper.data.bean.IntentInfo;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;
import com.vivo.tipshelper.util.ConfigStore;
import com.vivo.tipshelper.util.TipsJumpHelper;
import com.vivo.tipshelper.util.ExecutorHolder;
import com.vivo.tipshelper.util.AppInfoUtils;

import experience.ExperienceJumpUtils;

import java.util.HashMap;

import app.event.ServiceHolder;

public class WelveTiaSdk {
    private static final String TAG = "WelveTiaSdk";

    /**
     * Package info of the host app. init and getCurPackageInfo(Context) fill it only while it is
     * null, so the first successful lookup sticks. setTestPackageInfo is the only member here that
     * overwrites it.
     */
    private PackageInfo curPackageInfo;
    /**
     * Context returned by getContext() and used by the experience methods that take no Context.
     * Each init call replaces it.
     */
    private Context mContext;

    /** Options of the tips SDK given at construction; the SDK reads none of them. */
    public static final class SdkConfig {
    }

    /**
     * Fetches the package list of the tips service (a blocking network call), then collects the
     * tips parameters (meta info of the special packages) and the installed app summary, and hands
     * both to the listener when there is one.
     */
    private static final class AppInfoTask implements Runnable {
        /**
         * May be null, as in the two sync getters. Those getters read the result fields after run
         * returns instead of receiving a callback.
         */
        private final OnResponseListener listener;
        /**
         * Written by run on whichever thread executes it. The sync getters read these fields on
         * that same thread right after run, while the async path hands them to the listener.
         */
        String params;
        String appInfo;

        AppInfoTask(OnResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Takes the context from the shared instance, so this throws RuntimeException if init
            // has not run. On the executor path that ends the task, and the listener is never
            // called.
            Context context = getInstance().getContext();
            AppInfoUtils.fetchAppPackageInfo();
            params = AppInfoUtils.getMetaInfo(context);
            appInfo = AppInfoUtils.getAppInfoSummary(context);
            if (listener != null) {
                listener.onResponse(params, appInfo);
            }
        }
    }

    private static final class SingletonHolder {
        /**
         * The JVM initializes this holder class, and so builds the instance, once, on the first
         * getInstance call and not when WelveTiaSdk itself loads.
         */
        static final WelveTiaSdk INSTANCE = new WelveTiaSdk();
    }

    /**
     * The config argument is ignored. The object built here is separate from the one getInstance
     * returns. AppInfoTask and the experience methods without a Context read only that shared
     * object, so calling init on this one does not feed them.
     */
    public WelveTiaSdk(SdkConfig sdkConfig) {
        this();
    }

    /**
     * Private, so outside code reaches the shared object through getInstance or builds its own
     * through the SdkConfig constructor.
     */
    private WelveTiaSdk() {
    }

    public static WelveTiaSdk getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Looks up the host's package info only if none is stored. A NameNotFoundException is logged
     * and leaves the field null, so getCurPackageInfo() throws later. When TipsUtils reports an
     * overseas build, this also clears the static ConfigStore.enabled flag and gives the
     * ConfigStore singleton a device-protected storage context, which Android lets code use before
     * the user first unlocks the device. Returns this for chaining.
     */
    public WelveTiaSdk init(Context context) {
        if (this.curPackageInfo == null) {
            SLog.i(TAG, "init");
            try {
                this.curPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                SLog.i(TAG, "curPackageInfo:" + this.curPackageInfo.packageName + " " + this.curPackageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                SLog.e(TAG, e);
            }
        }
        // Stores the application context rather than the caller's, so an Activity passed in is not
        // kept alive by this object.
        this.mContext = context.getApplicationContext();
        if (TipsUtils.isOverseas()) {
            ConfigStore instance = ConfigStore.getInstance();
            ConfigStore.enabled = false;
            instance.protectedContext = context.getApplicationContext().createDeviceProtectedStorageContext();
        }
        return this;
    }

    /**
     * Does the same package lookup as init(Context) but skips the overseas ConfigStore step. With
     * z true it stores the application context. With z false it stores the context as passed, so
     * an Activity given here stays referenced until the next init.
     */
    public WelveTiaSdk init(Context context, boolean z) {
        if (this.curPackageInfo == null) {
            SLog.i(TAG, "init");
            try {
                this.curPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                SLog.i(TAG, "curPackageInfo:" + this.curPackageInfo.packageName + " " + this.curPackageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                SLog.e(TAG, e);
            }
        }
        if (z) {
            context = context.getApplicationContext();
        }
        this.mContext = context;
        return this;
    }

    /**
     * Throws RuntimeException while no package info is stored. reportContainerExposureData calls
     * this method, so it fails the same way before init.
     */
    public PackageInfo getCurPackageInfo() {
        if (this.curPackageInfo != null) {
            return this.curPackageInfo;
        }
        SLog.i(TAG, "getCurPackageInfo null");
        throw new RuntimeException("you should WelveTiaSdk.getInstance().init() first.");
    }

    /**
     * Overwrites the stored value unconditionally, even with null. A later init then performs the
     * lookup again, because init only checks for null.
     */
    public void setTestPackageInfo(PackageInfo pkgInfo) {
        this.curPackageInfo = pkgInfo;
    }

    /**
     * Lazy variant: when none is stored, it looks up the package info from the given context. It
     * logs any exception and returns null on failure instead of throwing.
     */
    public PackageInfo getCurPackageInfo(Context context) {
        if (this.curPackageInfo == null) {
            PackageManager pm = context.getPackageManager();
            try {
                this.curPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                SLog.e(TAG, e);
            }
        }
        return this.curPackageInfo;
    }

    /**
     * Throws RuntimeException until an init call has stored a context.
     */
    public Context getContext() {
        if (this.mContext != null) {
            return this.mContext;
        }
        SLog.i(TAG, "mContext null");
        throw new RuntimeException("you should WelveTiaSdk.getInstance().init() first.");
    }

    public void setDebugMode(boolean z) {
        SLog.setDebugMode(z);
    }

    /**
     * Writes the chosen environment and one of three fixed strings into static fields of
     * TipsJumpHelper, so the change applies to every later call from any instance. Any value other
     * than ENV_PRE and ENV_TEST takes the default string. A null netEnv is stored first and then
     * makes the enum switch throw NullPointerException, which leaves baseUrl unchanged.
     */
    public void setRunEnv(NetEnv netEnv) {
        String str;
        TipsJumpHelper.env = netEnv;
        switch (netEnv) {
            case ENV_PRE:
                str = "aHR0cHM6Ly90aXBzLXByZS52aXZvLmNvbS5jbg==";
                break;
            case ENV_TEST:
                str = "aHR0cHM6Ly90aXBzLWFwaS10ZXN0LnZtaWMueHl6";
                break;
            default:
                str = "aHR0cHM6Ly90aXBzLnZpdm8uY29tLmNu";
                break;
        }
        TipsJumpHelper.baseUrl = str;
    }

    /**
     * These availability checks pass straight through to TipsUtils, where the meaning of the flag
     * and int arguments is defined.
     */
    public boolean isSupport(Context context, boolean z, int i) {
        return TipsUtils.helpGuideSupport(context, z, i);
    }

    public boolean isSupportTipsGather(Context context, boolean z, int i) {
        return TipsUtils.helpGuideSupportTipsGather(context, z, i);
    }

    public boolean isTipsGatherSupport(Context context) {
        return TipsUtils.tipsGatheringsSupport(context);
    }

    public boolean isTipsGatherSupportInstall(Context context) {
        return TipsUtils.tipsGatheringsSupportInstall(context);
    }

    public boolean isTipsSupport(Context context) {
        return TipsUtils.tipsHelpGuideSupport(context);
    }

    public boolean isTipsSupportInstall(Context context) {
        return TipsUtils.tipsHelpGuideSupportInstall(context);
    }

    /**
     * The shorter overloads fill in the missing trailing flags: z2 becomes false and z3 becomes
     * true, as here.
     */
    public void jumpToTips(Context context, int i, boolean z) {
        TipsJumpHelper.jumpToTips(context, i, z, false, true);
    }

    public void jumpToTips(Context context, int i, boolean z, boolean z2) {
        TipsJumpHelper.jumpToTips(context, i, z, z2, true);
    }

    /**
     * Uses the same defaults as jumpToTips, routed through TipsJumpHelper.gatherTips.
     */
    public void jumpToTipsSupportGather(Context context, int i, boolean z) {
        TipsJumpHelper.gatherTips(context, i, z, false, true);
    }

    public void jumpToTipsSupportGather(Context context, int i, boolean z, boolean z2) {
        TipsJumpHelper.gatherTips(context, i, z, z2, true);
    }

    /**
     * Builds the intent without starting it, using the same defaults of z2 false and z3 true.
     */
    public Intent getJumpToTipsIntent(Context context, int i, boolean z) {
        return TipsJumpHelper.buildJumpIntent(context, i, z, false, true);
    }

    public Intent getJumpToTipsIntent(Context context, int i, boolean z, boolean z2) {
        return TipsJumpHelper.buildJumpIntent(context, i, z, z2, true);
    }

    /**
     * Refuses to run on the main thread by comparing Looper instances, then runs a whole
     * AppInfoTask inline. The caller therefore blocks for the fetch, and the params value is
     * computed and then discarded; only the app summary is returned.
     */
    public String getTipsAppInfoSync() {
        SLog.i(TAG, "getTipsParamsSync:");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("Don't call getTipsAppInfoSync on the main thread");
        }
        AppInfoTask onRequestAppInfoTask = new AppInfoTask(null);
        onRequestAppInfoTask.run();
        return onRequestAppInfoTask.appInfo;
    }

    /**
     * Runs the task inline just as getTipsAppInfoSync does, but returns the params value and
     * discards the app summary.
     */
    public String getTipsParamsSync() {
        SLog.i(TAG, "getTipsParamsSync:");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("Don't call getTipsParamsSync on the main thread");
        }
        AppInfoTask onRequestAppInfoTask = new AppInfoTask(null);
        onRequestAppInfoTask.run();
        return onRequestAppInfoTask.params;
    }

    /**
     * In the full forms, every flag comes from the caller unchanged.
     */
    public Intent getJumpToTipsIntent(Context context, int i, boolean z, boolean z2, boolean z3) {
        return TipsJumpHelper.buildJumpIntent(context, i, z, z2, z3);
    }

    public void jumpToTips(Context context, int i, boolean z, boolean z2, boolean z3) {
        TipsJumpHelper.jumpToTips(context, i, z, z2, z3);
    }

    public void jumpToTipsSupportGather(Context context, int i, boolean z, boolean z2, boolean z3) {
        TipsJumpHelper.gatherTips(context, i, z, z2, z3);
    }

    /**
     * Opens the tips helper directly when TipsUtils reports it supported, otherwise falls back
     * according to z2. If supported and z4 is false, a successful launch leads to
     * saveJumpVersion(i). If supported and z4 is true, c0_2.startActivityAsUser runs and the
     * method returns before saving. If a launch throws, the failure is logged and nothing is
     * saved. If unsupported and z2 is false, the install intent is launched only when installation
     * is supported, and nothing is saved. If unsupported and z2 is true, saving happens only when
     * jumpToTipsActivity returns true.
     */
    public void jumpToTips(Context context, int i, boolean z, boolean z2, boolean z3, boolean z4) {
        NetEnv netEnv = TipsJumpHelper.env;
        if (TipsUtils.tipsHelpGuideSupport(context)) {
            Intent buildHelpGuideIntent = TipsJumpHelper.buildHelpGuideIntent(context, i, z);
            try {
                if (z4) {
                    c0_2.startActivityAsUser(context, buildHelpGuideIntent);
                    return;
                }
                // The inner catch logs a SecurityException with its own message and returns. The
                // outer catch handles every other exception thrown by either launch call.
                try {
                    context.startActivity(buildHelpGuideIntent, null);
                } catch (SecurityException e) {
                    SLog.e("IntentUtils", "Tips does not have the permission to launch intent=" + buildHelpGuideIntent, e);
                    return;
                }
            } catch (Exception e) {
                SLog.e("IntentUtils", "Unable to launch intent=" + buildHelpGuideIntent, e);
                return;
            }
        } else {
            if (!z2) {
                if (TipsUtils.tipsHelpGuideSupportInstall(context)) {
                    c0_2.startActivitySafely(context, TipsJumpHelper.buildInstallIntent(context));
                }
                return;
            }
            if (!TipsJumpHelper.jumpToTipsActivity(context, i, z)) {
                return;
            }
        }
        // Reached only after a direct launch with z4 false, or after jumpToTipsActivity returns
        // true.
        TipsJumpHelper.saveJumpVersion(i, context);
    }

    /**
     * Starts the install intent without checking whether installation is supported, unlike the
     * fallback in jumpToTips.
     */
    public void installTips(Context context) {
        c0_2.startActivitySafely(context, TipsJumpHelper.buildInstallIntent(context));
    }

    /**
     * Queues the task on the shared executor and returns at once. The listener is called on the
     * executor thread, not on the caller's thread, and is never called if init has not run.
     */
    public void getTipsParams(OnResponseListener onResponseListener) {
        SLog.i(TAG, "getTipsParams:");
        ExecutorHolder.executor.execute(new AppInfoTask(onResponseListener));
    }

    /**
     * Reads an int from the private tips_jump preferences under the decimal form of i, and returns
     * -1 when the key is absent. For example, i = 12 reads the key "12".
     */
    public int getAppJumpCompletedVer(Context context, int i) {
        NetEnv netEnv = TipsJumpHelper.env;
        int jumpVer = context.getSharedPreferences("tips_jump", 0).getInt(String.valueOf(i), -1);
        SLog.i("LibUtil", "isJumpCompleted:" + jumpVer);
        return jumpVer;
    }

    /**
     * Builds the event parameters and passes them, with a fixed event id, to
     * ServiceHolder.service.reportEvent. The package name comes from getCurPackageInfo(), so this
     * throws before init. For example, i = 7 gives control_id "7", with show_pkg set to the host
     * package and show_pkg_name to its label from TipsJumpHelper.getAppLabel.
     */
    public void reportContainerExposureData(Context context, int i) {
        NetEnv netEnv = TipsJumpHelper.env;
        SLog.v("LibUtil", "reportContainerExposureData");
        HashMap<String, String> params = new HashMap<>();
        params.put("control_id", String.valueOf(i));
        String packageName = getInstance().getCurPackageInfo().packageName;
        params.put("show_pkg", packageName);
        params.put("show_pkg_name", TipsJumpHelper.getAppLabel(context, packageName));
        ServiceHolder.service.reportEvent(context, "46|36|1|7", params);
    }

    public void reportContainerClickData(Context context, int i, int i2) {
        TipsJumpHelper.reportClick(context, i, i2);
    }

    /**
     * Builds the service intent with mirror_type 0, z true, i2 2 and start_mode 2, then calls
     * startService. Any exception is logged along with the target intent and is not rethrown, so
     * the caller gets no failure signal.
     */
    public void startPictureInPictureAppService(Context context, String str, Intent intent) {
        try {
            context.startService(getStartPictureInPictureServiceIntent(str, 0, true, 2, intent, 2));
            SLog.i(TAG, "start startPictureInPictureAppService App successfully --targetIntent=" + intent);
        } catch (Exception e) {
            SLog.e(TAG, "Exception start startPictureInPictureAppService App failed .--targetIntent=" + intent + ", Exception e=" + e);
        }
    }

    /**
     * Returns an intent aimed at a fixed action and package, with all extras in one Bundle.
     * freeform_type is set only when str equals the single hard-coded source package: z true gives
     * 1, otherwise a positive i2 gives i2, otherwise the key is left out. For example, that
     * package with z false and i2 2 gives freeform_type 2, while any other str gives no
     * freeform_type. A null intent leaves out start_mode, intent and component_name, so i3 then
     * has no effect. component_name is null when the given intent has no explicit component.
     */
    public Intent getStartPictureInPictureServiceIntent(String str, int i, boolean z, int i2, Intent intent, int i3) {
        Intent intent2 = new Intent();
        intent2.setAction("com.vivo.smartmultiwindow.manager_smartmultiwindow_state");
        intent2.setPackage("com.vivo.smartmultiwindow");
        Bundle bundle = new Bundle();
        bundle.putInt("mirror_type", i);
        if (TextUtils.equals("com.vivo.gamecube", str)) {
            if (z) {
                bundle.putInt("freeform_type", 1);
            } else if (i2 > 0) {
                bundle.putInt("freeform_type", i2);
            }
        }
        bundle.putString("source_package_name", str);
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            bundle.putInt("start_mode", i3);
            bundle.putParcelable("intent", intent);
            bundle.putParcelable("component_name", componentName);
        }
        intent2.putExtras(bundle);
        return intent2;
    }

    /**
     * Uses the shared instance's context, so this throws before init. Returns false when the
     * string does not parse to an IntentInfo; otherwise returns the result of launching it with
     * its own type.
     */
    public boolean jumpToExperience(String str) {
        Context context = getInstance().getContext();
        IntentInfo parseIntentInfo = ExperienceJumpUtils.parseIntentInfo(str);
        if (parseIntentInfo != null) {
            return ExperienceJumpUtils.launchIntent(context, parseIntentInfo, parseIntentInfo.getType());
        }
        return false;
    }

    /**
     * Opens the URI with the shared instance's context, so this throws before init.
     */
    public boolean jumpByDeeplink(String str) {
        return ExperienceJumpUtils.openUri(getInstance().getContext(), str);
    }

    /**
     * Parses the string the same way as jumpToExperience, but only checks whether the intent is
     * available, without launching it.
     */
    public boolean isShowJumpToExperience(String str) {
        Context context = getInstance().getContext();
        IntentInfo parseIntentInfo = ExperienceJumpUtils.parseIntentInfo(str);
        if (parseIntentInfo != null) {
            return ExperienceJumpUtils.isIntentAvailable(context, parseIntentInfo, parseIntentInfo.getType());
        }
        return false;
    }

    /**
     * The context-taking forms of the three experience methods above use the caller's context.
     * They therefore skip the getContext() check that throws before init.
     */
    public boolean jumpToExperience(Context context, String str) {
        IntentInfo parseIntentInfo = ExperienceJumpUtils.parseIntentInfo(str);
        if (parseIntentInfo != null) {
            return ExperienceJumpUtils.launchIntent(context, parseIntentInfo, parseIntentInfo.getType());
        }
        return false;
    }

    public boolean jumpByDeeplink(Context context, String str) {
        return ExperienceJumpUtils.openUri(context, str);
    }

    public boolean isShowJumpToExperience(Context context, String str) {
        IntentInfo parseIntentInfo = ExperienceJumpUtils.parseIntentInfo(str);
        if (parseIntentInfo != null) {
            return ExperienceJumpUtils.isIntentAvailable(context, parseIntentInfo, parseIntentInfo.getType());
        }
        return false;
    }
}
