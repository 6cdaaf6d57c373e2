package com.vivo.v5.webkit;

import android.content.Context;

import androidx.annotation.Keep;

import com.vivo.v5.common.reflect.ReflectHelper.ReflectClass;
import com.vivo.v5.interfaces.IWebViewDatabase;
import com.vivo.v5.system.SystemWebViewDatabase;

import ai.core.SdkHelper;

/**
 * Manages the databases used by the WebView.
 */
@Keep
public class WebViewDatabase {

    private static IWebViewDatabase sVivoWebViewDatabase;

    private static WebViewDatabase sWebViewDatabase;

    /**
     * Returns the singleton instance of this class.
     *
     * @param context an application context
     */
    public static WebViewDatabase getInstance(Context context) {
        if (sWebViewDatabase == null) {
            // The context is used only on the first call; later calls return the existing instance
            // and ignore their argument.
            sWebViewDatabase = new WebViewDatabase(context);
        }

        return sWebViewDatabase;
    }

    private WebViewDatabase(Context context) {
        // There are two backends: the adapter's getInstance(Context) when V5Loader.useV5() is
        // true, otherwise a shared SystemWebViewDatabase.
        if (V5Loader.useV5()) {
            if (AdapterLoader.webViewDatabaseAdapter == null) {
                AdapterLoader.webViewDatabaseAdapter = AdapterLoader.loadAdapter("WebViewDatabaseAdapter");
            }

            ReflectClass webViewDatabaseAdapter = AdapterLoader.webViewDatabaseAdapter;
            // The Context.class signature selects the one-argument getInstance, matching the
            // context passed to invoke.
            webViewDatabaseAdapter.selectMethod("getInstance", Context.class);
            Object vivoWebViewDatabase = webViewDatabaseAdapter.invoke(context);
            // A result that already implements IWebViewDatabase is used as is; any other result
            // goes to SdkHelper.createProxy.
            if (vivoWebViewDatabase != null && (vivoWebViewDatabase instanceof IWebViewDatabase)) {
                sVivoWebViewDatabase = (IWebViewDatabase) vivoWebViewDatabase;
            } else {
                sVivoWebViewDatabase = (IWebViewDatabase) SdkHelper.
                        createProxy(IWebViewDatabase.class, vivoWebViewDatabase);
            }
        } else {
            // The shared system instance is created only once, using the context from the first
            // call that reaches this branch.
            if (SystemWebViewDatabase.sInstance == null) {
                SystemWebViewDatabase.sInstance = new SystemWebViewDatabase(context);
            }
            sVivoWebViewDatabase = SystemWebViewDatabase.sInstance;
        }
    }

    /**
     * Returns true if the Webview Database has stored any username/password
     * pairs.
     */
    public boolean hasUsernamePassword() {
        // With no delegate, the has* queries report false and the clear* calls do nothing.
        if (sVivoWebViewDatabase != null) {
            return sVivoWebViewDatabase.hasUsernamePassword();
        }
        return false;
    }

    /**
     * Clear all stored username/password pairs.
     */
    public void clearUsernamePassword() {
        if (sVivoWebViewDatabase != null) {
            sVivoWebViewDatabase.clearUsernamePassword();
        }
    }

    /**
     * Returns true if the Webview Database has stored any HTTP authentication
     * username/password pairs.
     */
    public boolean hasHttpAuthUsernamePassword() {
        if (sVivoWebViewDatabase != null) {
            return sVivoWebViewDatabase.hasHttpAuthUsernamePassword();
        }
        return false;
    }

    /**
     * Clear all stored HTTP authentication username/password pairs.
     */
    public void clearHttpAuthUsernamePassword() {
        if (sVivoWebViewDatabase != null) {
            sVivoWebViewDatabase.clearHttpAuthUsernamePassword();
        }
    }

    /**
     * Returns true if the WebView Database stores form data.
     */
    public boolean hasFormData() {
        if (sVivoWebViewDatabase != null) {
            return sVivoWebViewDatabase.hasFormData();
        }
        return false;
    }

    /**
     * Clear all stored form data.
     */
    public void clearFormData() {
        if (sVivoWebViewDatabase != null) {
            sVivoWebViewDatabase.clearFormData();
        }
    }
}
