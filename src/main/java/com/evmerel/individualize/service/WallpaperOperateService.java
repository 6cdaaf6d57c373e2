/*
 * An ARouter provider for wallpaper operations shared across modules. It sets wallpapers from an
 * info or a path, and answers whether a wallpaper is bound, in use, wide-screen or replaceable. It
 * also builds wallpaper info strings from paths, ids or ThemeItems, reads in-use and default
 * images as Bitmaps, notifies live wallpaper changes and merges apply requests. Some overloads add
 * a lock-screen or thumbnail switch to a shorter form, as getWallpaperImgInUse and
 * getWallpaperInfoInUse do.
 */
package com.evmerel.individualize.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import themeeditor.WallpaperAppliedRelationCheck;
import app.themeeditor.ApplyChecker;

import java.util.ArrayList;
import java.util.HashMap;

import app.wallpaper3.ApplyInfoComparator;
import app.wallpaper3.ApplyStateListener;
import app.wallpaper3.WallpaperApplyCallback;

import org.json.JSONArray;

/**
 * description : WallpaperOperateService
 */
public interface WallpaperOperateService extends IProvider {

    /**
     * One of two setWallpaper overloads. This one takes an info bean and returns nothing.
     * setWallpaper(String, WallpaperApplyCallback) takes a path and reports through a callback.
     */
    void setWallpaper(ThemeWallpaperInfo wallpaperInfo);

    ThemeWallpaperInfoInUse getKeyguardPictureInfoAboveWallpaper();

    /**
     * The two isBindWallpaper overloads test different inputs. This one takes an apply scheme and
     * a package name. The other takes type, key, package name and system theme key.
     */
    boolean isBindWallpaper(String applyScheme, String resPackageName);

    /**
     * Is tabs bind with wallpaper?
     *  @param mode
     */
    boolean isBindWallpaperApplied(int mode);

    boolean isDeformerWallpaperApplied();

    boolean isScreenBindWallpaperApplied();


    String getThemeThirdStaticWallpaperPath(ThemeWallpaperInfo themeWallpaperInfo);

    boolean isWallpaperInUse(int type, String resPackageName, int applyType);

    boolean isWidescreenWallpaper(int type);

    void setWallpaper(String path, WallpaperApplyCallback callback);

    boolean isBindWallpaper(int type, int key, String resPackageName, String systemThemeKeyNew);

    boolean isTryUseWallPaperByInfo(ThemeWallpaperInfo localInfo);

    /**
     * Both getThemeWallpaperInfo overloads return a String but order their arguments differently.
     * Here path comes first and resId second. In the other, resId is first and path third, so
     * swapped Strings still compile.
     */
    String getThemeWallpaperInfo(String path, String resId, String pkgName, int applyTarget);

    String getThemeWallpaperInfo(String resId, String name, String path, int id, boolean wideScreen);

    String getThemeWallpaperInfoFromThemeItem(ThemeItem currentRes);

    String getThemeWallpaperInfoFromThemeItem(ThemeItem localItem, boolean unLockScreen);

    Bitmap getWallpaperImgInUse(int type);

    /**
     * Longer form of getWallpaperImgInUse(int), adding an int lock value and a lockThumb flag.
     */
    Bitmap getWallpaperImgInUse(int type, int lock, boolean lockThumb);

    String getWallpaperInfoInUse(int type);

    /**
     * Longer form of getWallpaperInfoInUse(int), adding an isResLock flag.
     */
    String getWallpaperInfoInUse(int type, boolean isResLock);

    void setSysDefaultStaticWallpaper(int type, int key, int xspaceId, WallpaperApplyCallback callback);

    boolean isBindWallpaperSupportBreakBind(ThemeWallpaperInfo wallpaperInfo);

    String getThirdAppStaticWallpaperPackageName(int type);


    String getOnlineWallpaperFirstFrame(ThemeItem item);

    /**
     * Takes and returns raw ArrayLists alongside a String array, so element types are not checked
     * at compile time.
     */
    ArrayList filterSpecialWallpaper(ArrayList wallPapers, String[] strings);

    boolean checkWallpaperCanBeReplaced(boolean isHttpUrl, int applyTarget, String bundleResPackageName, String zipPath);

    boolean isPhoneSupportMultiEngine(Context context);

    int getLiveWallpaperSubType(String resPackageName, String onlineId, boolean multiEngine);

    boolean isBroadcastContainsLockChange(Intent intent);

    WallpaperAppliedRelationCheck getWallpaperAppliedRelationCheck(ApplyChecker checker);

    /**
     * Two ways to notify: explicit type, addToHome and subType ints here, or a single
     * ThemeWallpaperInfoInUse in the next overload.
     */
    void notifyLiveWallpaperChanged(Context context, int type, int addToHome, int subType);

    void notifyLiveWallpaperChanged(Context context, ThemeWallpaperInfoInUse localInfo);

    boolean isSupportSingleUnlockLiveWallpaper();

    void adjustLivePhotoWallpaperPathInfo(ThemeWallpaperInfo wallpaperInfoInUse, int type);

    /**
     * The last two arguments are zipPath then bundleResPackageName. checkWallpaperCanBeReplaced
     * takes the same pair in the opposite order, and both are Strings, so a swap would still
     * compile.
     */
    int getSupportApplyType(int lockVideo, int useLiveThumb, int applyTarget, String zipPath, String bundleResPackageName);

    /**
     * Returns void, so the merge result reaches the caller only through iCallback. The observer
     * map is raw.
     */
    void mergeAndApplyWallpaper(HashMap observer, ApplyInfoComparator
            applyInfoComparator, IxtaVoClientCallback iCallback, boolean flag);

    void saveToEditTheme(
            Context context,
            EditThemeRelateItemBean editThemeRelateItemBean,
            ApplyStateListener applyStateListener);

    void saveWallpaperForLockPreview(ThemeWallpaperInfoInUse selectInfo);

    boolean needRestartEngine(Context context, ThemeWallpaperInfoInUse selectInfo);

    boolean setSpecialLiveWallpaper(ThemeWallpaperInfoInUse info, WallpaperApplyCallback callback);



    void saveDefaultWallpaperImgToFile(int type, String fileName);

    Drawable getLockPre(Context context, boolean isLivePagerScreen, boolean previewDefault);

    Bitmap getDefaultWallpaperImg(int type);

    boolean isScreenBindWallpaper(int type, int mCurrentBasePosition, String mBasePath);

    String getDefaultWallpaperInfo(ThemeWallpaperInfo info);

    /**
     * Returns a JSONArray of the same type that cropWideCropBitmap takes as rectArray, so the
     * result can be passed straight into that call.
     */
    JSONArray calculatorWideScreenRect(int getWidth, int getHeight, int width, int height);

    Bitmap cropWideCropBitmap(Bitmap raw, JSONArray rectArray);

    boolean verifyResByWallPaperInfo(ThemeWallpaperInfo data);

    void adjustThemeThirdStaticWallpaperPath(ThemeWallpaperInfo themeWallpaperInfo, int i, int themeType);

}
