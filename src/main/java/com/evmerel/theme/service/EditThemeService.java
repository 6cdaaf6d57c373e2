/*
 * Contract for edit-theme features, extending IResProvider: opening the manager screen, scrolling
 * its fragment, AI subject checks, caching AI effect files, and a global search provider.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.search.Indexable;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import callback.SaveCacheCallback;

public interface EditThemeService extends IResProvider {
    void startEditThemeManagerActivity(Context context);

    void scrollToTop(Fragment editThemeOnlineFragment);
    void initAiByBitmap(Bitmap todoBitmap, ResultCallback callback);
    void getAiHasSubject(String displayBitmapPath, String previewName, boolean isThumb, ResultCallback resultCallback);

    void saveThemeAiCacheFile(String cacheAieffectBitmapPath, boolean isAieffectThumb, String previewName, boolean isOffical, SaveCacheCallback callback);

    /**
     * Both AI calls deliver their answer through this callback as a hasSubject flag instead of a
     * return value.
     */
    interface ResultCallback {
        void onResult(boolean hasSubject);
    }

    Indexable.SearchIndexProvider getThemeEditGlobalSearchProvider();

    boolean whenOriginUnlockNeedConvertDefault(ThemeWallpaperInfoInUse localWallpaperInfoForApply);
}
