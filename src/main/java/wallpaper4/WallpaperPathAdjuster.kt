/*
 * Points the path fields of a ThemeWallpaperInfo at files for one screen type, choosing the files
 * by the info's type and subType. adjustWallpaperPathInfo is the entry point. It accepts only
 * screen types 101 to 106, works out whether a pad is in landscape, and hands off to the live
 * photo, album video, third live, crop origin, third static or in-use snapshot branch.
 * convertScreenTypeToScreenRange folds screen types into range 1001 or 1002.
 * getSaveWallpaperPathByScreenType gives the fixed file that the snapshot branches write bitmaps
 * into. getThemeThirdStaticWallpaperPath fills the shared WallpaperConstants2.list while it is
 * empty and reuses it on later calls.
 */
package wallpaper4

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.compose.material.ripple.n_2
import androidx.profileinstaller.c_2
import com.evmerel.individualize.service.SettingEntranceService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.wallpaper.video.LiveWallpaperHelper
import org.json.JSONException
import org.json.JSONObject
import app.relate.ThemeCompanion
import app.service.RouteNavigator
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper
import java.io.File

/**
 * Declares no fields of its own; every method reads or changes only the ThemeWallpaperInfo passed
 * in, plus the shared WallpaperConstants2.list.
 */
class WallpaperPathAdjuster {

    /**
     * 保存正在使用的壁纸对象
     */
    fun saveWallpaperInUse(str: Int, str2: Int, themeWallpaperInfo: ThemeWallpaperInfo?) {
        // Only infos of type 9 are handled; null or any other type leaves the info untouched.
        if (themeWallpaperInfo == null || themeWallpaperInfo.type != 9) return
        // Screen types outside 101 to 106 give an empty save path, so nothing is fetched or
        // written for them.
        if (TextUtils.isEmpty(getSaveWallpaperPathByScreenType(str))) return
        val currentEditType = convertScreenTypeToScreenRange(str)
        // The lock types 102, 104 and 106 decide which even-numbered in-use image is requested
        // below.
        val isLockWallpaper = str == 104 || str == 102 || str == 106
        // If the service cannot be resolved, the method ends without changing the info.
        val themeAppAgent = RouteNavigator.getService(WallpaperOperateService::class.java)
        if (themeAppAgent != null) {
            // A default wallpaper is written straight to the save file by the service, which is
            // passed only 101 or 102. Both origin and user paths of str then point at that file,
            // and the in-use lookup below is skipped.
            if (themeWallpaperInfo.isDefaultWallpaper) {
                themeAppAgent.saveDefaultWallpaperImgToFile(
                    if (isLockWallpaper) 102 else 101,
                    getSaveWallpaperPathByScreenType(str)
                )
                themeWallpaperInfo.setOriginPath(str, getSaveWallpaperPathByScreenType(str))
                themeWallpaperInfo.setUserPath(str, getSaveWallpaperPathByScreenType(str))
                return
            }
            // The in-use image is picked by range and orientation: range 1002 asks for 103 or 104,
            // a str2 of 2 asks for 105 or 106, and anything else asks for 101 or 102, with the
            // even value for lock. Example: str 102 with str2 2 gives range 1001 and asks for 106.
            var bitmapTemp = if (currentEditType == 1002) {
                themeAppAgent.getWallpaperImgInUse(if (isLockWallpaper) 104 else 103)
            } else if (str2 == 2) {
                themeAppAgent.getWallpaperImgInUse(if (isLockWallpaper) 106 else 105)
            } else {
                themeAppAgent.getWallpaperImgInUse(if (isLockWallpaper) 102 else 101)
            }

            // When no lock image is returned, the desktop image of the same range and orientation
            // is used instead, so a lock slot can be filled from the desktop wallpaper.
            if (isLockWallpaper && bitmapTemp == null) {
                bitmapTemp = if (currentEditType == 1002) {
                    themeAppAgent.getWallpaperImgInUse(103)
                } else if (str2 == 2) {
                    themeAppAgent.getWallpaperImgInUse(105)
                } else {
                    themeAppAgent.getWallpaperImgInUse(101)
                }
            }

            var screenType = str
            if (bitmapTemp != null) {
                // On a pad with str2 of 2, the types 101 and 102 become 105 and 106 for the path
                // keys set below, while the file name still comes from str.
                if (CommonUtils2.getInstance().isPad()) {
                    if (screenType == 101 && str2 == 2) {
                        screenType = 105
                    } else if (screenType == 102 && str2 == 2) {
                        screenType = 106
                    }
                }
                // The bitmap is saved before the paths are recorded, so the info points at the
                // file only after it is written; if no bitmap was found, nothing is set.
                ThemeFileUtils.saveBitmapFile(bitmapTemp, getSaveWallpaperPathByScreenType(str))
                themeWallpaperInfo.setOriginPath(screenType, getSaveWallpaperPathByScreenType(str))
                themeWallpaperInfo.setUserPath(screenType, getSaveWallpaperPathByScreenType(str))
            }
        }
    }

