/*
 * Collects, once in the constructor, the classes that global search indexes, and returns them
 * through getProviderValues. ResListActivity is always added. The others depend on region, ROM
 * version, device type and CommonUtils2 flags, and most of them also need isSupportSearch. Each
 * optional group sits in its own try block, so an exception skips the rest of that group while
 * earlier additions stay.
 */
package com.evmerel.theme.search;

import android.app.Dialog;
import android.content.Context;

import com.evmerel.individualize.search.Indexable;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.activity.CuteIconStyleListActivity;
import com.evmerel.theme.activity.CuteThemePreviewActivity;
import com.evmerel.theme.activity.PreviewSearchProvider;
import com.evmerel.theme.aigc.utils.AIGCUtil;
import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.font.FontSizeBig;
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment;
import com.evmerel.theme.fragment.CuteSettingWallpaperListFragment;
import com.evmerel.theme.fragment.CuteSettingsResListFragment;
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 整理索引列表
 */
public class SearchIndexableResourcesMobile implements SearchIndexableResources {

    /**
     * getProviderValues hands out this set itself, so callers see any later addIndex calls and can
     * change the set.
     */
    private final Set<Class> mProviders = new HashSet<>();
    public SearchIndexableResourcesMobile (Context context) {
        addIndex(ResListActivity.class);
        // Added on overseas devices, or on any device whose ROM is not the 13.5 version.
        if (DeviceTypeUtils.isOverseas()
            || !OsVersionUtils.isSystemRom135Version()) {
            addIndex(FontSizeBig.class);
        }

        if (CommonUtils2.getInstance().isFlip() && !CommonUtils2.getInstance().isLite()) {
            try {
                // Looked up by name, so when the class is absent, ClassNotFoundException is caught
                // and no flip entry is added.
                Class<?> mediaPickFlipStyleActivity = Class.forName("com.evmerel.theme.flip.view.FlipStyleMainActivity");
                addIndex(mediaPickFlipStyleActivity);
            } catch (Exception e) {
            }
        }

        if (CommonUtils2.getInstance().isSupportSearch(context)) {
            try {
                Dialog dialog = SettingEntranceActivity.currentDialog;
                // If a later line in this block throws, the classes already added here stay in the
                // set.
                addIndex(SettingEntranceActivity.class);
                String fragmentTit3le = CuteSettingsResListFragment.TAG;
                addIndex(CuteSettingsResListFragment.class);
                // At most one wallpaper fragment is indexed: the edit list on ROM 15, and the
                // setting list otherwise.
                if (OsVersionUtils.isSystemRom15Version()) {
                    Indexable.SearchIndexProvider fragmentIntrduction3 = CuteEditWallpaperListFragment.SEARCH_INDEX_DATA_PROVIDER;
                    addIndex(CuteEditWallpaperListFragment.class);
                } else {
                    int recomViewname3layout = CuteSettingWallpaperListFragment.RECOMMEND_VIEW_KEY;
                    addIndex(CuteSettingWallpaperListFragment.class);
                }
            } catch (Exception e) {

            }
        }

        // Logs the set as it stands before the OS-dependent groups below; the final set is logged
        // at the end.
        ThemeLog.e("SearchIndexableResourcesMobile", "SearchIndexableResourcesMobile providers: " + mProviders);

        // Skipped on pads, even when search is supported.
        if (OsVersionUtils.isFeatureForOS4() && CommonUtils2.getInstance().isSupportSearch(context) && !CommonUtils2.getInstance().isPad()) {
            try {
                Indexable.SearchIndexProvider recomViewname3 = AIGCUtil.SEARCH_INDEX_DATA_PROVIDER;
                addIndex(AIGCUtil.class);
            } catch (Exception e) {

            }
        }

        if (OsVersionUtils.isSystemRom15Version() && CommonUtils2.getInstance().isSupportSearch(context)) {
            try {
                ThemeEditerActivity.Companion companion = ThemeEditerActivity.Companion;
                addIndex(ThemeEditerActivity.class);
            } catch (Exception e) {

            }
        }

        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isSupportSearch(context)) {
            try {
                PreviewSearchProvider recomViewname3layout = CuteThemePreviewActivity.sHelper;
                addIndex(CuteThemePreviewActivity.class);
            } catch (Exception e) {

            }
        }
        if (CommonUtils2.getInstance().isSupportSearch(context) && CommonUtils2.getInstance().isSupportIcons()) {
            try {
                CuteIconStyleListActivity.Companion iconCompanion = CuteIconStyleListActivity.Companion;
                addIndex(CuteIconStyleListActivity.class);
            } catch (Exception e) {

            }
        }

        ThemeLog.e("FlipGlobalSearch", "SearchIndexableResourcesMobile providers: " + mProviders);
    }

    @Override
    public void addIndex(Class clazz) {
        // A class added twice is stored once, and the set keeps no insertion order.
        mProviders.add(clazz);
    }

    @Override
    public Collection<Class> getProviderValues() {
        return mProviders;
    }
}
