/*
 * Registered with ARouter, it hands out the search index providers that the cute UI screens keep
 * in static fields, so global search can reach them without depending on those classes. Each call
 * returns the shared static provider, not a new object.
 */
package com.evmerel.theme;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.search.Indexable;
import com.evmerel.theme.activity.CuteIconStyleListActivity;
import com.evmerel.theme.activity.CuteThemePreviewActivity;
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment;
import com.evmerel.theme.fragment.CuteSettingWallpaperListFragment;
import com.evmerel.theme.fragment.CuteSettingsResListFragment;
import com.evmerel.theme.service.CuteResService;
import com.evmerel.theme.utils.OsVersionUtils;

@Route(path = "/BizCuteUI/CuteResServiceImpl")
public class CuteResServiceImpl implements CuteResService {
    @Override
    public void init(Context context) {
    }

    @Override
    public Indexable.SearchIndexProvider getCuteWallpaperGlobalSearchProvider() {
        // The version check runs on every call: when isSystemRom15Version is true the edit
        // wallpaper list's provider is used, otherwise the setting wallpaper list's provider.
        if (OsVersionUtils.isSystemRom15Version()) {
            return CuteEditWallpaperListFragment.SEARCH_INDEX_DATA_PROVIDER;
        } else {
            return CuteSettingWallpaperListFragment.SEARCH_INDEX_DATA_PROVIDER;
        }
    }

    @Override
    public Indexable.SearchIndexProvider getCuteThemeGlobalSearchProvider() {
        return CuteSettingsResListFragment.SEARCH_INDEX_DATA_PROVIDER;
    }


    @Override
    public Indexable.SearchIndexProvider getIconStyleGlobalSearchProvider() {
        return CuteIconStyleListActivity.SEARCH_INDEX_DATA_PROVIDER;
    }

    @Override
    public Indexable.SearchIndexProvider getFontDetailSearchProvider() {
        return CuteThemePreviewActivity.sHelper;
    }

}