    /**
     * 更改实况照片壁纸的各类路径信息
     */
    fun adjustLivePhotoWallpaperPathInfo(themeWallpaperInfo: ThemeWallpaperInfo?, i: Int) {
        // Only live photo infos are changed; null and all other infos return at once.
        if (themeWallpaperInfo == null || !themeWallpaperInfo.isLivePhoto()) {
            return
        }
        // Range 1001 uses the inner live photo directory and any other range uses the outer one;
        // the resource id is appended directly to that base.
        val convertToAlbumPath = convertScreenTypeToScreenRange(i)
        val albumLiveWallpaperBasePath =
            (if (convertToAlbumPath == 1001) LiveWallpaperHelper.getInnerLivePhotoPaperPath()
            else LiveWallpaperHelper.getOuterLivePhotoPaperPath()) + themeWallpaperInfo.id.resId

        // All five file names sit under the same per-resource directory, so every path set below
        // points into one folder.
        val thumbPath = albumLiveWallpaperBasePath + "/preview_livewallpaper.jpg"
        val coverPath = albumLiveWallpaperBasePath + "/preview_live_photo_cover.jpg"
        val videoPath = albumLiveWallpaperBasePath + "/livepallerper.mp4"
        val endFrameThumbPath = albumLiveWallpaperBasePath + "/preview_livewallpaper_end.jpg"
        val descriptionPath = albumLiveWallpaperBasePath + "/description.xml"

        // Empty package and service names are replaced with the online live constants; non-empty
        // ones are kept.
        if (TextUtils.isEmpty(themeWallpaperInfo.packageName)) {
            themeWallpaperInfo.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
        }
        if (TextUtils.isEmpty(themeWallpaperInfo.serviceName)) {
            themeWallpaperInfo.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
        }

        // The swappable video and cover are set for the range first; the same files then go into
        // the thumb and origin fields below.
        themeWallpaperInfo.wallpaperCanSwapPath.setVideoPathByScreenRange(videoPath, convertToAlbumPath)
        themeWallpaperInfo.wallpaperCanSwapPath.setImagePathByScreenRange(coverPath, convertToAlbumPath)

        themeWallpaperInfo.extraPath.descriotionPath = descriptionPath
        // Range 1002 writes only the secondary fields. Any other range writes the default fields,
        // and on a pad the landscape fields as well.
        if (convertToAlbumPath == 1002) {
            themeWallpaperInfo.extraPath.secondaryOriginDefaultThumbPath = thumbPath
            themeWallpaperInfo.extraPath.secondaryOriginLockThumbPath = thumbPath
            themeWallpaperInfo.extraPath.secondaryThumbPath = thumbPath
            themeWallpaperInfo.extraPath.secondaryLockThumbPath = thumbPath
            themeWallpaperInfo.extraPath.secondaryEndThumbPath = endFrameThumbPath
            themeWallpaperInfo.extraPath.secondaryLockEndThumbPath = endFrameThumbPath
            themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = coverPath
            themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath = coverPath
        } else {
            themeWallpaperInfo.extraPath.originDefaultThumbPath = thumbPath
            themeWallpaperInfo.extraPath.originLockThumbPath = thumbPath
            themeWallpaperInfo.extraPath.defaultThumbPath = thumbPath
            themeWallpaperInfo.extraPath.defaultLockThumbPath = thumbPath
            themeWallpaperInfo.extraPath.defaultEndThumbPath = endFrameThumbPath
            themeWallpaperInfo.extraPath.defaultLockEndThumbPath = endFrameThumbPath
            themeWallpaperInfo.wallpaperPath.originWallpaperLockPath = coverPath
            themeWallpaperInfo.wallpaperPath.originWallpaperDesktopPath = coverPath

            // On a pad the landscape slots, passed as 2, get the same video, cover and thumbs
            // whatever the current orientation, so portrait and landscape share one folder.
            if (CommonUtils2.getInstance().isPad()) {
                //写死使用横屏
                themeWallpaperInfo.wallpaperCanSwapPath.setVideoPathByScreenRange(
                    videoPath, convertToAlbumPath, 2
                )

                themeWallpaperInfo.wallpaperCanSwapPath.setImagePathByScreenRange(
                    coverPath, convertToAlbumPath, 2
                )

                themeWallpaperInfo.extraPath.originThumbLandPath = thumbPath
                themeWallpaperInfo.extraPath.originLockThumbLandPath = thumbPath
                themeWallpaperInfo.extraPath.defaultThumbLandPath = thumbPath
                themeWallpaperInfo.extraPath.defaultLockThumbLandPath = thumbPath
                themeWallpaperInfo.extraPath.defaultEndThumbLandPath = endFrameThumbPath
                themeWallpaperInfo.extraPath.defaultLockEndThumbLandPath = endFrameThumbPath
                themeWallpaperInfo.wallpaperPath.originLockLandPath = coverPath
                themeWallpaperInfo.wallpaperPath.originDesktopLandPath = coverPath
            }
        }
    }

