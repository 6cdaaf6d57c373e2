/*
 * An ARouter provider for the settings entry. It tells whether an Activity came from settings and
 * supplies global search providers and site maps for wallpapers and themes. It also gives a
 * default card clock image and a blur step, and loads data through DataLoadCallback.
 */
package com.evmerel.individualize.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.individualize.search.Indexable;

import annotation.AutoRegisterModule;

import java.util.List;

import search.index.SearchIndexableSite;

import video.player.DataLoadCallback;

@AutoRegisterModule
/**
 * description : Service
 */
public interface SettingEntranceService extends IProvider {


    /**
     * 判断是否是主題设置入口调用的Activity
     * @param activity
     * @return true 是主題设置入口调用的Activity， false  不是主題设置入口调用的Activity
     */
    boolean isSettingEntranceActivityOrIsFromSetting(Activity activity);

    Indexable.SearchIndexProvider getSettingEntranceGlobalSearchProvider();



    /**
     * Wallpaper and theme site maps are built separately, each for a Context, as typed
     * SearchIndexableSite lists.
     */
    List<SearchIndexableSite> getWallpaperSiteMapToIndex(Context context);

    List<SearchIndexableSite> getThemeSiteMapToIndex(Context context);

    Bitmap getCardClockDefaultImage();

    Bitmap dealBitmapBlur(Bitmap bitmap);

    /**
     * Returns void, so the loaded data reaches the caller only through callback.
     */
    void getLocalGalleBex(boolean isFromWeatherCard, int functionType, DataLoadCallback callback);

}
