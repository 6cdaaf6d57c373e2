/*
 * Provider contract for live wallpaper operations. It lists local, downloaded, flip-screen and
 * system items, applies one, installs its apk, and builds a launch Intent for a list position.
 * Applying comes in three forms: two startApplyLiveWallpaper overloads that report through
 * callbacks, one of which also takes an InstallStateCallback, and
 * startApplyWallpaperWithApplyType, which returns a ResApplyManager.Result directly. Both
 * installLiveWallpaperApk overloads return an RxJava Disposable. The caller holds that handle and
 * can dispose it to cancel the running work.
 */
package com.evmerel.individualize.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.ArrayMap;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.IResProvider;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.wallpaper3.InstallStateCallback;
import app.wallpaper3.WallpaperApplyCallback;

/**
 * description : 动态壁纸接口统一管理
 */
public interface LiveWallpaperService extends IResProvider {

    /**
     * Returns a raw ArrayList, like the other list getters here, so element types are not checked
     * at compile time.
     */
    ArrayList getLocalLiveWallpaper();

    ArrayMap getBoxLiveServiceMetaDatas();

    void startApplyLiveWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo,
            boolean hasLiveWallpaper, InstallStateCallback callback,
            WallpaperApplyCallback applyCallback);

    /**
     * The shorter overload has no InstallStateCallback, so the WallpaperApplyCallback is the only
     * channel back.
     */
    void startApplyLiveWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo,
            boolean hasLiveWallpaper, WallpaperApplyCallback callback);

    /**
     * Applies the item at once with the given apply type and returns the result; no callback.
     */
    com.evmerel.theme.apply.ResApplyManager.Result startApplyWallpaperWithApplyType(Context context, ThemeItem themeItem,
            int applyType, com.evmerel.theme.common.ThemeConstants.LIVEWALLPAPER_APPLYFROM applyFrom);

    ArrayList getDownloadLiveWallpaper();

    /**
     * The one-type form, next to an overload that also takes bootFlag and packageVersion.
     */
    boolean setSystemDefLiveWallpaperIfNeed(Context context, int type);

    /**
     * @param context 目标context
     * @param bootFlag 是否开机单次才调用
     * @param packageVersion 调用此rom的版本
     * @param type 类型
     * @return
     */
    boolean setSystemDefLiveWallpaperIfNeed(Context context, int bootFlag, int packageVersion,
            int type);

    ArrayList getFlipLocalLiveWallpaper();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * pos and positionOffset are passed separately, along with list, load, data-gather and paging
     * info, to build the returned Intent.
     */
    Intent getStartLiveWallpaperIntentFold(Context mContext, ResListUtils.ResListInfo mResListInfo,
            ResListUtils.ResListLoadInfo mLoadInfo,
            DataGatherUtils.DataGatherInfo mDataGatherInfo, int pos, int positionOffset,
            ThemeItem item,
            NetworkUtils.PageListInfo pageListInfo);

    Map getPreviewUrls(ThemeItem item);

    String getString(String key);

    String getStringKey(String key, int listType, String category, boolean isEdit,
            boolean isBatchEdit);

    /**
     * 获取动态壁纸在线模式的类型
     */
    int getMultiServiceType(String uid);

    ArrayList loadSystemLiveWallpaper();

    /**
     * The two install overloads differ in their flags. This one takes isInstalled and
     * needNewLiveWallpaperUrl, and the other takes noInstall. Both end with ignoreLoading.
     */
    Disposable installLiveWallpaperApk(Context mContext, ThemeItem localItem,
            ApplyThemeUtils.InstallCallback mInstallCallback, boolean isInstalled,
            boolean needNewLiveWallpaperUrl, boolean ignoreLoading);

    /**
     * The caller must hold the returned Disposable to be able to cancel this install.
     */
    Disposable installLiveWallpaperApk(Context mContext, ThemeItem downloadItem,
            ApplyThemeUtils.InstallCallback mInstallCallback, boolean noInstall,
            boolean ignoreLoading);

    List getBoxLiveWallpaperInnerRes();

    ThemeItem getLocalLiveWallpaperItemFromInnerApk(ThemeItem item);

    void checkApkResMultilingual(ThemeItem item);

    boolean wallpaper3DSupport(Context context);

    void delayNotifySuccessIfOnlineWallpaper(ThemeWallpaperInfoInUse wallpaperInfoInUse);

    void releaseLiveWallpaperApplyHelperRes();

    String getOfficeThemeNameByStringId(Context context, ThemeItem item);
}
