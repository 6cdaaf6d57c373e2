/*
 * Contract for live wallpapers, extending IResProvider. It lists system, local, downloaded, flip
 * and box items, and builds items from an inner APK or an itz path. It also starts preview
 * screens, installs wallpaper APKs, and applies or restores wallpapers. Apply calls either report
 * through an ApplyCallback or return a ResApplyManager.Result.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.evmerel.theme.apply.ApplyCallback;
import app.init.OneShotHideable;

public interface LiveWallpaperService extends IResProvider {
    public boolean isLocalLiveWallpaperPreview(Activity activity);
    public boolean isResVideoDetailActivity(Activity activity);
    public ArrayList<ThemeItem> loadSystemLiveWallpaper();

    public ArrayList<ThemeItem> getLocalLiveWallpaper();

    public ThemeItem getLocalLiveWallpaperItemFromInnerApk(ThemeItem themeItem);
    /**
     * Returns an item for a file path, with flags for whether the path is an itz package and
     * whether it is inner.
     */
    public ThemeItem getLocalLiveWallpaperItemFromItz(String path, boolean isItz, boolean isInner);

    public int getMultiServiceType(String resId);
    public String getLockPreviewPath(ThemeItem item);

    /**
     * systemDefWallpaperIsLive asks about the system default wallpaper. The two
     * setSystemDefLiveWallpaperIfNeed overloads return booleans, and the longer one also takes a
     * video wallpaper type and an apply destination flag.
     */
    boolean systemDefWallpaperIsLive(Context context, boolean isOnlineWallpaper);
    boolean setSystemDefLiveWallpaperIfNeed(Context context, int mCurrentWallpaperType);
    boolean setSystemDefLiveWallpaperIfNeed(Context context, int mCurrentWallpaperType, int mCurrentVideoWallpaperType, int applyDestFlag);
    /**
     * Returns an Intent rather than starting the screen itself. The Intent is built from the list,
     * load, gather and page info plus the current position, page and item.
     */
    public Intent getStartLiveWallpaperIntentFold(Context context, ResListUtils.ResListInfo resListInfo,
                                                  ResListUtils.ResListLoadInfo listLoadInfo,
                                                  DataGatherUtils.DataGatherInfo gatherInfo, int mCurrentPosition, int currentPage,
                                                  ThemeItem mResItem, NetworkUtils.PageListInfo listPageInfo);
    /**
     * Takes the full description of a resource to apply: package, file, apply and resource types,
     * title, id, the install-from-uri flag, destination, and source.
     */
    void setApplyResInfo(String packageName, String filePath, int applyType, int resType, String title,
                         int resId, boolean installFromUri, int applyDestination, int applyDestType, int from);
    /**
     * These four apply calls return nothing and report through the ApplyCallback. The second
     * overload adds an online-resource flag, and the WitInfo variants take a ThemeWallpaperInfo
     * instead of an item.
     */
    void startApplyWallpaper(Context context, ThemeItem themeItem, ThemeConstants.LIVEWALLPAPER_APPLYFROM applyfrom, ApplyCallback applyCallback);
    void startApplyWallpaper(Context context, ThemeItem themeItem, ThemeConstants.LIVEWALLPAPER_APPLYFROM lockscreen, boolean isOnlineResApply, ApplyCallback applyCallback);
    void startApplyWallpaperWitInfo(Context context, ThemeWallpaperInfo inUseInfo, int applyType, ThemeConstants.LIVEWALLPAPER_APPLYFROM applyfrom, ApplyCallback applyCallback);
    void startApplyFoldWallpaperWitInfo(Context context, ThemeWallpaperInfo inUseInfo, int resultApplyType, int resultOperation, ThemeConstants.LIVEWALLPAPER_APPLYFROM applyFrom, ApplyCallback applyCallback);

    /**
     * Installs the live wallpaper APK of an item and reports through the install callback. The
     * io.reactivex.disposables.Disposable it returns is handed to the caller.
     */
    io.reactivex.disposables.Disposable installLiveWallpaperApk(Context context, ThemeItem listItem,
                                                                        com.evmerel.theme.apply.ApplyThemeUtils.InstallCallback callback, boolean needCheckExist, boolean disableAnim);

    /**
     * Returns a preview fragment for an Intent, with a OneShotHideable listener passed in.
     */
    public Fragment provideOneShotLiveWallpaperPreviewFragment(Intent intent, OneShotHideable previewListener);
    /**
     * Unlike the startApply calls, restoreByWallpaperInfo and startApplyWallpaperWithApplyType
     * return a ResApplyManager.Result; restore also takes an ApplyCallback.
     */
    public ResApplyManager.Result restoreByWallpaperInfo(Context context, ThemeWallpaperInfoInUse inUseInfo, ApplyCallback applyCallback);
    public Map<String, String> getPreviewUrls(ThemeItem item);
    public ArrayList<ThemeItem> getDownloadLiveWallpaper();

    public ResApplyManager.Result startApplyWallpaperWithApplyType(Context context, ThemeItem mThemeItem, int currentWallpaperType, final ThemeConstants.LIVEWALLPAPER_APPLYFROM applyFrom);

    /**
     * Takes the full list context, start position, page index and data list for starting a video
     * preview.
     */
    public void startResVideoPreview(Context context, ResListUtils.ResListInfo mResListInfo, ResListUtils.ResListLoadInfo mResListLoadInfo, DataGatherUtils.DataGatherInfo mDataGatherInfo, int startPosition, int pageIndex, ArrayList<ThemeItem> mDatas, NetworkUtils.PageListInfo mPageListInfo, int mResType);

    public ArrayList<ThemeItem> getFlipLocalLiveWallpaper();

    public List<ThemeItem> getBoxLiveWallpaperInnerRes();
}
