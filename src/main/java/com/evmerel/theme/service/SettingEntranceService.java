/*
 * ARouter provider for the settings entrance: a global search provider, theme and wallpaper site
 * maps for indexing, and a default card clock image.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.search.Indexable;
import com.evmerel.theme.search.SearchIndexableSite;

import java.util.List;

@Keep
public interface SettingEntranceService extends IProvider {

    Indexable.SearchIndexProvider getSettingEntranceGlobalSearchProvider();

    List<SearchIndexableSite> getThemeSiteMapToIndex(Context context);

    List<SearchIndexableSite> getWallpaperSiteMapToIndex(Context context);

    Bitmap getCardClockDefaultImage();
}
