/*
 * Answers search-index queries for theme, wallpaper, icon, font and related settings by turning
 * the entries that search providers report into cursor rows. queryRawData asks a fixed series of
 * providers, some found through RouteNavigator services and each gated by device or OS feature
 * checks, and writes each returned entry straight into a MatrixCursor with a type code. The
 * non-indexable-key and site-map queries instead loop over the provider classes from one
 * SearchIndexableResources object, which is created lazily on first use and then shared. Failing
 * or null providers are skipped, except where queryRawData returns early with the rows written so
 * far.
 */
package com.evmerel.theme.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;
import android.os.Handler;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;
import android.text.TextUtils;
import android.util.ArraySet;

import com.evmerel.individualize.search.Indexable;
import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.font.FontSizeBig;
import com.evmerel.theme.service.AIGCService;
import com.evmerel.theme.service.CuteResService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import search.index.SearchIndexableRaw;
import search.index.SearchIndexableSite;

import app.service.RouteNavigator;

public class ThemeSearchIndexablesProvider extends SearchIndexablesProvider {

    private static final String TAG = "ThemeSearchIndexablesProvider";
    public static final boolean DEBUG = false;
    /**
     * Base value for the type codes below, so TYPE_GENERAL_SETTINGS is -3600 + 1095 = -2505,
     * TYPE_OUTSIDE_SETTINGS is -2550 and TYPE_BRIGHTNESS_SETTINGS is -2400.
     */
    private static final int TYPE_ID = -3600;
    private static final int TYPE_GENERAL_SETTINGS = TYPE_ID + 1095;
    private static final int TYPE_SETTING_ENTRANCE = TYPE_ID + 900;
    private static final int TYPE_SETTING_AIGC = TYPE_ID - 96400;
    private static final int TYPE_OUTSIDE_SETTINGS = TYPE_ID + 1050;
    private static final int TYPE_BRIGHTNESS_SETTINGS = TYPE_ID + 1200;

    /**
     * Read with System.getProperty, so only a Java system property of this name counts; if it is
     * set to any value, a provider exception is rethrown instead of logged.
     */
    public static final String SYSPROP_CRASH_ON_ERROR =
            "debug.com.android.settings.search.crash_on_error";

    private Handler mHandler;
    private SearchIndexableResources mSearchIndexableResources;

    /**
     * Keys removed from every provider's non-indexable list before it is merged; holds exactly
     * null and the empty string.
     */
    private static final Collection<String> INVALID_KEYS = new ArraySet<>();

    static {
        INVALID_KEYS.add(null);
        INVALID_KEYS.add("");
    }

    public ThemeSearchIndexablesProvider() {
        super();
        mHandler = new Handler();
    }

    /**
     * Merges the non-indexable keys of every provider class in provider order; duplicates across
     * providers are kept, and a provider that throws, returns null or returns an empty list adds
     * nothing.
     */
    private List<String> getNonIndexableKeysFromProvider(Context context) {
        List<String> nonIndexables = new ArrayList<>();
        SearchIndexableResources resources = getSearchIndexableResources();
        if (resources == null) {
            return nonIndexables;
        }

        final Collection<Class> values = resources.getProviderValues();
        for (Class<?> clazz : values) {
            final long nonIndexableKeysFetchStartTimeMillis = System.currentTimeMillis();

            final Indexable.SearchIndexProvider provider =
                    DatabaseIndexingUtils.getSearchIndexProvider(clazz);
            if (provider == null) {
                continue;
            }

            final List<String> providerNonIndexables;
            try {
                providerNonIndexables = provider.getNonIndexableKeys(context);
            } catch (Exception e) {
                if (System.getProperty(SYSPROP_CRASH_ON_ERROR) != null) {
                    throw new RuntimeException(e);
                } else {
                    ThemeLog.e(TAG, "Error trying to get non-indexable keys from: "
                            + clazz.getName(), e);
                }
                continue;
            }
            if (providerNonIndexables == null || providerNonIndexables.isEmpty()) {
                continue;
            }

            // Drop null or empty keys returned by a provider
            if (providerNonIndexables.removeAll(INVALID_KEYS)) {
                ThemeLog.v(TAG,
                        provider + " tried to add an empty non-indexable key");
            }

            nonIndexables.addAll(providerNonIndexables);
        }
        return nonIndexables;
    }

