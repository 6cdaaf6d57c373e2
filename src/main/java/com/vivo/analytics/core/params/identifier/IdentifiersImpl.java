/*
 * Collects device identifiers from one selected provider into a persisted store and answers which
 * of them are present. The constructor picks the provider through IdentifierFactory from the
 * config's overseas flag, and onConfigChanged rebuilds provider and store when that flag flips.
 * refreshIds queries the sentinel ID, pulls GAID through a one-hour cache, then copies each
 * non-empty provider identifier into the store and saves it if anything was found. Getters read
 * only from the store, so they return what the last refreshIds put there (GAID getters may also
 * refresh from the cache first). hasIdentifiers tests a bitmask of identifier types against the
 * store.
 */
package com.vivo.analytics.core.params.identifier;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.analytics.config.Config;
import com.vivo.analytics.config.Identifier;
import com.vivo.analytics.core.config.ConfigListener2;
import com.vivo.analytics.core.device.AppInfo;
import com.vivo.analytics.core.device.AppInfoUtils;
import com.vivo.analytics.core.device.DebugFlags;
import com.vivo.analytics.core.device.IdUtils;
import com.vivo.analytics.core.event.PersistentStore;
import com.vivo.analytics.core.log.DLog;
import com.vivo.analytics.core.task.CallableTask;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * Its own init is a no-op; reads through the IdProvider methods go to the persisted store, not
 * straight to the provider.
 */
public final class IdentifiersImpl implements Identifier, ConfigListener2, IdProvider {
    private static final String TAG = "IdentifiersImpl";
    /**
     * Passed to the factory (MSA callback wait) and reused, in milliseconds, as the timeout of the
     * GAID fetch task.
     */
    private final int timeoutSeconds;
    private Context context;
    private AppInfo appInfo;
    private IdProvider impl;
    private IdCache gaidCache;
    /**
     * Starts at IdUtils.DEFAULT_ID, so hasValidId stays false until refreshIds replaces it with a
     * non-default query result.
     */
    private String sentinelId = IdUtils.DEFAULT_ID;
    private IdentifierStore store;
    private boolean overseas;
    /**
     * Computed once at construction, unlike overseas, which onConfigChanged can change; it decides
     * whether the GAID getters consult the cache on each read.
     */
    private boolean domestic;

    public IdentifiersImpl(Context context, Config config, AppInfo appInfo, int timeoutSeconds) {
        this.context = context;
        this.overseas = config != null && config.isAppOverseas();
        this.domestic = AppInfoUtils.isDomestic(context);
        this.timeoutSeconds = timeoutSeconds;
        this.gaidCache = new IdCache();
        this.appInfo = appInfo;
        // Must run after appInfo is assigned, because the store takes its app id from appInfo (""
        // when appInfo is null).
        initProviders(context, timeoutSeconds, overseas);
    }

    private void initProviders(Context context, int timeoutSeconds, boolean overseas) {
        store = new IdentifierStore(context, appInfo);
        impl = IdentifierFactory.create(context, timeoutSeconds, overseas);
        // For the MSA provider this starts the SDK and its asynchronous callback, so later support
        // checks can wait on it.
        impl.init(context);
    }

    @Override
    public final void onConfigChanged(Context context, Config config) {
        final boolean newValue = config != null && config.isAppOverseas();
        // Rebuilds only on an actual change; the store and provider are then new instances, so
        // values held in the old store object are no longer read from here.
        if (overseas != newValue) {
            overseas = newValue;
            initProviders(context, timeoutSeconds, overseas);
        }
    }

    /**
     * 是否已有非默认ID(真实ID)
     */
    public final boolean hasValidId() {
        // Only the default value counts as missing here; an empty sentinel counts as valid,
        // whereas hasIdentifiers with bit 1 also rejects empty.
        return !IdUtils.DEFAULT_ID.equals(sentinelId);
    }

