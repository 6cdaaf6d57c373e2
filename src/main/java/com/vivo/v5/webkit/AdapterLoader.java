/*
 * Resolves adapter classes by name from a class loader given at startup and hands them out as
 * reflection handles or as interface objects. initialize must run first: it stores the loader,
 * loads the required adapters into the static fields in a fixed order and passes SDK version data
 * to a report adapter. Every other getter loads its adapter on first use through loadAdapter and
 * caches it in the matching static field. Singleton getters invoke a static factory method on the
 * handle, then return the result directly if it already implements the wanted interface, or wrap
 * it in a proxy from SdkHelper.createProxy.
 */
package com.vivo.v5.webkit;

import android.content.SharedPreferences;

import com.vivo.v5.BuildInfo;
import com.vivo.v5.common.reflect.ReflectHelper.ReflectClass;
import com.vivo.v5.interfaces.IAdBlockManager;
import com.vivo.v5.interfaces.ICommonExtension;
import com.vivo.v5.interfaces.IGlobalSettings;
import com.vivo.v5.interfaces.IParamSetting;
import com.vivo.v5.interfaces.IReportSetting;
import com.vivo.v5.interfaces.IWebResourceResponse;
import com.vivo.v5.interfaces.IWebVideoService;
import com.vivo.v5.interfaces.extension.ICoreResources;
import com.vivo.v5.system.MakeFontUploadTask;

import app.logging.LoggerHolder;

import ai.core.SdkHelper;

import app.settings.scroll.SpringEffectHelper2;

import settings.SdkSettings;
import settings.SettingsManager;
import settings.SettingsState;

import text2.ConcatUtils;

import java.io.InputStream;

public final class AdapterLoader {
    /**
     * Cached adapter handles shared by all callers; each is null until initialize or a lazy getter
     * loads it.
     */
    public static ReflectClass cookieManagerAdapter;
    public static ReflectClass cookieSyncManagerAdapter;
    public static ReflectClass geolocationPermissionsAdapter;
    public static ReflectClass mimeTypeMapAdapter;
    public static ReflectClass urlUtilAdapter;
    public static ReflectClass webStorageAdapter;
    public static ReflectClass webViewFactoryAdapter;
    public static ReflectClass webViewAdapter;
    public static ReflectClass webViewDatabaseAdapter;
    public static ReflectClass webIconDatabaseAdapter;
    public static ReflectClass extensionAdapter;
    public static ReflectClass webResourceResponseAdapter;
    public static ReflectClass globalSettingsAdapter;
    public static ReflectClass reportSettingAdapter;
    public static ReflectClass commonExtensionAdapter;
    public static ReflectClass adBlockManagerAdapter;
    public static ReflectClass paramSettingAdapter;
    public static ReflectClass webVideoServiceAdapter;
    public static ReflectClass webCoreResourceAdapter;