    /**
     * Collects raw entries from every provider class and stamps each entry's className with that
     * provider class's name, replacing any className the provider had set.
     */
    private List<SearchIndexableRaw> getSearchIndexableRawFromProvider(
            Context context) {
        List<SearchIndexableRaw> index = new ArrayList<>();
        SearchIndexableResources resources = getSearchIndexableResources();
        if (resources == null) {
            return index;
        }
        final Collection<Class> values = resources.getProviderValues();
        for (Class<?> clazz : values) {
            final Indexable.SearchIndexProvider provider =
                    DatabaseIndexingUtils.getSearchIndexProvider(clazz);

            if (provider == null) {
                continue;
            }
            List<SearchIndexableRaw> rawList = provider.getRawDataToIndex(context,
                    true);
            if (rawList == null) {
                continue;
            }
            for (SearchIndexableRaw raw : rawList) {
                raw.className = clazz.getName();
            }
            index.addAll(rawList);
        }
        return index;
    }

    /**
     * Builds the resources object on first call using the provider's context, so it is only
     * created after the provider is attached; later calls reuse the same instance.
     */
    private SearchIndexableResources getSearchIndexableResources() {
        if (mSearchIndexableResources == null) {
            mSearchIndexableResources = new SearchIndexableResourcesMobile(getContext());
        }
        return mSearchIndexableResources;
    }

    /**
     * Collects XML resource entries from every provider; each element is cast to
     * SearchIndexableResource, so a provider returning any other type throws ClassCastException.
     * Unlike the raw path, a className the provider already set is kept and only an empty one is
     * filled with the provider class name.
     */
    private List<Object> getSearchIndexableResourcesFromProvider(
            Context context) {
        List<Object> index = new ArrayList<>();
        SearchIndexableResources resources = getSearchIndexableResources();
        if (resources == null) {
            return index;
        }
        final Collection<Class> values = resources.getProviderValues();
        for (Class<?> clazz : values) {
            final Indexable.SearchIndexProvider provider =
                    DatabaseIndexingUtils.getSearchIndexProvider(clazz);

            if (provider == null) {
                continue;
            }
            List<Object> rawList = provider.getXmlResourcesToIndex(context,
                    true);
            if (rawList == null) {
                continue;
            }
            for (Object res : rawList) {
                SearchIndexableResource sir = (SearchIndexableResource) res;
                sir.className = TextUtils.isEmpty(sir.className)
                        ? clazz.getName() : sir.className;
            }
            index.addAll(rawList);
        }
        return index;
    }

    /**
     * Concatenates the site-map pairs of all provider classes and logs the whole list at info
     * level before returning it.
     */
    private List<SearchIndexableSite> getSearchIndexableSiteFromProvider(
            Context context) {
        List<SearchIndexableSite> siteList = new ArrayList<>();
        SearchIndexableResources resources = getSearchIndexableResources();
        if (resources == null) {
            return siteList;
        }
        final Collection<Class> values = resources.getProviderValues();
        for (Class<?> clazz : values) {
            final Indexable.SearchIndexProvider provider =
                    DatabaseIndexingUtils.getSearchIndexProvider(clazz);
            if (provider == null) {
                continue;
            }
            List<SearchIndexableSite> rawList = provider.getSiteMapToIndex(context);
            if (rawList == null) {
                continue;
            }
            siteList.addAll(rawList);
        }
        ThemeLog.i(TAG, "SEARCH_INDEX_DATA_PROVIDER siteList: " + siteList);
        return siteList;
    }

    /**
     * Writes one cursor row per entry straight into the given cursor, so rows are visible to the
     * caller even if later steps stop early. The array is sized from the contract's column count,
     * which must be at least 18 because indices up to 17 are written.
     */
    private void setSearchIndexableRawRef(MatrixCursor cursor,
                                          List<SearchIndexableRaw> searchIndexableRawList,
                                          int type) {
        for (SearchIndexableRaw item : searchIndexableRawList) {
            Object[] values = new Object[SearchIndexablesContract.INDEXABLES_RAW_COLUMNS.length];
            // The first column carries the entry type; column 16 is left empty
            values[0] = type;
            values[1] = item.title;
            values[2] = null;
            values[3] = null;
            values[4] = null;
            values[5] = item.keywords;
            // Slots 2 to 4 stay null and slot 14 is always 0 for every entry, whatever the entry
            // holds.
            values[6] = item.screenTitle;
            values[7] = item.className;
            values[8] = item.iconResId;
            values[9] = item.intentAction;
            values[10] = item.intentTargetPackage;
            values[11] = item.intentTargetClass;
            values[12] = item.key;
            values[13] = item.userId;
            values[14] = 0;
            // The payload object is stored in marshalled form as produced by ResultPayloadUtils
            // rather than as the object itself.
            values[15] = ResultPayloadUtils.marshall(item.payload);
            values[17] = item.summary;

            cursor.addRow(values);
        }
    }