    /**
     * 检查指定ID类型是否存在
     *
     * @param typeMask 待检查的ID类型位掩码:
     *                 1 默认ID, 8 AAID, 16 OAID, 32 VAID, 128 GAID, 256 GUID
     */
    public final boolean hasIdentifiers(int typeMask) {

        // Requested bits are OR-ed: e.g. typeMask 24 (8|16) is true when either AAID or OAID is
        // non-empty in the store. Bit 1 is evaluated before the support check, so it can be true
        // even when the provider is unsupported.
        boolean hasIds = false;
        if (hasFlag(typeMask, 1)) {
            hasIds = !TextUtils.isEmpty(sentinelId) && !IdUtils.DEFAULT_ID.equals(sentinelId);
        }

        // Every store-backed bit, including GAID (128), only counts when the provider reports
        // support; for the MSA provider this call may wait up to timeoutSeconds for its callback.
        if (isSupported()) {
            if (hasFlag(typeMask, 128)) {
                hasIds = hasIds || !TextUtils.isEmpty(store.getGaid());
            }

            if (hasFlag(typeMask, 256)) {
                hasIds = hasIds || !TextUtils.isEmpty(store.getGuid());
            }

            if (hasFlag(typeMask, 32)) {
                hasIds = hasIds || !TextUtils.isEmpty(store.getVaid());
            }

            if (hasFlag(typeMask, 16)) {
                hasIds = hasIds || !TextUtils.isEmpty(store.getOaid());
            }

            if (hasFlag(typeMask, 8)) {
                hasIds = hasIds || !TextUtils.isEmpty(store.getAaid());
            }
        }
        return hasIds;
    }

    /**
     * 是否支持系统外部标识符
     */
    @Override
    public final boolean isSupported() {
        return impl.isSupported();
    }

    /**
     * 获取缓存的系统标识符
     */
    public final String getIdValue() {
        // Returns the last queried value without querying again; it is the default until
        // refreshIds runs.
        return sentinelId;
    }

    /**
     * 是否已有非默认ID(真实ID) 会刷新一次ID属性
     */
    public final boolean refreshHasValidId() {
        // Has all the side effects of refreshIds, including a possible store save and blocking
        // provider calls.
        refreshIds();
        return !IdUtils.DEFAULT_ID.equals(sentinelId);
    }

    @Override
    public final String getOAID() {
        return store.getOaid();
    }

    @Override
    public final String getVAID() {
        return store.getVaid();
    }

    @Override
    public final String getAAID() {
        return store.getAaid();
    }

    @Override
    public final String getUDID() {
        return store.getUdid();
    }

    @Override
    public final String getGUID() {
        return store.getGuid();
    }

    /**
     * 获取 GAID
     */
    public final String getGaid() {
        // Only domestic apps refresh from the cache here; but getOrFetch itself fetches only in
        // debug or overseas mode, so otherwise the store keeps what refreshIds last wrote.
        if (domestic) {
            applyGaidCache();
        }
        return store.getGaid();
    }

    /**
     * GAID 是否受限
     */
    public final boolean isGaidLimited() {
        if (domestic) {
            applyGaidCache();
        }
        return store.isGaidLimited();
    }

    /**
     * 缺少指定系统标识符 <br/>
     * 是 {@code hasIdentifiers} 方法取反
     */
    public final boolean lacksIdentifiers(int typeMask) {
        // E.g. lacksIdentifiers(24) is true only when neither AAID nor OAID is present or the
        // provider is unsupported.
        return !hasIdentifiers(typeMask);
    }