    /**
     * 更改第三方静态壁纸的原始路径
     */
    fun adjustThemeThirdStaticWallpaperPath(themeWallpaperInfo: ThemeWallpaperInfo?, str2: Int, str: Int) {
        // Only infos of type 9 are handled.
        if (themeWallpaperInfo == null || themeWallpaperInfo.type != 9) {
            return
        }

        // This range, computed from str2 rather than str, helps decide which half of an itz path
        // pair is taken below.
        val screenRangeNew = convertScreenTypeToScreenRange(str2)                       //屏幕范围
        // The settings lookup by screen type and resource id comes first; the fallback below runs
        // only when MiscHelpers.logAndCheckEmpty returns true for its result.
        var wallpaperPath: String?
        wallpaperPath = WallpaperHelper.getStaticWallpaperPathFromSettings(
            str2,
            themeWallpaperInfo.id.resId
        )

        //若setting中未查找到，则从db查找
        if (MiscHelpers.logAndCheckEmpty(
                "adjustThemeThirdStaticWallpaperDataFromOutSide wallpaperPath: ",
                wallpaperPath, WallpaperConstants2.TAG, wallpaperPath)
        ) {
            // The fallback applies only to subType 1; any other subType gets null and the method
            // returns.
            wallpaperPath = if (themeWallpaperInfo.type == 9 && themeWallpaperInfo.subType == 1) {
                getThemeThirdStaticWallpaperPath(
                    themeWallpaperInfo)
            } else {
                null
            }
            // An empty fallback result returns early, before any itz expansion is tried.
            if (TextUtils.isEmpty(wallpaperPath)) return
            // getWallpaperPathFromItzPath returns an array of paths. Index 1 is used for the second
            // screen or landscape (str == 2), and index 0 otherwise.
            if (wallpaperPath != null && wallpaperPath.endsWith(".itz")) {
                val callback: Array<String> =
                    WallpaperHelper.getWallpaperPathFromItzPath(wallpaperPath)   //获取itz壁纸的路径
                // Example: str2 103 gives range 1002, so index 1 is used; str2 101 with str 1
                // gives range 1001, so index 0 is used; str2 101 with str 2 uses index 1.
                wallpaperPath = if (screenRangeNew == 1002 || str == 2) callback[1]
                    else callback[0]
            }
            MiscHelpers.logDebugConcat(
                "getStaticOriginalFilePathByResId wallpaperPath: ",
                wallpaperPath,
                WallpaperConstants2.TAG
            )
        }
        // Whether the path came from settings or from the fallback, an empty one leaves the origin
        // path unchanged.
        if (TextUtils.isEmpty(wallpaperPath)) return
        // Only the origin path is set here; the user path is left as it was.
        themeWallpaperInfo.setOriginPath(str2, wallpaperPath!!)
    }

