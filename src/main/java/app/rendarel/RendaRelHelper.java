/*
 * Sets up the shared NsrConfiguration once from a media config and drives NSR preloading when an
 * activity starts. initTurboSdk fills the configuration with one preload entry and its providers,
 * registers ActivityTracker and sets sIsTurboSdkInited. onActivityStart reads the same
 * configuration and, depending on preloadEnabled, either prepares up to two preload templates or
 * releases and clears the NSR cache.
 */
package app.rendarel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.y_2;
import androidx.compose.ui.graphics.vector.f_2;
import androidx.transition.c0_2;

import app.analytics.DnsResolver;
import app.cache.NsrCache;
import app.config5.SdkInfoProvider;
import app.dispatch5.DispatchAdapter;
import app.dns.ViewBridge;
import app.grid.GridSystemFactory;
import app.listener.ActivityTracker;
import app.log.Logger2;
import app.network2.CallbackAdapter;

import com.vivo.nsr.core.NsrConfigHolder;
import com.vivo.nsr.core.NsrConfiguration;
import com.vivo.nsr.core.NsrData;
import com.vivo.nsr.core.NsrManager;
import com.vivo.galvezo.bean.MediaConfigBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import response.data.ResponseConfig;

public abstract class RendaRelHelper {
    /**
     * Set only as the last step of initTurboSdk, so a call that returns early leaves
     * initialization open to a later call.
     */
    public static boolean sIsTurboSdkInited;

    public static void onActivityStart(Activity activity) {
        NsrConfiguration configuration = NsrConfigHolder.configuration;
        if (!configuration.isInitialized()) {
            return;
        }

        c0_2.A("RendaRel", "start");
        if (configuration.preloadEnabled) {
            List configs = configuration.preloadListProvider.get();
            // At most the first two entries are examined; a null, invalid or disabled one is
            // skipped, not replaced, so with [disabled, ok, ok] only the second is prepared.
            int num = Math.min(configs.size(), 2);

            for (int i = 0; i < num; i++) {
                ResponseConfig config = (ResponseConfig) configs.get(i);
                if (config != null && config.isValid() && config.enabled) {
                    c0_2.A("RendaRel", "template prepare in start");
                    NsrManager.getInstance().prepareNsr(activity, config.url, "", "", true);
                }
            }
        } else {
            // With preloading off, every NsrData under a non-empty key is released, then the whole
            // map is cleared.
            NsrCache cache = (NsrCache) NsrManager.getInstance().cache;
            c0_2.A("RendaRelCache", "nsr cache clear");
            for (String key : (Set<String>) ((LinkedHashMap) cache.entries).keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    ArrayList dataList = (ArrayList) ((LinkedHashMap) cache.entries).get(key);
                    if (dataList != null) {
                        for (NsrData data : (ArrayList<NsrData>) dataList) {
                            data.release();
                        }
                    }
                }
            }
            ((LinkedHashMap) cache.entries).clear();
        }
    }

    public static void initTurboSdk(Application application, MediaConfigBean mediaConfigBean) {
        if (application == null) {
            return;
        }

        // Both the template URL and the template reg must be non-empty; otherwise nothing is
        // configured and the flag stays false.
        if (mediaConfigBean == null || mediaConfigBean.getData() == null || TextUtils.isEmpty(mediaConfigBean.getData().getMediaTemplateUrl()) || TextUtils.isEmpty(mediaConfigBean.getData().getMediaTemplateReg())) {
            return;
        }

        if (sIsTurboSdkInited) {
            Logger2.d("RendaRelHelper", "RendaRel has initialized, cancel initTurboSdk");
            return;
        }

        // Only a switch value of 1 turns preloading on; 0 or any other value makes onActivityStart
        // clear the cache instead.
        boolean isInnerTest = mediaConfigBean.getData().getPreLoadSwitch() == 1;

        List<ResponseConfig> responseConfigList = new ArrayList<>();
        String webUrl = mediaConfigBean.getData().getMediaTemplateUrl();
        String cacheKey = mediaConfigBean.getData().getMediaTemplateReg();
        // The single preload entry takes the template URL and reg as url and cacheKey and is
        // enabled, so onActivityStart prepares it whenever isValid passes.
        ResponseConfig invokeConfigBean = new ResponseConfig();
        invokeConfigBean.isComplete = "point_quickApp_ads";
        invokeConfigBean.url = webUrl;
        invokeConfigBean.cacheKey = cacheKey;
        invokeConfigBean.enabled = true;
        responseConfigList.add(invokeConfigBean);

        NsrConfiguration configuration = NsrConfigHolder.configuration;
        SdkInfoProvider accountProvider = new SdkInfoProvider();
        ViewBridge urlProvider = new ViewBridge(23, application);
        GridSystemFactory webViewFactory = new GridSystemFactory();
        DnsResolver extraParamsProvider = new DnsResolver(10);
        f_2 preloadListProvider = new f_2(responseConfigList);
        androidx.vectordrawable.graphics.drawable.a.l();
        c0_2.A("RendaRelConfiguration", "init");
        configuration.application = application;
        configuration.urlProvider = urlProvider;
        configuration.accountProvider = accountProvider;
        configuration.extraParamsProvider = extraParamsProvider;
        configuration.callbackProvider = null;
        configuration.debugMode = false;
        configuration.cacheEnabled = true;
        configuration.webViewFactory = webViewFactory;
        configuration.forcePrepare = false;
        configuration.preloadListProvider = preloadListProvider;
        configuration.preloadEnabled = isInnerTest;
        // onActivityStart also applies its own cap of two, independent of this field.
        configuration.maxPreloadCount = 2;

        // Because the flag blocks repeat calls, the tracker is registered once per successful
        // init.
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());

        // 未设置的配置项使用默认实现
        if (configuration.urlProvider == null) {
            configuration.urlProvider = new y_2(21, configuration);
        }
        if (configuration.accountProvider == null) {
            configuration.accountProvider = new ViewBridge(22, configuration);
        }
        if (configuration.extraParamsProvider == null) {
            configuration.extraParamsProvider = new CallbackAdapter(20, configuration);
        }
        if (configuration.callbackProvider == null) {
            configuration.callbackProvider = new NsrManager(20, configuration);
        }
        if (configuration.webViewFactory == null) {
            c0_2.A("RendaRelConfiguration", "WebViewFactory not init , webview prepare force close");
        }
        if (configuration.preloadListProvider == null) {
            configuration.preloadListProvider = new DispatchAdapter(configuration);
        }
        sIsTurboSdkInited = true;
    }
}