    public final boolean refreshIds() {
        // Overwritten on every refresh, even with the default value.
        sentinelId = IdUtils.queryId(context);
        // A successful GAID cache result alone makes the refresh count as having found IDs.
        boolean hasValidIds = applyGaidCache();
        // Empty provider values never overwrite the store, so an identifier stored earlier
        // survives when the provider now returns "".
        if (impl.isSupported()) {
            String oaid = impl.getOAID();
            if (!TextUtils.isEmpty(oaid)) {
                store.setOaid(oaid);
                hasValidIds = true;
            }
            String vaid = impl.getVAID();
            if (!TextUtils.isEmpty(vaid)) {
                store.setVaid(vaid);
                hasValidIds = true;
            }
            String aaid = impl.getAAID();
            if (!TextUtils.isEmpty(aaid)) {
                store.setAaid(aaid);
                hasValidIds = true;
            }
            String udid = impl.getUDID();
            if (!TextUtils.isEmpty(udid)) {
                store.setUdid(udid);
                hasValidIds = true;
            }
        }

        // GUID is read even when support is false; VivoIdentifier yields it only in overseas mode,
        // while the MSA and no-op providers always return "".
        String guid = impl.getGUID();
        if (!TextUtils.isEmpty(guid)) {
            store.setGuid(guid);
            hasValidIds = true;
        }

        // The store is written only when something was found; sentinelId is not part of the store.
        if (hasValidIds) {
            store.save();
        }
        return hasValidIds;
    }

    private boolean applyGaidCache() {
        // May run a blocking fetch; a null result (no fetch allowed or a failed one) leaves the
        // stored GAID and its limited flag unchanged.
        IdCacheReader.CachedIds cachedIds = gaidCache.getOrFetch();
        if (cachedIds != null) {
            store.setGaid(cachedIds.gaid());
            store.setGaidLimited(cachedIds.gaidLimited());
        }
        return cachedIds != null;
    }

    private boolean hasFlag(int typeMask, int flag) {
        return (typeMask & flag) != 0;
    }

    @Override
    public final boolean init(Context context) {
        // nop
        return true;
    }

    /**
     * Throttles GAID reads: it fetches when never fetched, when more than an hour has passed, or
     * when the last result was null and fewer than two consecutive failures have occurred.
     */
    final class IdCache {
        private final long cacheTtlMillis = TimeUnit.HOURS.toMillis(1);
        private final int maxRetries = 2; // 连续两次获取失败后, 缓存有效期内不再重试
        private IdCacheReader.CachedIds cachedResult = null;
        private long lastFetchTime = 0;
        private int failCount = 0;

        final IdCacheReader.CachedIds getOrFetch() {
            // Outside debug and overseas mode no fetch happens and the last result, possibly from
            // an earlier overseas period or null, is returned.
            if (DebugFlags.debugEnabled || overseas) {
                long currentTime = SystemClock.elapsedRealtime();
                if (lastFetchTime <= 0
                        || Math.abs(currentTime - lastFetchTime) > cacheTtlMillis
                        || (cachedResult == null && failCount < maxRetries)) {
                    // Runs IdCacheReader.read as a named task bounded by timeoutSeconds converted
                    // to milliseconds, replacing the cached result with whatever call returns.
                    cachedResult = new CallableTask<IdCacheReader.CachedIds>("v-vivo-data-gaid") {
                        @Override
                        public IdCacheReader.CachedIds execute() {
                            return IdCacheReader.read(context);
                        }

                        @Override
                        public long timeoutMillis() {
                            return TimeUnit.SECONDS.toMillis(timeoutSeconds);
                        }
                    }.call();
                    // The timestamp restarts on failures too: after two nulls in a row failCount
                    // is 2, and no fetch happens until more than 3,600,000 ms after the second
                    // attempt; a success resets failCount to 0.
                    lastFetchTime = currentTime;
                    failCount = cachedResult != null ? 0 : failCount + 1;
                }
            }
            return cachedResult;
        }
    }

