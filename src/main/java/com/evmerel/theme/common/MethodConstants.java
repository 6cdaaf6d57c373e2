/*
 * Gathers string constants in one class so callers can share them instead of retyping the
 * literals. Every value is spelled exactly like its own field name, and the class keeps no state.
 * A typo in a value would go unnoticed by the compiler, while renaming a field alone leaves the
 * runtime string unchanged.
 */
package com.evmerel.theme.common;

public class MethodConstants {
    /**
     * The flip item entries (add, add by wallpaper, delete, edit) follow the same pattern of
     * identical name and value as every other constant here. A new entry should keep that pattern
     * so lookups by name and by value stay the same.
     */
    public static final String addFlipItem = "addFlipItem";
    public static final String addFlipItemByWallpaper = "addFlipItemByWallpaper";
    public static final String deleteCollocation = "deleteCollocation";
    public static final String deleteFlipItem = "deleteFlipItem";
    public static final String doApplyCollocation = "doApplyCollocation";
    public static final String doControlAllDownloads = "doControlAllDownloads";
    public static final String dragItem = "dragItem";
    public static final String editFlipItem = "editFlipItem";
    public static final String getCollocationList = "getCollocationList";
    public static final String getCreatedCollocationCount = "getCreatedCollocationCount";
    public static final String getCurThemeInfo = "getCurThemeInfo";
    public static final String getCurrentBehaviorTypes = "getCurrentBehaviorTypes";
    public static final String getDefaultFlipStyleId = "getDefaultFlipStyleId";
    /**
     * The getEditResourceOnlineList and getEditWallpaperOnlineList entries differ by only one
     * word. When adding a similar pair, check that the value string matches its own field and not
     * its neighbour.
     */
    public static final String getEditResourceOnlineList = "getEditResourceOnlineList";
    public static final String getEditWallpaperOnlineList = "getEditWallpaperOnlineList";
    public static final String getFlipLocalList = "getFlipLocalList";
    public static final String getImagePathFromCache = "getImagePathFromCache";
    public static final String getLocalOfficialUpdateEdition = "getLocalOfficialUpdateEdition";
    public static final String getShowDialogType = "getShowDialogType";
    public static final String goToGalleryFromMoodCube = "goToGalleryFromMoodCube";
    public static final String installLiveWallpaperApk = "installLiveWallpaperApk";
    /**
     * The isDownloadByOfficial and isDownloadByOfficials entries differ only by a final letter and
     * are two separate strings. Keep them apart when editing or searching.
     */
    public static final String isDownloadByOfficial = "isDownloadByOfficial";
    public static final String isDownloadByOfficials = "isDownloadByOfficials";
    public static final String notifyThemeCloseMoodCube = "notifyThemeCloseMoodCube";
    public static final String queryCenterSceneRecommend = "queryCenterSceneRecommend";
    public static final String queryFlipItemByResId = "queryFlipItemByResId";
    public static final String queryFlipStyleByRelateThemeId = "queryFlipStyleByRelateThemeId";
    public static final String queryLocalDownloadedList = "queryLocalDownloadedList";
    public static final String queryMyFlipStyleCount = "queryMyFlipStyleCount";
    public static final String queryOfficialThemeDetail = "queryOfficialThemeDetail";
    public static final String queryOfficialThemeStatus = "queryOfficialThemeStatus";
    public static final String scanFlipIfNeed = "scanFlipIfNeed";
    public static final String showOnlineWallpaperDialogAndPluginInstall = "showOnlineWallpaperDialogAndPluginInstall";
}
