/*
 * Static table of the theme editer's preview scale factors, file and folder paths, provider URIs
 * and key names. Paths are built once at class initialization by concatenating names onto two
 * roots from ThemeConstants, then onto their content and res folders. One root is for the current
 * edit theme and one is for a temp edit theme. Static fields initialize in textual order and the
 * static block runs last, so each derived path reads a base declared above it. A base moved below
 * the fields that use it would not yet be set when they read it.
 */
package com.evmerel.theme.themeEditer.utils;

import android.net.Uri;

import com.evmerel.theme.common.ThemeConstants;

import app.format.TextHelper;

public abstract class EditThemePaths {
    /**
     * Share of the screen height that the editer's preview card takes: phones and the outer fold
     * screen, the inner (main) fold screen, and pads by orientation (project DPD2424 in landscape
     * has its own).
     */
    public static final float SCALE_DEFAULT = 0.8f;
    public static final float SCALE_FOLD_MAINSCREEN = 0.7f;
    public static final float SCALE_PAD_PORTRAIT = 0.7f;
    public static final float SCALE_PAD_LANDSCAPE = 0.6f;
    public static final float SCALE_PAD_LANDSCAPE_DPD2424 = 0.58f;
    /**
     * Root of the current edit theme, taken from ThemeConstants; every current* path and the
     * DESK_LIVE paths are built on it.
     */
    public static final String currentEditThemeDir = ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH;
    /**
     * No separator is added, so content/ is appended right after whatever the root ends with; its
     * trailing slash lets the names below append directly.
     */
    public static final String currentEditContentDir = TextHelper.concatStrings(EditThemePaths.currentEditThemeDir, "content/");
    /**
     * Example: root + content/ + thumb/, two levels under the current root.
     */
    public static final String currentThumbDir = TextHelper.concatStrings(EditThemePaths.currentEditContentDir, "thumb/");
    /**
     * currentResDir is the base for the four DESK_LIVE paths further down.
     */
    public static final String currentResDir = TextHelper.concatStrings(EditThemePaths.currentEditContentDir, "res/");
    /**
     * Both description JSON files sit in the content folder, while description.xml below sits at
     * the root itself.
     */
    public static final String currentDescriptionInfoJson = TextHelper.concatStrings(EditThemePaths.currentEditContentDir, "edit_theme_description_info.json");
    public static final String currentDescriptionInfoSecondJson = TextHelper.concatStrings(EditThemePaths.currentEditContentDir, "edit_theme_description_info_second.json");
    public static final String currentDescriptionXml = TextHelper.concatStrings(EditThemePaths.currentEditThemeDir, "description.xml");
    /**
     * Root of the temp edit theme; the temp* paths, the edit_theme JSON paths and the out, change,
     * origin and user entries all derive from it.
     */
    public static final String tempEditThemeDir = ThemeConstants.DATA_CURRENT_TEMP_EDITER_THEME_PATH;
    /**
     * Same content/ layout as the current theme, built on the temp root instead.
     */
    public static final String tempContentDir = TextHelper.concatStrings(EditThemePaths.tempEditThemeDir, "content/");
    public static final String tempDescriptionXml = TextHelper.concatStrings(EditThemePaths.tempEditThemeDir, "description.xml");
    /**
     * Unlike currentThumbDir, the temp thumb folder hangs off the root, not off content/.
     */
    public static final String tempThumbDir = TextHelper.concatStrings(EditThemePaths.tempEditThemeDir, "thumb/");
    /**
     * The archive is stored inside tempContentDir itself.
     */
    public static final String tempContentZip = TextHelper.concatStrings(EditThemePaths.tempContentDir, "content.zip");
    /**
     * tempResDir is the temp root + content/ + res/, the base for most names below.
     */
    public static final String tempResDir = TextHelper.concatStrings(EditThemePaths.tempContentDir, "res/");
    public static final String tempLiveResDir = TextHelper.concatStrings(EditThemePaths.tempContentDir, "live_res/");
    /**
     * Six lv custom data JSON variants follow: base, desk, second, desk second, land and desk
     * land.
     */
    public static final String tempLvCustomDataJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "lv_custom_data.json");
    public static final String tempLvCustomDataDeskJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "lv_custom_data_desk.json");
    public static final String tempLvCustomDataSecondJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "lv_custom_data_second.json");
    public static final String tempLvCustomDataDeskSecondJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "lv_custom_data_desk_second.json");
    public static final String tempLvCustomDataLandJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "lv_custom_data_land.json");
    public static final String tempLvCustomDataDeskLandJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "lv_custom_data_desk_land.json");
    /**
     * The default_ set mirrors the six names above with a default_ prefix.
     */
    public static final String tempDefaultLvCustomDataJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "default_lv_custom_data.json");
    public static final String tempDefaultLvCustomDataDeskJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "default_lv_custom_data_desk.json");
    public static final String tempDefaultLvCustomDataSecondJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "default_lv_custom_data_second.json");
    public static final String tempDefaultLvCustomDataDeskSecondJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "default_lv_custom_data_desk_second.json");
    public static final String tempDefaultLvCustomDataLandJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "default_lv_custom_data_land.json");
    public static final String tempDefaultLvCustomDataDeskLandJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "default_lv_custom_data_desk_land.json");
    /**
     * The change_ and out_ sets have only desk variants: main, second and land.
     */
    public static final String tempChangeLvCustomDataDeskJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "change_lv_custom_data_desk.json");
    public static final String tempChangeLvCustomDataDeskSecondJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "change_lv_custom_data_desk_second.json");
    public static final String tempChangeLvCustomDataDeskLandJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "change_lv_custom_data_desk_land.json");
    public static final String tempOutLvCustomDataDeskJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "out_lv_custom_data_desk.json");
    public static final String tempOutLvCustomDataDeskSecondJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "out_lv_custom_data_desk_second.json");
    public static final String tempOutLvCustomDataDeskLandJson = TextHelper.concatStrings(EditThemePaths.tempContentDir, "out_lv_custom_data_desk_land.json");
    /**
     * Holds the same string as tempDescriptionXml, since both join tempEditThemeDir with
     * description.xml.
     */
    public static final String tempDescriptionXmlPath = TextHelper.concatStrings(EditThemePaths.tempEditThemeDir, "description.xml");
    /**
     * Folder names under tempResDir carry no trailing slash, so a file name appended to one needs
     * its own separator.
     */
    public static final String tempOutDeskDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "out_desk");
    public static final String tempOutDeskSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "out_desk_second");
    public static final String tempOutDeskLandDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "out_desk_land");
    /**
     * The out, zalvidor and origin lock folders each come in main, second and land forms.
     */
    public static final String tempOutLockDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "out_lock");
    public static final String tempZalvidorLockDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "zalvidor_lock");
    public static final String tempZalvidorLockSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "zalvidor_lock_second");
    public static final String tempZalvidorLockLandDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "zalvidor_lock_land");
    public static final String tempOutLockSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "out_lock_second");
    public static final String tempOutLockLandDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "out_lock_land");
    /**
     * The out, change and origin desk folders also each have main, second and land forms.
     */
    public static final String tempChangeDeskDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "change_desk");
    public static final String tempChangeDeskSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "change_desk_second");
    public static final String tempChangeDeskLandDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "change_desk_land");
    public static final String tempOriginDeskDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_desk");
    public static final String tempOriginLockDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_lock");
    /** Root of the system's custom decorate templates. */
    public static final String customTemplateRoot = "/system/etc/custom";
    /**
     * More origin folders under tempResDir; customTemplateRoot above is a fixed absolute path, not
     * derived from either root.
     */
    public static final String tempOriginDeskSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_desk_second");
    public static final String tempOriginLockSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_lock_second");
    /** The desktop live photo of the current edit theme: still image and video, main and second screen. */
    public static final String DESK_LIVE_IMAGE_PATH = TextHelper.concatStrings(EditThemePaths.currentResDir, "desk_live_image.jpg");
    public static final String DESK_LIVE_SECOND_IMAGE_PATH = TextHelper.concatStrings(EditThemePaths.currentResDir, "desk_live_second_image.jpg");
    public static final String DESK_LIVE_VIDEO_PATH = TextHelper.concatStrings(EditThemePaths.currentResDir, "desk_live_video.mp4");
    public static final String DESK_LIVE_SECOND_VIDEO_PATH = TextHelper.concatStrings(EditThemePaths.currentResDir, "desk_live_second_video.mp4");
    /**
     * Back to tempResDir entries after the current-theme live photo paths.
     */
    public static final String tempOriginLockLandDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_lock_land");
    public static final String tempOriginDeskLandDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_desk_land");
    /**
     * Single files under tempResDir, unlike the folder names above; the main, second and land
     * variants share a base name with suffixes.
     */
    public static final String tempUserDeskJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk.jpg");
    public static final String tempUserDeskSecondJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_second.jpg");
    public static final String tempUserDeskLandJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_land.jpg");
    public static final String tempUserLockJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock.jpg");
    public static final String tempUserLockSecondJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock_second.jpg");
    public static final String tempUserLockLandJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock_land.jpg");
    /**
     * Mask PNGs: lock exists for main, second and land, desk for main and second, and out masks
     * only for desk.
     */
    public static final String tempWallpaperMaskLockPng = TextHelper.concatStrings(EditThemePaths.tempResDir, "wallpaper_mask_lock.png");
    public static final String tempWallpaperMaskDeskSecondPng = TextHelper.concatStrings(EditThemePaths.tempResDir, "wallpaper_mask_desk_second.png");
    public static final String tempWallpaperMaskLockSecondPng = TextHelper.concatStrings(EditThemePaths.tempResDir, "wallpaper_mask_lock_second.png");
    public static final String tempWallpaperMaskLockLandPng = TextHelper.concatStrings(EditThemePaths.tempResDir, "wallpaper_mask_lock_land.png");
    public static final String tempWallpaperMaskDeskPng = TextHelper.concatStrings(EditThemePaths.tempResDir, "wallpaper_mask_desk.png");
    public static final String tempWallpaperOutMaskDeskPng = TextHelper.concatStrings(EditThemePaths.tempResDir, "wallpaper_out_mask_desk.png");
    public static final String tempWallpaperOutMaskDeskSecondPng = TextHelper.concatStrings(EditThemePaths.tempResDir, "wallpaper_out_mask_desk_second.png");
    /**
     * Thumbnails go in tempResDir, not in tempThumbDir.
     */
    public static final String tempThumbJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "thumb_0.jpg");
    public static final String tempThumbSecondJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "thumb_0_second.jpg");
    public static final String tempThumbLandJpg = TextHelper.concatStrings(EditThemePaths.tempResDir, "thumb_0_land.jpg");
    /**
     * A lone file with no second or land variant.
     */
    public static final String tempSmallClockIconPng = TextHelper.concatStrings(EditThemePaths.tempResDir, "small_clock_icon.png");
    /**
     * Origin videos exist for desk and lock, main and second only, with no land variant.
     */
    public static final String tempOriginDeskMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_desk.mp4");
    public static final String tempOriginDeskSecondMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_desk_second.mp4");
    public static final String tempOriginLockMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_lock.mp4");
    public static final String tempOriginLockSecondMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "origin_lock_second.mp4");
    /**
     * Folders for user and user cover content, desk and lock, main and second.
     */
    public static final String tempUserDeskDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk");
    public static final String tempUserDeskSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_second");
    public static final String tempUserLockDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock");
    public static final String tempUserLockSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock_second");
    public static final String tempUserCoverDeskDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_cover_desk");
    public static final String tempUserCoverDeskSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_cover_desk_second");
    public static final String tempUserCoverLockDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_cover_lock");
    public static final String tempUserCoverLockSecondDir = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_cover_lock_second");
    /**
     * User, change and out videos: desk has all three kinds, lock only the user kind.
     */
    public static final String tempUserDeskMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk.mp4");
    public static final String tempUserDeskSecondMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_second.mp4");
    public static final String tempChangeDeskMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "change_desk.mp4");
    public static final String tempChangeDeskSecondMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "change_desk_second.mp4");
    public static final String tempOutDeskMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "out_desk.mp4");
    public static final String tempOutDeskSecondMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "out_desk_second.mp4");
    public static final String tempUserLockMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock.mp4");
    public static final String tempUserLockSecondMp4 = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock_second.mp4");
    /**
     * Scratch names: each desk target has plain, change and out forms for main, second and land,
     * while lock has only a plain form.
     */
    public static final String tempUserDeskTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_temp");
    public static final String tempUserDeskChangeTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_change_temp");
    public static final String tempUserDeskOutTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_out_temp");
    public static final String tempUserDeskSecondTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_second_temp");
    public static final String tempUserDeskSecondChangeTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_second_change_temp");
    public static final String tempUserDeskSecondOutTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_second_out_temp");
    public static final String tempUserDeskLandTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_land_temp");
    public static final String tempUserDeskLandChangeTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_land_change_temp");
    public static final String tempUserDeskLandOutTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_desk_land_out_temp");
    public static final String tempUserLockTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock_temp");
    public static final String tempUserLockSecondTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock_second_temp");
    public static final String tempUserLockLandTemp = TextHelper.concatStrings(EditThemePaths.tempResDir, "user_lock_land_temp");
    /**
     * Uri.parse does not check the string, so a typo surfaces only when a resolver call uses the
     * URI.
     */
    public static final Uri launcherPreviewCurrentUri = Uri.parse("content://com.evmerel.launcher2.preview/current");
    public static final Uri safeCpSpUri = Uri.parse("content://com.vivo.nightpearl.safe_cp.sp");
    /**
     * Same base string repeated with /current; changing the authority means editing both values.
     */
    public static final Uri safeCpSpCurrentUri = Uri.parse("content://com.vivo.nightpearl.safe_cp.sp/current");
    public static final Uri magazineZalvidorConfigUri = Uri.parse("content://com.vivo.magazine.function/t_config_zalvidor");
    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant, and other classes read it at run time instead of copying 1 into their own code.
     */
    public static final int editThemeVersion;
    /**
     * Built in the static block, which runs after every field initializer above, so tempContentDir
     * is already set.
     */
    public static final String editThemeJsonPath;
    /**
     * Second-screen and landscape variants of edit_theme.json, in the same content folder.
     */
    public static final String editThemeSecondJsonPath;
    public static final String editThemeLandJsonPath;
    /**
     * Boxed Float fields; compare them with equals or unbox them, since == compares references.
     */
    public static final Float previewScale;
    public static final Float previewScaleSecond;
    public static final Float previewScaleLand;
    public static final Float lockPreviewScale;
    public static final Float lockPreviewScaleSecond;
    public static final Float lockPreviewScaleLand;
    /**
     * Plain string keys, set in the static block.
     */
    public static final String deepAnimateEndKey;
    public static final String imageRasterIndexKey;

    static {
        // Each assignment below that reads another field of this block needs that field assigned
        // earlier in the block.
        editThemeVersion = 1;
        // Example: tempEditThemeDir + content/ + edit_theme.json.
        editThemeJsonPath = TextHelper.concatStrings(tempContentDir, "edit_theme.json");
        editThemeSecondJsonPath = TextHelper.concatStrings(tempContentDir, "edit_theme_second.json");
        editThemeLandJsonPath = TextHelper.concatStrings(tempContentDir, "edit_theme_land.json");
        previewScale = 0.72222F;
        previewScaleSecond = 0.75F;
        // Copies previewScaleSecond's reference, so the landscape scale is 0.75.
        previewScaleLand = previewScaleSecond;
        // Lock scales: main 0.8 and land 0.7125 are literals, while second borrows 0.75 through
        // the chain below.
        lockPreviewScale = 0.8F;
        // Chain: previewScaleSecond's 0.75 flows to previewScaleLand and then here, so editing
        // 0.75 changes three fields; moving this above the previewScaleLand assignment would not
        // compile.
        lockPreviewScaleSecond = previewScaleLand;
        lockPreviewScaleLand = 0.7125F;
        deepAnimateEndKey = "deepAnimateEnd";
        imageRasterIndexKey = "imageRasterIndex";
    }
}
