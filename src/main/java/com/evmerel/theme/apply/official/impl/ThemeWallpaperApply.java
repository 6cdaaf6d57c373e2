/*
 * Sets the wallpaper bundled with a theme. The constructor accepts the given
 * ThemeWallpaperInfoInUse or, when it is missing or has type <= 0, rebuilds it. It builds it from
 * the theme's category-2 related item through WallpaperOperateService, or from fixed type-9
 * values. apply finds the default desktop and lock images under the theme's official wallpaper
 * folder, unzipping the content zip if either is missing. It fills in the paths and screen range
 * and passes the info to setWallpaper. executeEnd persists the disassemble items keyed by 109, 113
 * and 110 with 114.
 */
package com.evmerel.theme.apply.official.impl;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import app.service.RouteNavigator;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.io.File;
import java.util.List;

import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

public class ThemeWallpaperApply implements Apply {
    private static final String TAG = "ThemeWallpaperApply";
    /**
     * Never null after construction, because a missing value is replaced with an empty instance.
     */
    private final ThemeWallpaperInfoInUse themeWallpaperInfoInUse;
    private final ThemeItem themeItem;
    private final List<DisassembleApplyItem> mDisassembleApplyItems;

    public ThemeWallpaperApply(ThemeItem themeItem, ApplyParams params, ThemeWallpaperInfoInUse themeWallpaperInfoInUse){
        this.themeItem = themeItem;
        // Rebuilds only when there is a theme item and the given info is absent or has type 0 or
        // below; otherwise the caller's info is used unchanged.
        if (themeItem != null && (themeWallpaperInfoInUse == null || themeWallpaperInfoInUse.type <= 0)) {
            themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();

            ThemeItem wallpaperItem = null;
            List<ThemeItem> allItems = themeItem.getRelatedResItems();
            if (allItems != null && !allItems.isEmpty()) {
                // The first related item with category 2 wins, and it inherits the theme's default
                // flag before its wallpaper info is requested.
                for (ThemeItem item : allItems) {
                    if (item.getCategory() == 2) {
                        wallpaperItem = item;
                        wallpaperItem.setDefault(themeItem.isDefault());
                        break;
                    }
                }
            }
            String wallPaperPath = "";
            if (wallpaperItem != null) {
                wallPaperPath = RouteNavigator.getService(WallpaperOperateService.class)
                        .getThemeWallpaperInfoFromThemeItem(wallpaperItem);
            }
            // A non-empty JSON string from the service is parsed into the info, which is then
            // marked type 2.
            if (!TextUtils.isEmpty(wallPaperPath)) {
                themeWallpaperInfoInUse = JsonUtils2.json2Bean(wallPaperPath, ThemeWallpaperInfoInUse.class);
                themeWallpaperInfoInUse.type = 2;
            } else {
                // With no JSON, the fallback is type 9, subType 6 and custom property 1. On a ROM
                // 16 version the 0x10 bit is ORed in, giving 0x11.
                themeWallpaperInfoInUse.type = 9;
                themeWallpaperInfoInUse.subType = 6;
                themeWallpaperInfoInUse.wallpaperCustomProperty = 1;
                if (OsVersionUtils.isSystemRom16Version()) {
                    themeWallpaperInfoInUse.wallpaperCustomProperty |= 0x10;
                }
            }
            // Rebuilt info always gets applyType 3, so it never hits the -1 skip in apply.
            themeWallpaperInfoInUse.applyType = 3;
            ThemeLog.d(TAG, "themeWallpaperInfoInUse is null to regain data: " + themeWallpaperInfoInUse);

            // from equal to 1 gives scene 5; any other value gives 2.
            if (params.getFrom() == 1) {
                themeWallpaperInfoInUse.applyScene = 5;
            } else {
                themeWallpaperInfoInUse.applyScene = 2;
            }

            // Fills in the resource id from the theme item when the parsed JSON left it empty.
            if (TextUtils.isEmpty(themeWallpaperInfoInUse.id.resId)) {
                themeWallpaperInfoInUse.id.resId = themeItem.getResId();
            }
        }
        themeWallpaperInfoInUse = themeWallpaperInfoInUse == null ? new ThemeWallpaperInfoInUse() : themeWallpaperInfoInUse;
        this.themeWallpaperInfoInUse = themeWallpaperInfoInUse;
        mDisassembleApplyItems = params.getDisassembleApplyItems();
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // True when the theme is a default one and the OS needs the system default wallpaper, or
        // when the theme path is a customized theme.
        themeWallpaperInfoInUse.isDefaultWallpaper = (themeItem.isDefault() && WallpaperHelper.isNeedSystemDefaultWallpaperForOS20()) || ThemeFileUtils2.isCustomizedTheme(themeItem.getPath());
        ThemeLog.i(TAG, themeItem.getName() + " is default " + themeWallpaperInfoInUse.isDefaultWallpaper);
        // 存储壁纸路径
        String defaultWallpaper = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator + "default_wallpaper.png";
        String defaultLockWallpaper = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator + "default_lock_wallpaper.png";

        //壁纸文件不存在时，尝试解压zip包
        if (!MiscHelpers.fileExists(defaultWallpaper) || !MiscHelpers.fileExists(defaultLockWallpaper)) {
            String themeContentPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator; //解压路径
            String contentZipPath = themeContentPath + ThemeConstants.FOLDER_OFFICIAL + ThemeConstants.ZIP_SUFFIX; //zip路径
            if (MiscHelpers.fileExists(contentZipPath)) {
                ResDownloadManager.unzipContentZip(themeContentPath, contentZipPath);
                ThemeLog.i(TAG, "content zip : " + contentZipPath);
            }
            if (!MiscHelpers.fileExists(defaultWallpaper)) {
                c_2.q("default_wallpaper doesn't exists, file : ", defaultWallpaper, TAG);
            }
            if (!MiscHelpers.fileExists(defaultLockWallpaper)) {
                c_2.q("default_lock_wallpaper doesn't exists, file : ", defaultLockWallpaper, TAG);
            }
        }

        ThemeWallpaperInfo.WallpaperPath wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
        wallpaperPath.wallpaperDesktopPath = defaultWallpaper;
        wallpaperPath.wallpaperLockPath = defaultLockWallpaper;
        // The default screen range is 1001. On a foldable it becomes 1003, and the secondary
        // screens reuse the same two images.
        themeWallpaperInfoInUse.screenRange = 1001;
        if (CommonUtils2.getInstance().isFold()) {
            wallpaperPath.wallpaperSecondaryDesktopPath = defaultWallpaper;
            wallpaperPath.wallpaperSecondaryLockPath = defaultLockWallpaper;
            themeWallpaperInfoInUse.screenRange = 1003;
        }

        themeWallpaperInfoInUse.wallpaperPath = wallpaperPath;

        ThemeLog.d(TAG, "final themeWallpaperInfoInUse: " + themeWallpaperInfoInUse);

        // Only an applyType of -1 skips setting the wallpaper; the chain proceeds either way.
        if (themeWallpaperInfoInUse.applyType != -1) {
            RouteNavigator.getService(WallpaperOperateService.class).setWallpaper(themeWallpaperInfoInUse);
        }

        return chain.proceed();
    }

    @Override
    public void executeEnd(Response response) {
        // Persists the items keyed by 109, 113 and 110 with 114 into the response, each only if it
        // is present.
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 109, 114)) {
            DisassembleApplyItem item = DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, 109, 114);
            response.persistDisassembleApplyItem(item);
        }
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 113, 114)) {
            DisassembleApplyItem item = DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, 113, 114);
            response.persistDisassembleApplyItem(item);
        }
        if (DisassembleApplyItem.contains(mDisassembleApplyItems, 110, 114)) {
            DisassembleApplyItem item = DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems, 110, 114);
            response.persistDisassembleApplyItem(item);
        }
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
    }
}