    /**
     * Synchronized so two threads cannot both pass the already-initialized check and load the
     * adapters twice.
     */
    public static synchronized void initialize(final ClassLoader classLoader) throws Exception {
        // A non-null loader marks initialization as done, so a repeated call only logs a warning
        // and keeps the first loader.
        if (AdapterLoader.classLoader != null) {
            SpringEffectHelper2.logWarning("VivoChromiumDelegate", "repeate initalize!");
            return;
        }
        // Must be stored before any loadAdapter call, because loadAdapter reads this field and
        // reports every class as not found while it is null. It is set before the loads below, so
        // if one of them throws, later calls still return at the check above.
        AdapterLoader.classLoader = classLoader;
        try {
            // Required adapters load one at a time; the first one not found throws and stops the
            // sequence, and the fields assigned before it keep their values.
            AdapterLoader.cookieManagerAdapter = loadAdapter("CookieManagerAdapter");
            if (AdapterLoader.cookieManagerAdapter.isNotFound()) {
                throw new Exception("V5 CookieManagerAdapter Not Found");
            }
            AdapterLoader.cookieSyncManagerAdapter = loadAdapter("CookieSyncManagerAdapter");
            if (AdapterLoader.cookieSyncManagerAdapter.isNotFound()) {
                throw new Exception("V5 CookieSyncManagerAdapter Not Found");
            }
            AdapterLoader.geolocationPermissionsAdapter = loadAdapter("GeolocationPermissionsAdapter");
            if (AdapterLoader.geolocationPermissionsAdapter.isNotFound()) {
                throw new Exception("V5 GeolocationPermissionsAdapter Not Found");
            }
            AdapterLoader.mimeTypeMapAdapter = loadAdapter("MimeTypeMapAdapter");
            if (AdapterLoader.mimeTypeMapAdapter.isNotFound()) {
                throw new Exception("V5 MimeTypeMapAdapter Not Found");
            }
            AdapterLoader.urlUtilAdapter = loadAdapter("URLUtil");
            if (AdapterLoader.urlUtilAdapter.isNotFound()) {
                throw new Exception("V5 URLUtil Not Found");
            }
            AdapterLoader.webStorageAdapter = loadAdapter("WebStorageAdapter");
            if (AdapterLoader.webStorageAdapter.isNotFound()) {
                throw new Exception("V5 WebStorageAdapter Not Found");
            }
            // A name containing a dot resolves into a sub-package under the fixed prefix.
            AdapterLoader.webViewFactoryAdapter = loadAdapter("extension.WebViewFactoryV5Provider");
            if (AdapterLoader.webViewFactoryAdapter.isNotFound()) {
                throw new Exception("V5 WebViewV5Factory Not Found");
            }
            AdapterLoader.webViewAdapter = loadAdapter("WebViewAdapter");
            if (AdapterLoader.webViewAdapter.isNotFound()) {
                throw new Exception("V5 WebViewAdapter Not Found");
            }
            AdapterLoader.webViewDatabaseAdapter = loadAdapter("WebViewDatabaseAdapter");
            if (AdapterLoader.webViewDatabaseAdapter.isNotFound()) {
                throw new Exception("V5 WebViewDatabaseAdapter Not Found");
            }
            AdapterLoader.webIconDatabaseAdapter = loadAdapter("WebIconDatabaseAdapter");
            if (AdapterLoader.webIconDatabaseAdapter.isNotFound()) {
                throw new Exception("V5 WebIconDatabaseAdapter Not Found");
            }
            long sdkVerCode = BuildInfo.getSdkVerCode();
            String sdkVerNumber = BuildInfo.getSdkVerNumber();
            // The host app id stays -1 unless it can be read from the stored settings
            SdkSettings settings = SettingsManager.sSettings;
            int hostAppId = -1;
            // The stored id is read only when the settings object exists, the settings state is 0
            // and the preferences are present; in any other case hostAppId stays -1.
            if (settings != null && SettingsState.state == 0) {
                SharedPreferences preferences = settings.preferences;
                if (preferences != null) {
                    hostAppId = preferences.getInt("v5_host_app_id", -1);
                }
            }
            // The report adapter is loaded and its method selected only the first time; the handle
            // is then kept in LoggerHolder and reused by later calls.
            if (LoggerHolder.traceLogger == null) {
                final ReflectClass traceLogger = loadAdapter("extension.ReportManagerAdapter");
                // The selected signature (long, String, int) must match the three arguments passed
                // to invoke below, in the same order.
                traceLogger.selectMethod("setSDKReportInfo", Long.TYPE, String.class, Integer.TYPE);
                LoggerHolder.traceLogger = traceLogger;
            }
            // Sends the version code, version number and host app id, for example the two version
            // values and -1 when no id is stored.
            LoggerHolder.traceLogger.invoke(sdkVerCode, sdkVerNumber, hostAppId);
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * Loads the adapter on first use. The caller receives the result of copy() rather than the
     * cached field, so the method it selects is set on the returned object.
     */
    public static ReflectClass getWebViewAdapter() {
        if (AdapterLoader.webViewAdapter == null) {
            AdapterLoader.webViewAdapter = loadAdapter("WebViewAdapter");
        }
        return AdapterLoader.webViewAdapter.copy();
    }

    public static ReflectClass getUrlUtilAdapter() {
        if (AdapterLoader.urlUtilAdapter == null) {
            AdapterLoader.urlUtilAdapter = loadAdapter("URLUtil");
        }
        return AdapterLoader.urlUtilAdapter.copy();
    }

    /**
     * Builds the response through the adapter when V5Loader.useV5() is true; otherwise it creates
     * a MakeFontUploadTask from the same three arguments.
     */
    public static IWebResourceResponse createWebResourceResponse(final String s, final String s2, final InputStream inputStream) {
        if (V5Loader.useV5()) {
            if (AdapterLoader.webResourceResponseAdapter == null) {
                AdapterLoader.webResourceResponseAdapter = loadAdapter("WebResourceResponseAdapter");
            }
            final ReflectClass adapter = AdapterLoader.webResourceResponseAdapter.copy();
            // Selects the constructor taking (String, String, InputStream) so that newInstance
            // receives the arguments in that order.
            adapter.selectConstructor(String.class, String.class, InputStream.class);
            // The adapter instance is always wrapped in an IWebResourceResponse proxy, with no
            // check of whether it already implements the interface.
            return (IWebResourceResponse)SdkHelper.createProxy(IWebResourceResponse.class, adapter.newInstance(s, s2, inputStream));
        }
        return new MakeFontUploadTask(s, s2, inputStream);
    }

    /**
     * Does nothing unless V5Loader.useV5() is true; if it is, the static
     * enablePlatformNotifications method is invoked with no arguments.
     */
    public static void enablePlatformNotifications() {
        if (V5Loader.useV5()) {
            final ReflectClass adapter = getWebViewAdapter();
            adapter.selectMethod("enablePlatformNotifications");
            adapter.invoke();
        }
    }

    /**
     * Unlike the WebView and URL getters, this one selects getInstance on the cached handle itself
     * and invokes it without arguments.
     */
    public static IGlobalSettings getGlobalSettings() {
        if (AdapterLoader.globalSettingsAdapter == null) {
            AdapterLoader.globalSettingsAdapter = loadAdapter("GlobalSettingsAdapter");
        }
        final ReflectClass globalSettingsAdapter = AdapterLoader.globalSettingsAdapter;
        globalSettingsAdapter.selectMethod("getInstance");
        final Object m = globalSettingsAdapter.invoke();
        // An instance that already implements the interface is returned as is; anything else,
        // including null, goes to createProxy.
        if (m != null && m instanceof IGlobalSettings) {
            return (IGlobalSettings) m;
        }
        return (IGlobalSettings) SdkHelper.createProxy(IGlobalSettings.class, m);
    }

    /**
     * Here the getInstance result is always passed to createProxy, whatever its type.
     */
    public static IReportSetting getReportSetting() {
        if (AdapterLoader.reportSettingAdapter == null) {
            AdapterLoader.reportSettingAdapter = loadAdapter("report.ReportSettingAdapter");
        }
        final ReflectClass reportSettingAdapter = AdapterLoader.reportSettingAdapter;
        reportSettingAdapter.selectMethod("getInstance");
        return (IReportSetting) SdkHelper.createProxy(IReportSetting.class, reportSettingAdapter.invoke());
    }

    /**
     * Follows the same pattern as getGlobalSettings: the CommonExtension adapter is loaded lazily,
     * getInstance is invoked, and the result is returned directly or proxied.
     */
    public static ICommonExtension getCommonExtension() {
        if (AdapterLoader.commonExtensionAdapter == null) {
            AdapterLoader.commonExtensionAdapter = loadAdapter("extension.CommonExtensionAdapter");
        }
        final ReflectClass commonExtensionAdapter = AdapterLoader.commonExtensionAdapter;
        commonExtensionAdapter.selectMethod("getInstance");
        final Object m = commonExtensionAdapter.invoke();
        if (m != null && m instanceof ICommonExtension) {
            return (ICommonExtension) m;
        }
        return (ICommonExtension) SdkHelper.createProxy(ICommonExtension.class, m);
    }

    /**
     * Loads the adapter from the adblock sub-package on first use, then invokes getInstance on the
     * cached handle.
     */
    public static IAdBlockManager getAdBlockManager() {
        if (AdapterLoader.adBlockManagerAdapter == null) {
            AdapterLoader.adBlockManagerAdapter = loadAdapter("adblock.AdBlockManagerAdapter");
        }
        final ReflectClass adBlockManagerAdapter = AdapterLoader.adBlockManagerAdapter;
        adBlockManagerAdapter.selectMethod("getInstance");
        final Object m = adBlockManagerAdapter.invoke();
        // The value is returned directly only when this instanceof test passes; otherwise it is
        // wrapped in an IAdBlockManager proxy.
        if (m != null && m instanceof IParamSetting) {
            return (IAdBlockManager) m;
        }
        return (IAdBlockManager) SdkHelper.createProxy(IAdBlockManager.class, m);
    }

    /**
     * Loads the ParamSetting adapter on first use, then returns its getInstance result directly
     * when it is an IParamSetting, or proxied otherwise.
     */
    public static IParamSetting getParamSetting() {
        if (AdapterLoader.paramSettingAdapter == null) {
            AdapterLoader.paramSettingAdapter = loadAdapter("extension.ParamSettingAdapter");
        }
        final ReflectClass paramSettingAdapter = AdapterLoader.paramSettingAdapter;
        paramSettingAdapter.selectMethod("getInstance");
        final Object m = paramSettingAdapter.invoke();
        if (m != null && m instanceof IParamSetting) {
            return (IParamSetting) m;
        }
        return (IParamSetting) SdkHelper.createProxy(IParamSetting.class, m);
    }

    /**
     * Follows the same lazy-load and getInstance pattern for the WebVideoService adapter, with the
     * result checked against IWebVideoService.
     */
    public static IWebVideoService getWebVideoService() {
        if (AdapterLoader.webVideoServiceAdapter == null) {
            AdapterLoader.webVideoServiceAdapter = loadAdapter("WebVideoServiceAdapter");
        }
        final ReflectClass webVideoServiceAdapter = AdapterLoader.webVideoServiceAdapter;
        webVideoServiceAdapter.selectMethod("getInstance");
        final Object m = webVideoServiceAdapter.invoke();
        if (m != null && m instanceof IWebVideoService) {
            return (IWebVideoService) m;
        }
        return (IWebVideoService) SdkHelper.createProxy(IWebVideoService.class, m);
    }

    /**
     * Differs from the other getters in the factory method it selects: it invokes getCoreResources
     * instead of getInstance.
     */
    public static ICoreResources getCoreResources() {
        if (AdapterLoader.webCoreResourceAdapter == null) {
            AdapterLoader.webCoreResourceAdapter = loadAdapter("extension.WebCoreResourceAdapter");
        }
        final ReflectClass webCoreResourceAdapter = AdapterLoader.webCoreResourceAdapter;
        webCoreResourceAdapter.selectMethod("getCoreResources");
        final Object m = webCoreResourceAdapter.invoke();
        if (m != null && m instanceof ICoreResources) {
            return (ICoreResources) m;
        }
        return (ICoreResources) SdkHelper.createProxy(ICoreResources.class, m);
    }

    /**
     * Joins a fixed package prefix, a dot and the given name, so "WebViewAdapter" becomes the
     * prefix followed by ".WebViewAdapter". It never throws ClassNotFoundException to the caller:
     * a missing class comes back as a handle built with a null class and the exception, which is
     * the case initialize detects with isNotFound.
     */
    public static ReflectClass loadAdapter(final String s) {
        final String concatThree = ConcatUtils.concatThree("com.vivo.chromium", ".", s);
        final ClassLoader classLoader2 = AdapterLoader.classLoader;
        Class clazz = null;
        ReflectClass adapter;
        try {
            // A null loader, meaning initialize has not run yet, is reported as a missing class
            // instead of reaching Class.forName.
            if (classLoader2 == null || concatThree == null) {
                throw new ClassNotFoundException(concatThree + " classloader is null");
            }
            // Passing true for initialize runs the class's static initializers at load time.
            clazz = Class.forName(concatThree, true, classLoader2);
            adapter = ReflectClass.of(clazz, null);
        }
        catch (ClassNotFoundException e) {
            adapter = ReflectClass.of(clazz, e);
        }
        return adapter;
    }

    /**
     * Set once by initialize and read by loadAdapter; while it is null, every adapter load yields
     * a not-found handle.
     */
    public static ClassLoader classLoader;
}
