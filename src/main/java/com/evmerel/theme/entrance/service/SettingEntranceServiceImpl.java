/*
 * Exposes the setting-entrance features through the SettingEntranceService interface under a route
 * path, so callers look the implementation up by that path rather than by class. Almost every
 * method forwards straight to static helpers in SettingEntranceUtil, so the class keeps no state
 * of its own, and init does nothing.
 */
package com.evmerel.theme.entrance.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.search.Indexable;
import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ContextUtils2;

import java.util.List;

import search.index.SearchIndexableSite;

import video.player.DataLoadCallback;

import app.dispatch3.FromSettingChecker;

@Route(path = "/FuncSettingEntrance/SettingEntranceServiceImpl")
public class SettingEntranceServiceImpl implements SettingEntranceService {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isSettingEntranceActivityOrIsFromSetting(Activity activity) {
        // An activity that fails the validity check skips every branch below, and the method
        // returns true for it.
        boolean isVd = ContextUtils2.isContextValid(activity);
        ThemeLog.nof("activity == " + isVd, "isSettingEntranceActivityOrIsFromSetting");
        if (isVd) {
            ThemeLog.nof(activity.getLocalClassName(), "isSettingEntranceActivityOrIsFromSetting 1");
            // A valid activity that implements FromSettingChecker gives the answer itself; any
            // other valid activity counts as not coming from settings and yields false.
            if (activity instanceof FromSettingChecker) {
                ThemeLog.nof(activity.getLocalClassName(), "isSettingEntranceActivityOrIsFromSetting 2");
                return (((FromSettingChecker) activity).isFromSetting());
            }
            ThemeLog.nof(activity.getLocalClassName(), "isSettingEntranceActivityOrIsFromSetting 3");
            return false;
        }
        return true;
    }

    @Override
    public Indexable.SearchIndexProvider getSettingEntranceGlobalSearchProvider() {
        // Returns the shared static provider, so every caller receives the same instance.
        return SettingEntranceUtil.SEARCH_INDEX_DATA_PROVIDER;
    }

    @Override
    public List<SearchIndexableSite> getWallpaperSiteMapToIndex(Context context) {
        return SettingEntranceUtil.getWallpeprSiteMapToIndex(context);
    }

    @Override
    public List<SearchIndexableSite> getThemeSiteMapToIndex(Context context) {
        return SettingEntranceUtil.getThemeSiteMapToIndex(context);
    }

    @Override
    public void getLocalGalleBex(boolean isFromCard, int iconAlbumPathType, DataLoadCallback themePicCallBack) {
        SettingEntranceUtil.getLocalGalleBex(isFromCard, iconAlbumPathType, themePicCallBack);
    }

    @Override
    public Bitmap dealBitmapBlur(Bitmap bitmap) {
        return SettingEntranceUtil.dealBlur(bitmap);
    }

    @Override
    public Bitmap getCardClockDefaultImage() {
        // Decodes a new Bitmap from the app's resources on each call; nothing is cached, so each
        // call allocates again.
        return BitmapFactory.decodeResource(ThemeApp.getInstance().getResources(), R.drawable.third_app_livewallpaper_default);
    }
}
