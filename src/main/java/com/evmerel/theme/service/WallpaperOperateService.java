package com.evmerel.theme.service;

import themeeditor.WallpaperAppliedRelationCheck;
import app.themeeditor.ApplyChecker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import app.ixtavo.IxtaVoClientCallback;
import app.wallpaper3.ApplyInfoComparator;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import com.evmerel.theme.apply.ApplyCallback;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Extending ARouter's IProvider lets callers obtain this service through ARouter rather than
 * holding an implementation directly.
 */
public interface WallpaperOperateService extends IProvider {
    /**
     * TYPE_* (0, 1, 2) and APPLY_TYPE_* (201, 202) are separate number ranges, so a value from one
     * set never equals a value from the other.
     */
    int TYPE_STATIC = 1;
    int TYPE_LIVE = 2;

    int TYPE_DEFAULT = 0;
    int APPLY_TYPE_STATIC = 201;
    int APPLY_TYPE_LIVE = 202;

    ThemeWallpaperInfoInUse getWallpaperInfoFromSettings(String wallpaperType, ThemeWallpaperInfoInUse item);
    String getThemeWallpaperInfo(String itemId, String resId, String name, int from);
    String getThemeWallpaperInfoFromThemeItem(ThemeItem item);
    boolean isTryUseWallPaperByInfo(ThemeWallpaperInfo themeWallpaperInfo);
    /**
     * 每个壁纸将其自身都应用到本地的方法
     * @param path
     * @param callback
     */
    void setWallpaper(String path, ApplyCallback callback);
    void setWallpaper(ThemeWallpaperInfo themeWallpaperInfo);
    /**
     * 返回默认壁纸图片的Bitmap
     * @return 默认壁纸图片的Bitmap
     */
    Bitmap getDefaultWallpaperImg(int type);

    /**
     * 获取指定屏幕的默认壁纸，并按照指定的路径自动保存图片
     * @param type 壁纸类型
     * @param path 保存的路径
     */
    void saveDefaultWallpaperImgToFile(int type, String path);

    /**
     * 获取指定屏幕的默认壁纸对应的信息
     * @param info 壁纸信息
     * @return 壁纸信息的Json串
     */
    String getDefaultWallpaperInfo(@NonNull ThemeWallpaperInfo info);

    /**
     * 获取当前使用的指定屏幕的壁纸信息
     * @param screen 屏幕类型
     * @return 当前使用的壁纸信息
     */
    String getWallpaperInfoInUse(int screen);
    /**
     * Same query as the three-argument form below, minus its type; part selects the front or back
     * screen as documented there.
     */
    String getWallpaperInfoInUse(int screen, int part);

    /**
     * 获取当前使用的指定屏幕的壁纸信息
     * @param screen 屏幕类型
     * @param part 前后屏
     * @return 当前使用的壁纸信息
     */
    String getWallpaperInfoInUse(int screen, int part, int type);
    /**
     * 获取当前使用的指定屏幕的壁纸图片
     * @param screen 屏幕类型
     * @return 当前使用的壁纸编码
     */
    ParcelFileDescriptor getWallpaperImgInUse(int screen);
    /**
     * The part argument here and in the overloads below has the same front/back meaning as in
     * getWallpaperInfoInUse.
     */
    ParcelFileDescriptor getWallpaperImgInUse(int screen, int part);

    /**
     * 获取当前使用的指定屏幕的壁纸图片
     * @param screen 屏幕类型
     * @param isPreLoadCall 是否为预加载调用
     * @return 当前使用的壁纸编码
     */
    ParcelFileDescriptor getWallpaperImgInUse(int screen, int part, boolean isPreLoadCall);

    /**
     * 获取截取后的宽屏图片
     * @param screen 屏幕类型
     * @return 当前使用的壁纸编码
     */
    ParcelFileDescriptor getWallpaperImgInUse(int screen, int part, int type);
    /**
     * 检查宽屏图片是否可用
     * @param screen 屏幕类型
     * @param part 前后屏
     */
    boolean isWidescreenWallpaper(int screen, int part);

    /**
     * Returns the wide-screen rect as a JSONArray; cropWideCropBitmap takes a JSONArray of the
     * same type together with the bitmap to cut.
     */
    JSONArray calculatorWideScreenRect(int wallpaperWidthOut, int wallpaperHeightOut, int orientation);
    Bitmap cropWideCropBitmap(Bitmap b, JSONArray array);

    void mergeAndApplyWallpaper(HashMap<Integer, ThemeWallpaperInfoInUse> themeWallpaperInfoInUseHashMap, ApplyInfoComparator wallpaperMergeCallback, IxtaVoClientCallback mThemeSourceCallback, boolean hide);

    /**
     * 检查路径下的静态壁纸是否被分屏应用关系捆绑。
     * @param path 壁纸文件的路径
     * @return 检查结果是否捆绑
     */
    boolean isBindWallpaper(String path, String resId);

    /**
     * Two ways to get a live wallpaper's subtype: from file path plus resource id, or from the
     * wallpaper class name, each with a fold flag.
     */
    int getLiveWallpaperSubType(String path, String resId, boolean foldPreviewMode);
    int getLiveWallpaperSubType(String className, boolean mIsMainScreenFolded);

    int getSupportApplyType(ThemeItem themeItem);

    WallpaperAppliedRelationCheck getWallpaperAppliedRelationCheck(ApplyChecker appliedRelationParam);

    /**
     * 获取第三方APP的静态壁纸包名
     * @param screen 静态壁纸应用到的屏幕
     * @return 第三方APP的静态壁纸包名
     */
    String getThirdAppStaticWallpaperPackageName(int screen);

    void saveWallpaperForLockPreview(ThemeWallpaperInfoInUse wallpaperInfo);

    Drawable getLockPre(Context mContext, boolean isFold, boolean isLock);
}
