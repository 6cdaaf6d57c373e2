/*
 * Extends the wallpaper description with what is needed to apply it: the scene it is applied from,
 * the screen range, orientation, several flags, a transient thumbnail and extra apply parameters.
 * Equality adds applyType and screenRange to the parent's test, while sameAs compares only the
 * identifying fields. setApplyScene and getApplyFrom translate between scene codes and
 * LIVEWALLPAPER_APPLYFROM. transform rebuilds an instance from a ThemeItem when this one has no
 * type.
 */
package com.evmerel.theme.wallpaper.bean;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.common.ThemeConstants.LIVEWALLPAPER_APPLYFROM;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.service.RouteNavigator;

import java.util.List;
import java.util.Objects;

/**
 *  壁纸相关的本地应用数据
 */
public class ThemeWallpaperInfoInUse extends ThemeWallpaperInfo {
    /**
     * Scene codes stored in applyScene; FLIP_OUT_LOCK and ALBUM_PICTURE have no
     * LIVEWALLPAPER_APPLYFROM counterpart, so setApplyScene never produces them and getApplyFrom
     * maps them to Theme.
     */
    public static final int APPLY_SCENE_FLIP_OUT_LOCK = 1;
    public static final int APPLY_SCENE_THEME = 2;                  // 主题
    public static final int APPLY_SCENE_WALLPAPER_DETAIL = 3;       // 壁纸详情
    public static final int APPLY_SCENE_THIRD_APP_LIVE_WALLPAPER = 4;       // 第三方动态壁纸
    public static final int APPLY_SCENE_MODE_CUBE = 5;
    public static final int APPLY_SCENE_LOCK_STYLE_CUSTOM = 6;
    public static final int APPLY_SCENE_DESK_CUSTOM = 7;
    public static final int APPLY_SCENE_VIDEO_CROP = 8;             // 视频crop
    public static final int APPLY_SCENE_EDITER_THEME = 9;
    public static final int APPLY_SCENE_ALBUM_PICTURE = 10;         // 本地相册图片

    public int screenRange; // 屏幕范围
    public boolean musicOn;

    /**
     * Set to -1 by the constructor, as are secondIsDeepOpened and isBlurOpen, and stays -1 until
     * assigned.
     */
    public int isDeepOpened;
    public int secondIsDeepOpened;
    public int isBlurOpen;
    public boolean restartEngine;
    public boolean needCrop;
    public boolean needOuterScreenCrop = true;
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Transient, so Java serialization skips it and it is null after deserialization.
     */
    public transient Bitmap thumbnail;  // 瞬态预览图
    public WallpaperApplyParams wallpaperApplyParams;

    /**
     * Non-static inner class, so each instance belongs to an enclosing ThemeWallpaperInfoInUse;
     * the constructor always creates one.
     */
    public class WallpaperApplyParams {
        public boolean tempLockWallpaper = false;
        public boolean needClearLandWallpaper = false;
        public boolean needResetUnlockStyle = false;

        /**
         * Builds a bit mask: needClearLandWallpaper adds 64 (0x40) and tempLockWallpaper adds
         * 0x20, so both give 96 and neither gives 0; needResetUnlockStyle does not contribute.
         */
        public int getExtrSystemWhichByApplyParams() {
            int extSyswhich = 0;
            if (needClearLandWallpaper) {
                extSyswhich = extSyswhich | 64;
            }
            if (tempLockWallpaper) {
                extSyswhich = extSyswhich | 0x20;
            }
            return extSyswhich;
        }
    }

    public ThemeWallpaperInfoInUse() {
        this.isDeepOpened = -1;
        this.secondIsDeepOpened = -1;
        isBlurOpen = -1;
        orientation = Configuration.ORIENTATION_PORTRAIT;
        wallpaperApplyParams = new WallpaperApplyParams();
    }

    @Override
    public int hashCode() {
        // Hashes the parent hash together with applyType and screenRange, the same extra fields
        // that equals compares.
        return Objects.hash(super.hashCode(), applyType, screenRange);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an instance never equals a plain parent instance or a
        // subclass instance.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ThemeWallpaperInfoInUse that = (ThemeWallpaperInfoInUse) o;
        return applyType == that.applyType && screenRange == that.screenRange;
    }

