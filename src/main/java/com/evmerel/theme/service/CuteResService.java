/*
 * Declares, as an ARouter IProvider, four getters that each return an
 * Indexable.SearchIndexProvider for global search: one each for cute themes, cute wallpapers, icon
 * styles and font detail.
 */
package com.evmerel.theme.service;

import app.task.SearchIndexProvider;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.individualize.search.Indexable;

public interface CuteResService extends IProvider {
    Indexable.SearchIndexProvider getCuteThemeGlobalSearchProvider();

    Indexable.SearchIndexProvider getCuteWallpaperGlobalSearchProvider();
    Indexable.SearchIndexProvider getIconStyleGlobalSearchProvider();

    Indexable.SearchIndexProvider getFontDetailSearchProvider();
}