    @Override
    public boolean onCreate() {
        // No setup is done here; the provider resources are built lazily on the first query that
        // needs them.
        return true;
    }

    @Override
    public Cursor queryXmlResources(String[] strings) {
        return null;
    }

    @Override
    public Cursor queryRawData(String[] projection) {
        // The router is initialised before any RouteNavigator.getService lookup below; the two
        // logs bracket the call with whether the code is running inside Settings.
        ThemeLog.nof(TAG, "search  before initARouter, running in Setting:" + ThemeUtils.isRunningInSettings());
        ThemeApp.getInstance().initARouter();
        ThemeLog.nof(TAG, "search  After initARouter, running in Setting:" + ThemeUtils.isRunningInSettings());
        Context context = getContext();
        // Every section below appends rows to this one cursor, and any early return hands back
        // whatever rows were added up to that point.
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        List<SearchIndexableRaw> searchIndexableRawList = new ArrayList<>();
        // The resource list, cute theme, wallpaper, icon, font and big-font sections run only when
        // search is supported on this device.
        if(CommonUtils2.getInstance().isSupportSearch(context)) {
            List<SearchIndexableRaw> resList = ResListActivity.sSearchIndexProvider.getRawDataToIndex(context, true);
            if (resList == null) {
                // A null list from a required section ends the whole query: here the cursor comes
                // back empty, and for a null cute list later on it holds only the resource-list
                // rows.
                return cursor;
            }
            setSearchIndexableRawRef(cursor, resList, TYPE_GENERAL_SETTINGS);
            searchIndexableRawList.addAll(resList);
            // If the service is not found, the cute theme, wallpaper, icon and font sections are
            // skipped together, but the edit-theme and big-font sections still run.
            CuteResService cuteResService = RouteNavigator.getService(CuteResService.class);
            if (cuteResService != null) {
                List<SearchIndexableRaw> cuteList = cuteResService.getCuteThemeGlobalSearchProvider().getRawDataToIndex(context, true);
                if (cuteList == null) {
                    return cursor;
                }
                setSearchIndexableRawRef(cursor, cuteList, TYPE_GENERAL_SETTINGS);
                searchIndexableRawList.addAll(cuteList);

                List<SearchIndexableRaw> cuteWallpaperList = cuteResService.getCuteWallpaperGlobalSearchProvider().getRawDataToIndex(context, true);
                if (cuteWallpaperList == null) {
                    return cursor;
                }
                setSearchIndexableRawRef(cursor,cuteWallpaperList, TYPE_GENERAL_SETTINGS);
                searchIndexableRawList.addAll(cuteWallpaperList);

                if (CommonUtils2.getInstance().isSupportIcons()) {
                    List<SearchIndexableRaw> iconList = cuteResService.getIconStyleGlobalSearchProvider().getRawDataToIndex(context, true);
                    if (iconList == null) {
                        return cursor;
                    }
                    setSearchIndexableRawRef(cursor, iconList, TYPE_GENERAL_SETTINGS);
                    searchIndexableRawList.addAll(iconList);
                }

                if (FontUtils.isSupportSansLoopLess()) {
                    List<SearchIndexableRaw> fontsList = cuteResService.getFontDetailSearchProvider().getRawDataToIndex(context, true);
                    // Unlike the theme, wallpaper and icon lists, a null font list is skipped
                    // without ending the query, and its rows carry TYPE_BRIGHTNESS_SETTINGS rather
                    // than the general type.
                    if(fontsList != null){
                        setSearchIndexableRawRef(cursor, fontsList, TYPE_BRIGHTNESS_SETTINGS);
                        searchIndexableRawList.addAll(fontsList);
                    }
                }
            }
            // Edit-theme entries are added only on the OS 15 ROM check, and a missing service or
            // null list is skipped rather than ending the query.
            if (OsVersionUtils.isSystemRom15Version()) {
                EditThemeService editThemeService = RouteNavigator.getService(EditThemeService.class);
                if (editThemeService != null) {
                    List<SearchIndexableRaw> editList = editThemeService.getThemeEditGlobalSearchProvider().getRawDataToIndex(context, true);
                    if(editList != null){
                        setSearchIndexableRawRef(cursor, editList, TYPE_GENERAL_SETTINGS);
                        searchIndexableRawList.addAll(editList);
                    }
                }
            }

            // Big-font entries come from a static controller instead of a routed service; a null
            // list here returns before the flip, entrance and AIGC sections run.
            List<SearchIndexableRaw> bigFontList = FontSizeBig.seekBarController.getRawDataToIndex(context, true);
            if (bigFontList == null) {
                return cursor;
            }
            setSearchIndexableRawRef(cursor, bigFontList, TYPE_BRIGHTNESS_SETTINGS);
            searchIndexableRawList.addAll(bigFontList);
        }

        // Flip entries do not depend on search support: they need a flip device that is not lite,
        // and they are tagged TYPE_OUTSIDE_SETTINGS.
        if (CommonUtils2.getInstance().isFlip() && !CommonUtils2.getInstance().isLite()) {
            FlipStyleService flipStyleService = RouteNavigator.getService(FlipStyleService.class);
            if (flipStyleService != null) {
                List<SearchIndexableRaw> flipList = flipStyleService.getFlipGlobalSearchProvider().getRawDataToIndex(context, true);
                if (flipList == null) {
                    return cursor;
                }
                setSearchIndexableRawRef(cursor, flipList, TYPE_OUTSIDE_SETTINGS);
                searchIndexableRawList.addAll(flipList);
            }
        }

        // Setting-entrance rows need both the OS4 feature check and search support; a null list is
        // logged and ends the query before the AIGC section.
        if (OsVersionUtils.isFeatureForOS4() && CommonUtils2.getInstance().isSupportSearch(context)) {
            SettingEntranceService settingEntranceService = RouteNavigator.getService(SettingEntranceService.class);
            List<SearchIndexableRaw> settingEntranceList = settingEntranceService.getSettingEntranceGlobalSearchProvider().getRawDataToIndex(context, true);
            if (settingEntranceList == null) {
                ThemeLog.i(TAG, "settingEntranceList--settingEntranceList == null");
                return cursor;
            }
            ThemeLog.i(TAG, "settingEntranceList--settingEntranceList.size:" + settingEntranceList.size());
            setSearchIndexableRawRef(cursor, settingEntranceList, TYPE_GENERAL_SETTINGS);
            searchIndexableRawList.addAll(settingEntranceList);
        }

        // AIGC rows use the same gate as the entrance section, and a missing service or null list
        // is skipped.
        if (OsVersionUtils.isFeatureForOS4() && CommonUtils2.getInstance().isSupportSearch(context)) {
            AIGCService aigcService = RouteNavigator.getService(AIGCService.class);
            if (aigcService != null) {
                List<SearchIndexableRaw> settingEntranceList = aigcService.getAIGCGlobalSearchProvider().getRawDataToIndex(context, true);
                if (settingEntranceList != null) {
                    setSearchIndexableRawRef(cursor, settingEntranceList, TYPE_GENERAL_SETTINGS);
                    searchIndexableRawList.addAll(settingEntranceList);
                }
            }
        }

        // Only the cursor is returned; searchIndexableRawList mirrors the rows added but is not
        // part of the result.
        return cursor;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] strings) {
        // Produces a single-column cursor with one row per merged key, in provider order and with
        // duplicates kept.
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);

        List<String> nonIndexableKeys = getNonIndexableKeysFromProvider(getContext());
        for (String key : nonIndexableKeys) {
            Object[] values = new Object[SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS.length];
            values[0] = key;
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.P)
    public Cursor querySiteMapPairs() {
        Context context = getContext();
        // Site-map rows are filled by column name through RowBuilder.add, so the add order does
        // not matter; a name that is not among SITE_MAP_COLUMNS is skipped and that column stays
        // null.
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.SITE_MAP_COLUMNS);
        List<SearchIndexableSite> searchIndexableRawList = getSearchIndexableSiteFromProvider(context);
        for (SearchIndexableSite item : searchIndexableRawList) {
            cursor.newRow()
                    .add("parent_class", item.parentClass)
                    .add("child_class", item.childClass)
                    .add("parent_title", item.parentTitle)
                    .add("child_title", item.childTitle);
        }
        return cursor;
    }
}