    public boolean sameAs(ThemeWallpaperInfoInUse item) {
        if (null == item) {
            return false;
        }
        if (this == item) {
            return true;
        }
        // Unlike equals, the parent's comparison is skipped: only applyType, screenRange, type and
        // id decide, with id compared by its own equals.
        boolean baseEquals = (applyType == item.applyType) && (screenRange == item.screenRange) && (type == item.type) && id.equals(item.id);
        // For types 13 and 2, the package and service names must also match; TextUtils.equals
        // treats two nulls as equal.
        if (type == 13
                || type == 2) {
            return baseEquals && TextUtils.equals(serviceName, item.serviceName) &&
                    TextUtils.equals(packageName, item.packageName);
        }
        return baseEquals;
    }

    public void setApplyScene(LIVEWALLPAPER_APPLYFROM scene) {
        // Any unlisted value, including null, falls back to APPLY_SCENE_THEME.
        if (LIVEWALLPAPER_APPLYFROM.Theme == scene) {
            this.applyScene = APPLY_SCENE_THEME;
        } else if (LIVEWALLPAPER_APPLYFROM.WALLPAPER_DETAIL == scene) {
            this.applyScene = APPLY_SCENE_WALLPAPER_DETAIL;
        } else if (LIVEWALLPAPER_APPLYFROM.THIRD_APP_LIVE == scene) {
            this.applyScene = APPLY_SCENE_THIRD_APP_LIVE_WALLPAPER;
        } else if (LIVEWALLPAPER_APPLYFROM.ModeCube == scene) {
            this.applyScene = APPLY_SCENE_MODE_CUBE;
        } else if (LIVEWALLPAPER_APPLYFROM.LOCK_STYLE_CUSTOME == scene) {
            this.applyScene = APPLY_SCENE_LOCK_STYLE_CUSTOM;
        } else if (LIVEWALLPAPER_APPLYFROM.DESK_CUSTOM == scene) {
            this.applyScene = APPLY_SCENE_DESK_CUSTOM;
        } else if (LIVEWALLPAPER_APPLYFROM.VIDEO_CROP == scene) {
            this.applyScene = APPLY_SCENE_VIDEO_CROP;
        } else if (LIVEWALLPAPER_APPLYFROM.EDITER_THEME == scene) {
            this.applyScene = APPLY_SCENE_EDITER_THEME;
        } else {
            this.applyScene = APPLY_SCENE_THEME;
        }
    }

    public LIVEWALLPAPER_APPLYFROM getApplyFrom() {
        // This starting value is replaced in every branch, and the default branch gives Theme.
        LIVEWALLPAPER_APPLYFROM applyFrom = LIVEWALLPAPER_APPLYFROM.ModeCube;
        switch (applyScene) {
            case APPLY_SCENE_THEME:
                applyFrom = LIVEWALLPAPER_APPLYFROM.Theme;
                break;
            case APPLY_SCENE_WALLPAPER_DETAIL:
                applyFrom = LIVEWALLPAPER_APPLYFROM.WALLPAPER_DETAIL;
                break;
            case APPLY_SCENE_THIRD_APP_LIVE_WALLPAPER:
                applyFrom = LIVEWALLPAPER_APPLYFROM.THIRD_APP_LIVE;
                break;
            case APPLY_SCENE_MODE_CUBE:
                applyFrom = LIVEWALLPAPER_APPLYFROM.ModeCube;
                break;
            case APPLY_SCENE_LOCK_STYLE_CUSTOM:
                applyFrom = LIVEWALLPAPER_APPLYFROM.LOCK_STYLE_CUSTOME;
                break;
            case APPLY_SCENE_DESK_CUSTOM:
                applyFrom = LIVEWALLPAPER_APPLYFROM.DESK_CUSTOM;
                break;
            case APPLY_SCENE_VIDEO_CROP:
                applyFrom = LIVEWALLPAPER_APPLYFROM.VIDEO_CROP;
                break;
            case APPLY_SCENE_EDITER_THEME:
                applyFrom = LIVEWALLPAPER_APPLYFROM.EDITER_THEME;
                break;
            default:
                applyFrom = LIVEWALLPAPER_APPLYFROM.Theme;
        }
        return applyFrom;
    }

