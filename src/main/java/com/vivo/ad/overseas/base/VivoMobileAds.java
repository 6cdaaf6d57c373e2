/*
 * Serves as the static entry point of the ad SDK. initialize sets up reporting, probes which
 * partner SDKs are present, opens shared preferences, loads debug config and creates the database
 * under a lock. Only then, if a position id was given, does it store it on AdConfigManager and
 * either request config or report error 26 to the listener. The other methods read or write flags
 * on the same singletons: support and silent-download checks, download switches, country code,
 * debug logging and network request origin. onTerminate clears the image cache, the request
 * registry and the ad cache entries.
 */
package com.vivo.ad.overseas.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.vivo.ad.overseas.AdCacheManager;
import com.vivo.ad.overseas.AdConfigManager;
import com.vivo.ad.overseas.AdDatabase;
import com.vivo.ad.overseas.AdMobSupport;
import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AdRequestManager2;
import com.vivo.ad.overseas.AdRequestRegistry;
import com.vivo.ad.overseas.AppStoreInfoRequester;
import com.vivo.ad.overseas.CountryCodeHolder;
import com.vivo.ad.overseas.DbLock;
import com.vivo.ad.overseas.SharedPrefsHolder;
import com.vivo.ad.overseas.analysis.manager.ReportManager;
import com.vivo.ad.overseas.common.AdWebViewActivity;
import com.vivo.ad.overseas.common.IActionDismiss;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.net.NetManager;
import com.vivo.ad.overseas.net.image.ImageLoader;
import com.vivo.ad.overseas.reportsdk.VivoOverseasReportManager;
import com.vivo.ad.overseas.util.DebugConfig;
import com.vivo.ad.overseas.util.VADLog;

import com.google.android.gms.ads.MobileAds;

public class VivoMobileAds {
    /**
     * A single static slot shared by the whole process, replaced on each setActionDismiss call.
     */
    public static IActionDismiss iActionDismiss;

    /**
     * 是否支持广告
     *
     * @return true 支持广告，false 不支持广告
     */
    public static boolean isSupportAd() {
        return AdConfigManager.getInstance().isSupportAd();
    }

    /**
     * 广告sdk初始化，初始化成功后可调用isSupportAd方法判断否支持广告
     */
    public static synchronized void initialize(Context context, String posId) {
        initialize(context, posId, null);
    }

    /**
     * 广告sdk初始化，初始化回调后可调用isSupportAd方法判断否支持广告
     */
    public static synchronized void initialize(Context context, String posId, InitListener initListener) {
        // Runs under the class lock, so overlapping initialize calls execute one after another.
        VivoOverseasReportManager.initialize(context);
        // 检测各广告平台SDK是否可用
        AdMobSupport adMobSupport = AdMobSupport.getInstance();
        // AdMob is marked available without a check, while Facebook and Pangle are probed below.
        adMobSupport.adMobAvailable = true;
        try {
            // Looks the class up by name, so the flag is set only when the Facebook SDK is on the
            // classpath; on ClassNotFoundException the flag keeps its earlier value.
            Class.forName("com.facebook.ads.AudienceNetworkAds");
            adMobSupport.facebookAvailable = true;
        } catch (ClassNotFoundException e) {
        }
        try {
            // Reading the PAGSdk field is the presence test for Pangle; the flag is set only if
            // that read completes.
            int pangleInitFailCode = PAGSdk.INIT_LOCAL_FAIL_CODE;
            adMobSupport.pangleAvailable = true;
        } catch (Exception e) {
        }
        ReportManager.from().init(context.getApplicationContext());
        SharedPrefsHolder sharedPrefsHolder = SharedPrefsHolder.getInstance();
        Context applicationContext = context.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
        sharedPrefsHolder.sharedPreferences = applicationContext.getSharedPreferences("vivo_oversea", 0);
        DebugConfig.from().init();     // 初始化调试配置信息
        ReportUtil.from().init(context.getApplicationContext());
        // Creating the database inside DbLock's monitor keeps it from overlapping other code that
        // synchronizes on the same lock.
        synchronized (DbLock.Holder.INSTANCE) {
            new AdDatabase(context.getApplicationContext().getApplicationContext(), "vivoadoverseas.db");
        }
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        // A null or empty posId only logs: nothing is stored on AdConfigManager, no config request
        // is made and the listener is never called.
        if (TextUtils.isEmpty(posId)) {
            VADLog.v("h5", "ad id cannot null!");
        } else {
            adConfigManager.context = context.getApplicationContext();
            adConfigManager.posId = posId;
            adConfigManager.initListener = initListener;
            // When ads are unsupported the listener, if any, gets error code 26, and no config
            // request is made.
            if (adConfigManager.isSupportAd()) {
                AdRequestManager.ConfigHolder.INSTANCE.posId = posId;
                adConfigManager.requestConfig();
            } else {
                InitListener listener = adConfigManager.initListener;
                if (listener != null) {
                    listener.onInitFail(new VivoAdError(26, "does not support advertising"));
                }
            }
        }
    }

    public static boolean isSupportSilentDownload() {
        return AdRequestManager.ConfigHolder.INSTANCE.isSupportSilentDownload();
    }

    public static void onTerminate() {
        ImageLoader.from().cleanCache();
        AdRequestRegistry.getInstance().requests.clear();
        AdCacheManager adCacheManager = AdCacheManager.INSTANCE;
        adCacheManager.currentEntry = null;
        adCacheManager.entries.clear();
    }

    /**
     * 传入WebView，需要在初始化广告之后调用
     *
     * @param webView webview对象
     */
    public static void registerWebView(WebView webView) {
        AdMobSupport adMobSupport = AdMobSupport.getInstance();
        // Registers only when the AdMob flag set in initialize is on and the device runs API 21 or
        // higher.
        if (adMobSupport.adMobAvailable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MobileAds.registerWebView(webView);
        }
    }

    /**
     * 请求程序配置信息
     */
    public static void requestAdConfig(Context context, String posId) {
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        // Silently ignores a null context or empty posId; unlike initialize, it skips the support
        // check and leaves the init listener as it was.
        if (context != null && !TextUtils.isEmpty(posId)) {
            adConfigManager.context = context.getApplicationContext();
            adConfigManager.posId = posId;
            adConfigManager.requestConfig();
        }
    }

    public static void setCloseAppDownLoad(boolean z) {
        // The two flags store opposite senses: passing true sets downloadEnabled to false and
        // closeAppDownload to true.
        AppStoreInfoRequester.INSTANCE.downloadEnabled = !z;
        AdRequestManager2.getInstance().closeAppDownload = z;
    }

    public static void setRequestCountryCode(String countryCode) {
        CountryCodeHolder.requestCountryCode = countryCode;
    }

    public static void enalbeDebug(boolean enableDebug) {
        VADLog.setEnableDebug(enableDebug);
    }

    public static void openAdWebView(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, AdWebViewActivity.class);
            intent.putExtra("URL", url);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android refuses to launch it.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static IActionDismiss getActionDismiss() {
        return iActionDismiss;
    }

    public static void setActionDismiss(IActionDismiss iActionDismiss) {
        VivoMobileAds.iActionDismiss = iActionDismiss;
    }

    /**
     * 动态开关，用于设置请求标识是原始请求还是非原始请求
     *
     * @param isRequestOrigin true：原始请求，false：非原始请求
     */
    public static void setDynamicSwitchNetRequestOrigin(boolean isRequestOrigin) {
        NetManager.getInstance().setSwitchNetRequestOrigin(isRequestOrigin);
    }

}
