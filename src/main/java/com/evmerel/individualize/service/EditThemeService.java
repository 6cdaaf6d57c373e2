/*
 * Provider contract for the theme-editing module. It covers AI work on images reported through
 * ResultCallback, cache and thumbnail saving, and an unlock style get and set. It also has
 * activity and configuration hooks and the entry points that give other modules its global search
 * provider and local-scan description.
 */
package com.evmerel.individualize.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.evmerel.individualize.search.Indexable;
import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.ThemeStateListener;
import com.evmerel.theme.service.IResProvider;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.file.FileSaveCallback;

import com.evmerel.theme.themeEditer.utils.ResultCallback;

/**
 * description : EditThemeService
 */
public interface EditThemeService extends IResProvider {

    /**
     * The result of the save reaches the caller through the FileSaveCallback, not a return value.
     */
    void saveThemeAiCacheFile(String themeId, boolean online, String methodName, FileSaveCallback callback);

    void scrollToTop(Fragment hoverManager);

    int onConfChangeDeepState();

    /**
     * Setter half of a pair with getUnlockStyle over the same String value.
     */
    void setUnlockStyle(String unlockStyle);

    void initCloudMeshAlgoVersion();

    void onAnotherThemeActivityStarted(Activity activity, ThemeStateListener listener);

    boolean whenOriginUnlockNeedConvertDefault(ThemeWallpaperInfoInUse wallpaperInfoInUse);

    String getUnlockStyle();

    void initDalteTra();

    /**
     * Both AI calls return void and report only through ResultCallback.
     */
    void initAiByBitmap(Bitmap bitmap, ResultCallback callback);

    void getAiHasSubject(String imagePath, String dstImagePath, boolean cacheResult, ResultCallback callback);

    void saveShadowThumb(String themeFileInCameraPath, String systemThemeKey, boolean flag);

    void startEditThemeManagerActivity(Context context);

    //定义进入编辑主题搜索实现类的method
    Indexable.SearchIndexProvider getThemeEditGlobalSearchProvider();

    IResLocalScan provideResLocalScanDesc();
}