    @Override
    public ThemeWallpaperInfoInUse clone() {
        return (ThemeWallpaperInfoInUse) super.clone();
    }

    @Override
    public String toString() {
        return "ThemeWallpaperInfoInUse{" +
                "applyType=" + applyType +
                ", screenRange=" + screenRange +
                ", packageName='" + packageName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", isInnerRes=" + isInnerRes +
                ", type=" + type +
                ", orientation=" + orientation +
                ", isDefaultWallpaper=" + isDefaultWallpaper +
                ", subType=" + subType +
                ", isOfficial=" + isOfficial +
                ", id=" + id +
                ", supportApplyType=" + supportApplyType +
                ", previewInfo=" + previewInfo +
                ", wallpaperPath=" + wallpaperPath +
                ", extraPath=" + extraPath +
                " ,customConvertInfo=" + customConvertInfo +
                ", previewMode='" + previewMode + '\'' +
                ", aodInfo=" + aodInfo +
                ", applyScene=" + applyScene +
                ",wallpaperCustomProperty=" + wallpaperCustomProperty +
                ",wallpaperCanSwapPath=" + wallpaperCanSwapPath +
                ",cropParams=" + cropParams +
                '}';
    }

    /**
     * 转换，从ThemeItem转换为WallpaperInfo
     * @return 壁纸相关的本地应用信息
     */
    public ThemeWallpaperInfoInUse transform(ThemeItem themeItem, boolean isFromCube) {
        ThemeWallpaperInfoInUse wallpaperInfoInUse;
        // A type of 0 or less makes a fresh instance be built from the ThemeItem; otherwise this
        // object itself is updated and returned.
        if (this.type <= 0) {
            wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
            List<ThemeItem> relatedItems = themeItem.getRelatedResItems();
            ThemeItem bosInfo = null;
            if (!relatedItems.isEmpty()) {
                // Takes the first related item of category 2 and copies the theme's default flag
                // onto it, which changes that ThemeItem.
                for (ThemeItem item : relatedItems) {
                    if (item.getCategory() == 2) {
                        bosInfo = item;
                        item.setDefault(themeItem.isDefault());
                        break;
                    }
                }
            }
            String objectJson = "";
            if (bosInfo != null) {
                // The wallpaper operate service turns that item into JSON; an empty result, or no
                // matching item, leads to the fallback below.
                objectJson = RouteNavigator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(bosInfo);
            }

            if (!TextUtils.isEmpty(objectJson)) {
                // The deserialized object replaces the instance created above.
                wallpaperInfoInUse = GsonUtil.json2Bean(objectJson, ThemeWallpaperInfoInUse.class);
                wallpaperInfoInUse.type = 2;
            } else {
                // Fallback values: type 9, subType 6 and wallpaperCustomProperty 1, which becomes
                // 0x11 (17) on a ROM 16 system.
                wallpaperInfoInUse.type = 9;
                wallpaperInfoInUse.subType = 6;
                wallpaperInfoInUse.wallpaperCustomProperty = 1;
                if (OsVersionUtils.isSystemRom16Version()) {
                    wallpaperInfoInUse.wallpaperCustomProperty |= 0x10;
                }
            }
            // Both rebuild paths set applyType to 3.
            wallpaperInfoInUse.applyType = 3;
            ThemeLog.d("ThemeWallpaperInfoInUse", "themeWallpaperInfoInUse is null to regain data: " + wallpaperInfoInUse);
        } else {
            wallpaperInfoInUse = this;
        }

        // The scene is always overwritten, to mode cube when isFromCube and to theme otherwise,
        // even on the reused object.
        if (isFromCube) {
            wallpaperInfoInUse.applyScene = ThemeWallpaperInfoInUse.APPLY_SCENE_MODE_CUBE;
        } else {
            wallpaperInfoInUse.applyScene = ThemeWallpaperInfoInUse.APPLY_SCENE_THEME;
        }

        // An empty or null resId is filled in from the ThemeItem.
        if (TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
            wallpaperInfoInUse.id.resId = themeItem.getResId();
        }
        return wallpaperInfoInUse;
    }
}