    /**
     * Persisted under "identifier_ids", each field under its own name; fields default to "" and
     * false until set.
     */
    @PersistentStore.Persistent(name = "identifier_ids")
    static class IdentifierStore extends PersistentStore {
        @PersistentStore.Persisted(name = "oaid")
        private String oaid = "";
        @PersistentStore.Persisted(name = "vaid")
        private String vaid = "";
        @PersistentStore.Persisted(name = "aaid")
        private String aaid = "";
        @PersistentStore.Persisted(name = "udid")
        private String udid = "";
        @PersistentStore.Persisted(name = "guid")
        private String guid = "";
        @PersistentStore.Persisted(name = "gaid")
        private String gaid = "";
        @PersistentStore.Persisted(name = "gaid_limited")
        private boolean gaidLimited = false;

        public IdentifierStore(Context context, AppInfo appInfo) {
            // The store key uses the app id, or "" when appInfo is null.
            super(context, appInfo == null ? "" : appInfo.getAppId(), "");
            setEnabled(true);
        }

        public IdentifierStore setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public String getOaid() {
            return oaid;
        }

        public IdentifierStore setVaid(String vaid) {
            this.vaid = vaid;
            return this;
        }

        public String getVaid() {
            return vaid;
        }

        public IdentifierStore setAaid(String aaid) {
            this.aaid = aaid;
            return this;
        }

        public String getAaid() {
            return aaid;
        }

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getGaid() {
            return gaid;
        }

        public void setGaid(String gaid) {
            this.gaid = gaid;
        }

        public boolean isGaidLimited() {
            return gaidLimited;
        }

        public void setGaidLimited(boolean gaidLimited) {
            this.gaidLimited = gaidLimited;
        }
    }

    static class IdentifierFactory {

        private IdentifierFactory() {
        }

        /**
         * In debug or overseas mode the Vivo SDK is chosen if its class merely loads, and MSA is
         * never tried; otherwise Vivo needs IdentifierManager.isSupported to return true, then MSA
         * needs JLibrary to load, and the no-op provider is the last resort.
         */
        private static IdProvider create(Context context, int timeoutSeconds, boolean overseas) {
            boolean provided = DebugFlags.debugEnabled || overseas;
            if (provided) {
                if (hasVivoSdk(context, true)) {
                    return new VivoIdentifier(true);
                } else {
                    if (DLog.logEnabled) DLog.error(TAG, "identifier sdk is not found");
                    return new NoopIdentifier();
                }
            } else {
                if (hasVivoSdk(context, false)) {
                    return new VivoIdentifier(false);
                } else if (hasMsaLibrary()) {
                    return new MSAIdentifier(timeoutSeconds);
                } else {
                    if (DLog.logEnabled) DLog.error(TAG, "identifier sdk is not found");
                    return new NoopIdentifier();
                }
            }
        }

        /**
         * Any Throwable from loading the class, including linkage errors, counts as the library
         * being absent.
         */
        private static boolean hasMsaLibrary() {
            boolean exists;
            Class<?> manager = null;
            try {
                manager = Class.forName("com.bun.miitmdid.core.JLibrary");
            } catch (Throwable e) {
                if (DLog.logEnabled) DLog.error(TAG, "JLibrary class not found");
            }
            exists = manager != null;
            return exists;
        }

        /**
         * Class.forName throws rather than returning null, so with typeOnly true the result is
         * simply whether the class loads; otherwise its static isSupported(Context) is invoked
         * reflectively, and any Exception yields false.
         */
        private static boolean hasVivoSdk(Context context, boolean typeOnly) {
            boolean exists;
            try {
                Class<?> manager = Class.forName("com.vivo.identifier.IdentifierManager");
                if (typeOnly) {
                    exists = manager != null;
                } else {
                    if (manager != null) {
                        Method isSupported = manager.getMethod("isSupported", Context.class);
                        exists = (Boolean) isSupported.invoke(null, context);
                    } else {
                        exists = false;
                    }
                }
            } catch (Exception e) {
                if (DLog.logEnabled) DLog.error(TAG, "IdentifierManager class not found");
                exists = false;
            }

            return exists;
        }
    }
}
