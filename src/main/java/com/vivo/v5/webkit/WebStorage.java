package com.vivo.v5.webkit;

import android.webkit.ValueCallback;

import androidx.annotation.Keep;

import com.vivo.v5.common.reflect.ReflectHelper.ReflectClass;
import com.vivo.v5.interfaces.IWebStorage;

import java.util.Map;

import ai.core.SdkHelper;

/**
 * This class is used to manage the JavaScript storage APIs provided by the
 * WebView. The class provides methods for enumerating the origins and their
 * attached storage, getting and setting the storage quotas for an individual
 * origin, and deleting the storage for a given origin.
 **/
@Keep
public class WebStorage {
    /**
     * This class is used to associate an origin, and its associated
     * quota and usage.
     */
    @Keep
    public static class Origin {
        /**
         * Fields not passed to a constructor keep their defaults: null origin, zero quota and zero
         * usage.
         */
        public Origin(String origin) {
            mOrigin = origin;
        }

        public Origin(String origin, long quota) {
            mOrigin = origin;
            mQuota = quota;
        }

        public Origin(String origin, long quota, long usage) {
            mOrigin = origin;
            mQuota = quota;
            mUsage = usage;
        }

        /**
         * Gets the origin for this Origin object.
         */
        public String getOrigin() {
            return mOrigin;
        }

        /**
         * Gets the quota for this origin, in bytes.
         */
        public long getQuota() {
            return mQuota;
        }

        /**
         * Gets the usage for this origin, in bytes.
         */
        public long getUsage() {
            return mUsage;
        }

        private String mOrigin = null;
        private long mQuota = 0;
        private long mUsage = 0;
    }

    /**
     * Used to provide communication between a quota updater and the webview.
     */
    @Keep
    public interface QuotaUpdater {
        /**
         * Call with the desired new quota. If the quota is to remain the same,
         * invoke with the current quota value.
         */
        public void updateQuota(long newQuota);
    }

    /**
     *  Gets the singleton instance of this class.
     *
     *  @return the singleton WebStorage instance
     */
    public static WebStorage getInstance() {
        // Built on the first call; later calls return the same instance, so the adapter lookup in
        // the constructor runs only when the instance is created.
        if (sWebStorage == null) {
            sWebStorage = new WebStorage();
        }

        return sWebStorage;
    }

    private WebStorage() {
        // The handle is normally filled by AdapterLoader.initialize; it is loaded here only when
        // that has not happened.
        if (AdapterLoader.webStorageAdapter == null) {
            AdapterLoader.webStorageAdapter = AdapterLoader.loadAdapter("WebStorageAdapter");
        }

        ReflectClass webStorageAdapter = AdapterLoader.webStorageAdapter;
        // The adapter exposes a static no-argument getInstance, selected on the shared handle and
        // invoked with no arguments.
        webStorageAdapter.selectMethod("getInstance");
        Object vivoWebStorage = webStorageAdapter.invoke();
        // A result that already implements IWebStorage is used directly; any other result, null
        // included, goes to SdkHelper.createProxy to obtain an IWebStorage.
        if (vivoWebStorage != null && (vivoWebStorage instanceof IWebStorage)) {
            sVivoWebStorage = (IWebStorage) vivoWebStorage;
        } else {
            sVivoWebStorage = (IWebStorage) SdkHelper.
                    createProxy(IWebStorage.class, vivoWebStorage);
        }
    }

    // Static instance of this class
    private static WebStorage sWebStorage;

    /**
     * Static but assigned by the instance constructor; every method below checks it for null
     * first.
     */
    private static IWebStorage sVivoWebStorage;

    /**
     * Sets the quota for the origin in bytes.
     *
     * @param origin the origin for which quota is being set
     * @param quota the new quota in bytes
     */
    public void setQuotaForOrigin(String origin, long quota) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.setQuotaForOrigin(origin, quota);
        }
    }

    /**
     * Get a list of origins having stored data.
     *
     * @param callback the callback called with a map containing origins
     */
    public void getOrigins(ValueCallback<Map> callback) {
        // With no delegate the callback is never called, so callers must not wait on it in that
        // case.
        if (sVivoWebStorage != null) {
            sVivoWebStorage.getOrigins(callback);
        }
    }

    /**
     * Gets the storage quota for the specified origin, in bytes.
     *
     * @param origin the origin for which quota is being retrieved
     * @param callback the callback with the quota
     */
    public void getQuotaForOrigin(String origin, ValueCallback<Long> callback) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.getQuotaForOrigin(origin, callback);
        }
    }

    /**
     * Gets the storage usage for a given origin, in bytes.
     *
     * @param origin the origin for which usage is being retrieved
     * @param callback the callback being passed the usage
     */
    public void getUsageForOrigin(String origin, ValueCallback<Long> callback) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.getUsageForOrigin(origin, callback);
        }
    }

    /**
     * Clear all keys and values currently stored by a given origin.
     *
     * @param origin the origin of the webpage for which local storage is to
     *        be deleted
     */
    public void deleteOrigin(String origin) {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.deleteOrigin(origin);
        }
    }

    /**
     * Clear all keys and values currently stored for all origins.
     */
    public void deleteAllData() {
        if (sVivoWebStorage != null) {
            sVivoWebStorage.deleteAllData();
        }
    }
}