    /**
     * 根据类型更改对应壁纸路径
     */
    fun adjustWallpaperPathInfo(info: ThemeWallpaperInfo?, screenTypeOld: Int, needSaveWallpaperPath: Boolean) {

        // The log line is built before the null check, so calls with null info are still recorded.
        val log = StringBuilder()
        log.append("adjustWallpaperPathInfo screenType:")
        log.append(screenTypeOld)
        log.append(", type: ")
        log.append(info?.type)
        log.append(" , subType: ")
        log.append(info?.subType).append(" ,needSaveWallpaperPath:")
        log.append(needSaveWallpaperPath)
        LogUtils.d(WallpaperConstants2.TAG, log.toString())

        if (info == null) return
        if (!needSaveWallpaperPath) return
        // Screen types outside 101 to 106, including the range values 1001 and 1002, are ignored.
        if (screenTypeOld != 102 && screenTypeOld != 101 && screenTypeOld != 103 && screenTypeOld != 104 && screenTypeOld != 106 && screenTypeOld != 105) return

        //获取当前屏幕方向状态
        val isPad = CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
        // isPad is true only for a pad that is currently landscape, so this value is 2 there and 1
        // on phones and portrait pads; it is passed to the helpers as str2 or str.
        val screenOrientationType = if (isPad) 2 else 1

        // Types 2 and 13 take the live branch and type 9 the static branch; any other type is only
        // logged.
        when (info.type) {

            2, 13 ->  //动态壁纸
            {

                //获取屏幕范围
                val screenRangeType = convertScreenTypeToScreenRange(screenTypeOld)
                //更改壁纸路径信息
                if (info.isLivePhoto()) adjustLivePhotoWallpaperPathInfo(info, screenTypeOld)
                else {
                    // For subType 2 all files are built from the album live directory of the
                    // range. The video goes into the lock origin path for 102, 104 and 106 and
                    // into the desktop origin path otherwise.
                    if (info.subType == 2) {
                        val videoPath = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenRangeType, info.id.resId) + "/livepallerper.mp4"
                        val thumbPath = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenRangeType, info.id.resId) + "/preview_livewallpaper.jpg"
                        val endThumbPath = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenRangeType, info.id.resId) + "/preview_livewallpaper_end.jpg"
                        if (screenTypeOld == 102 || screenTypeOld == 104 || screenTypeOld == 106) {
                            if (screenRangeType == 1002) info.wallpaperPath.secondaryOriginWallpaperLockPath = videoPath
                            else info.wallpaperPath.originWallpaperLockPath = videoPath
                        } else {
                            if (screenRangeType == 1002) info.wallpaperPath.secondaryOriginWallpaperDesktopPath = videoPath
                            else info.wallpaperPath.originWallpaperDesktopPath = videoPath
                        }
                        // Exactly one group of thumbs is written per call: secondary for range
                        // 1002, landscape for a landscape pad, and default otherwise.
                        if (screenRangeType == 1002) {
                            info.extraPath.secondaryOriginDefaultThumbPath = thumbPath
                            info.extraPath.secondaryOriginLockThumbPath = thumbPath

                            info.extraPath.secondaryThumbPath = thumbPath
                            info.extraPath.secondaryLockThumbPath = thumbPath

                            info.extraPath.secondaryEndThumbPath = endThumbPath
                            info.extraPath.secondaryLockEndThumbPath = endThumbPath
                        } else if (screenOrientationType == 2) {
                            info.extraPath.originThumbLandPath = thumbPath
                            info.extraPath.originLockThumbLandPath = thumbPath
                            info.extraPath.defaultThumbLandPath = thumbPath
                            info.extraPath.defaultLockThumbLandPath = thumbPath
                            info.extraPath.defaultEndThumbLandPath = endThumbPath
                            info.extraPath.defaultLockEndThumbLandPath = endThumbPath
                        } else {
                            info.extraPath.originDefaultThumbPath = thumbPath
                            info.extraPath.originLockThumbPath = thumbPath
                            info.extraPath.defaultThumbPath = thumbPath
                            info.extraPath.defaultLockThumbPath = thumbPath
                            info.extraPath.defaultEndThumbPath = endThumbPath
                            info.extraPath.defaultLockEndThumbPath = endThumbPath
                        }
                    }
                    else if (isThirdLiveWallpaper(info)) {
                        // A third live wallpaper (type 2 with subType 5 or 6) is stored as a still
                        // image: the bitmap returned by getCardClockDefaultImage is written to the
                        // fixed save file for this screen type.
                        val thumbPath = getSaveWallpaperPathByScreenType(screenTypeOld)
                        val themeServiceAgent = RouteNavigator.getService(SettingEntranceService::class.java)
                        if (themeServiceAgent != null) {
                            val bitmapDrawableToBitmap: Bitmap? = themeServiceAgent.getCardClockDefaultImage()
                            // The finally block recycles the bitmap even if saving throws.
                            try {
                                if (bitmapDrawableToBitmap != null) {
                                    var screenType = screenTypeOld
                                    // Same remap as in saveWallpaperInUse: on a landscape pad, 101
                                    // and 102 become 105 and 106 for the path keys only.
                                    if (CommonUtils2.getInstance().isPad()) {
                                        if (screenType == 101 && screenOrientationType == 2) {
                                            screenType = 105
                                        } else if (screenType == 102 && screenOrientationType == 2) {
                                            screenType = 106
                                        }
                                    }
                                    // The file is written first, and then the origin and user
                                    // paths are pointed at it.
                                    ThemeFileUtils.saveBitmapFile(bitmapDrawableToBitmap, thumbPath)
                                    info.setOriginPath(screenType, thumbPath)
                                    info.setUserPath(screenType, thumbPath)
                                }
                            } finally {
                                BitmapUtils.recycleBitmap(bitmapDrawableToBitmap)
                            }
                        }
                    } else {
                        // Any other live subType keeps the paths the info already has.
                        n_2.x(StringBuilder("adjustLiveWallpaperPathInfo use background path "), info.subType, WallpaperConstants2.TAG)
                    }
                }
            }

            // Only JSONException is caught here; it can come from parsing the stored relate info
            // string, and is only logged.
            9 -> try {
                //获取屏幕范围
                val screenRangeType = convertScreenTypeToScreenRange(screenTypeOld)
                //更改壁纸路径信息
                if (info.isLivePhoto())
                //更改实况照片动态壁纸的各类路径信息
                    adjustLivePhotoWallpaperPathInfo(info, screenTypeOld)
                else if (info.subType == 2) {
                    //使用裁剪前的原图路径和裁剪区域
                    val isLockScreen = screenTypeOld == 104 || screenTypeOld == 102 || screenTypeOld == 106
                    // For desktop types a widescreen wallpaper ends the whole method and keeps the
                    // current paths; lock types skip this check.
                    if (!isLockScreen) {
                        val wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService::class.java)
                        if (wallpaperOperateService != null && wallpaperOperateService.isWidescreenWallpaper(screenTypeOld)) {
                            LogUtils.d(WallpaperConstants2.TAG, "adjustStaticWallpaperPathInfo current is wide screen wallpaper")
                            return
                        }
                    }
                    // The relate info key depends on lock versus desktop and on the screen range.
                    val relateInfoKey = if (isLockScreen) WallpaperHelper.getLockExtraInfoPath(screenRangeType)
                        else WallpaperHelper.getDeskExtraInfoPath(screenRangeType)
                    val relateInfoString = ThemeCompanion.relateInfoReader.getRelateInfoString(relateInfoKey)
                    // Empty relate info leaves the info unchanged.
                    if (!TextUtils.isEmpty(relateInfoString)) {
                        val relateInfo = JSONObject(relateInfoString)
                        val cropOriginPath = relateInfo.optString(if (isLockScreen) "lockCropOriginPath" else "deskCropOriginPath")
                        // The crop origin is used only if the file still exists; otherwise neither
                        // the origin path nor any crop rect changes.
                        if (!TextUtils.isEmpty(cropOriginPath) && File(cropOriginPath).exists()) {
                            info.setOriginPath(screenTypeOld, cropOriginPath)
                            // The rect goes into one slot: secondary for range 1002, landscape
                            // (read from rect_land) on a landscape pad, and the main rect
                            // otherwise. optJSONArray yields null when the key is missing.
                            if (screenRangeType == 1002) {
                                info.cropParams.secondCropRect = relateInfo.optJSONArray("rect")
                            } else if (screenOrientationType == 2) {
                                info.cropParams.landCropRect = relateInfo.optJSONArray("rect_land")
                            } else {
                                info.cropParams.cropRect = relateInfo.optJSONArray("rect")
                            }
                        }
                    }
                } else if (info.subType == 1) {
                    // screenOrientationType is passed as str, so a landscape pad takes index 1 of
                    // an itz path pair.
                    adjustThemeThirdStaticWallpaperPath(info, screenTypeOld, screenOrientationType)
                } else {
                    LogUtils.d(WallpaperConstants2.TAG,
                        "adjustStaticWallpaperPathInfo wallpaper subType is "
                                + info.subType + " from system."
                    )
                    // Every remaining subType falls back to saving a snapshot of the wallpaper
                    // currently in use.
                    saveWallpaperInUse(screenTypeOld, screenOrientationType, info)
                }
            } catch (e: JSONException) {
                c_2.z(e, StringBuilder("adjustStaticWallpaperPathInfo error: "), WallpaperConstants2.TAG)
            }


            else -> n_2.x(StringBuilder("invalid wallpaper type: "), info.type, WallpaperConstants2.TAG)

        }
    }

    /**
     * 根据屏幕类型转换为屏幕范围类型
     */
    fun convertScreenTypeToScreenRange(screenType: Int): Int {
        // Range values 1001 and 1002 pass through, 103 and 104 map to 1002, and every other value,
        // unknown ones included, maps to 1001. Example: 106 gives 1001, 104 gives 1002.
        return when (screenType) {
            1001, 1002 -> screenType
            103, 104 -> 1002
            else -> 1001

        }
    }

    /**
     * Each of 101 to 106 maps to its own file name under CURRENT_EDIT_WALLPAPER_BASE_PATH. Any
     * other value is logged and yields an empty string, which saveWallpaperInUse treats as a
     * reason to stop.
     */
    fun getSaveWallpaperPathByScreenType(screenType: Int): String {
        return when (screenType) {
            101 -> ThemeConstants.CURRENT_EDIT_WALLPAPER_BASE_PATH + "user-desk"
            102 -> ThemeConstants.CURRENT_EDIT_WALLPAPER_BASE_PATH + "user-lock"
            103 -> ThemeConstants.CURRENT_EDIT_WALLPAPER_BASE_PATH + "user-desk_second"
            104 -> ThemeConstants.CURRENT_EDIT_WALLPAPER_BASE_PATH + "user-lock_second"
            105 -> ThemeConstants.CURRENT_EDIT_WALLPAPER_BASE_PATH + "user-desk_land"
            106 -> ThemeConstants.CURRENT_EDIT_WALLPAPER_BASE_PATH + "user-lock_land"
            else -> {
                PluginUtils.logInt(
                    "screenType is error: ",
                    screenType,
                    WallpaperConstants2.TAG
                )
                ""
            }

        }
    }

    fun getThemeThirdStaticWallpaperPath(themeWallpaperInfo: ThemeWallpaperInfo?): String? {

        // The result stays null for null info, for any info other than type 9 subType 1, and when
        // no item matches.
        var wallpaperPath: String? = null
        if (themeWallpaperInfo == null) return null
        if (themeWallpaperInfo.type == 9 && themeWallpaperInfo.subType == 1) {
            val startTime = System.currentTimeMillis()
            var matchingItem: ThemeItem? = null
            // The shared list is filled only while it is empty, with downloaded papers first and
            // local ones after, and its entries are reused by later calls.
            if (WallpaperConstants2.list.isEmpty() ) {
                WallpaperHelper.addDownloadedPapers(ThemeApp.getInstance(), WallpaperConstants2.list)
                LogUtils.i(
                    WallpaperConstants2.TAG,
                    "getThemeThirdStaticWallpaperPath getDownloadedPaper  size: " + WallpaperConstants2.list.size + ", data's:" + WallpaperConstants2.list.toString()
                )
                WallpaperHelper.addLocalPapers(ThemeApp.getInstance(), WallpaperConstants2.list)
                LogUtils.i(
                    WallpaperConstants2.TAG,
                    "getThemeThirdStaticWallpaperPath getPaperDownloadedFromDb paper size: " + WallpaperConstants2.list.size + ", data's:" + WallpaperConstants2.list.toString()
                )
            }
            // The first item with a matching resource id wins, so a downloaded entry is chosen
            // over a local one with the same id.
            for (item in WallpaperConstants2.list as ArrayList<ThemeItem>) {
                if (item.getResId() == themeWallpaperInfo.id.resId) {
                    matchingItem = item
                    break
                }
            }
            if (matchingItem != null) {
                // The item's path is preferred, and its preview is used when the path is empty.
                wallpaperPath = if (!TextUtils.isEmpty(matchingItem.getPath())) matchingItem.getPath()
                else matchingItem.getPreview()
            } else {
                LogUtils.d(WallpaperConstants2.TAG, "getThemeThirdStaticWallpaperPath has no matchingItem")
            }
            // The logged time, in milliseconds, covers both filling the list and the search.
            LogUtils.d(
                WallpaperConstants2.TAG,
                "getThemeThirdStaticWallpaperPath costTime : " + (System.currentTimeMillis() - startTime) + " wallpaperPath: " + wallpaperPath
            )
        }
        return wallpaperPath
    }

    //判断动态壁纸
    fun isThirdLiveWallpaper(themeWallpaperInfo: ThemeWallpaperInfo?): Boolean {
        // The result is true only for type 2 with subType 5 or 6; null gives false.
        var isDynamicWallpaper = false
        if (themeWallpaperInfo != null && themeWallpaperInfo.type == 2 &&
            (themeWallpaperInfo.subType == 6 || themeWallpaperInfo.subType == 5)
            ) isDynamicWallpaper = true
        return isDynamicWallpaper
    }

}
