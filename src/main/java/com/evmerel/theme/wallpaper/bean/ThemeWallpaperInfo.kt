/*
 * Holds the data for one wallpaper: its identity, kind, apply options and the file paths for each
 * screen. It also maps a numeric screen type onto the matching path field. Screen types 101 to 106
 * select portrait, secondary and landscape slots in WallpaperPath (applied files and originals,
 * used when type is 9), ExtraPath (thumbnails and editor images for other types) and
 * WallpaperCanSwapPath (image and video pairs for live photos). Several getters also write: when a
 * landscape path is missing they store the portrait path in its place, so later reads see that
 * copy. Checks the fields alone cannot answer go to WallpaperOperateService, looked up through
 * RouteNavigator, and give false when no service is registered.
 */
package com.evmerel.theme.wallpaper.bean

import android.content.res.Configuration
import android.text.TextUtils
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.download.utils.DownloadFileUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import org.json.JSONArray
import app.service.RouteNavigator
import java.io.File
import java.util.Objects

open class ThemeWallpaperInfo : Cloneable {

    @JvmField
    var packageName: String? = null
    @JvmField
    var serviceName: String? = null // 壁纸服务名称

    // 壁纸暂时这字段使用位值 文字才使用位值 其他都是枚举
    @JvmField
    var supportApplyType = 0 // 支持应用类型 部分支持应用类型位值
    @JvmField
    var applyType = 0 // the apply type chosen for this wallpaper, one of the supportApplyType bits
    @JvmField
    var applyScene = 0 // the scene the wallpaper was applied from
    @JvmField
    var outerSaveToEditTheme = false // saved into an edit theme from outside the editor
    /**
     * Compared against bare numbers in this class. 2 is what isLiveWallpaper tests, 13 is what
     * isBehaviorWallpaper tests, and 9 routes the path accessors to wallpaperPath instead of
     * extraPath or the live-photo swap paths.
     */
    @JvmField
    var type = 0

    @JvmField
    var supportVoiceSwitch = false

    @JvmField
    var id: Id = Id()
    @JvmField
    var version = 0
    /**
     * Read against two different tables: isDeformerWallpaper, isGalleryVideoWallpaper and
     * isZalviDorWallpaper use STATIC_SUBTYPE, while isLivePhoto and isThirdLiveWallpaper use the
     * LIVE_SUB_TYPE_* constants in the companion object.
     */
    @JvmField var subType = 0
    @JvmField var isInnerRes = false
    @JvmField var isDefaultWallpaper = false
    @JvmField
    var isOfficial = false
    @JvmField
    var effectType = 0
    @JvmField
    var needUpdate = false

    @JvmField
    var supportMultiService = false
    @JvmField
    var previewInfo: PreviewInfo? = null

    /**
     * Never null, because it starts with an empty instance. clone shares this object with the copy
     * instead of duplicating it.
     */
    @JvmField
    var wallpaperPath: WallpaperPath = WallpaperPath()
    @JvmField
    var extraPath: ExtraPath = ExtraPath()
    @JvmField
    var previewMode: String? = null
    @JvmField
    var aodInfo: AodInfo = AodInfo()
    @JvmField
    var boxMultiServiceString: String? = null
    @JvmField
    var wallpaper3DServiceString: String? = null
    @JvmField
    var wallpaper3DPackageName: String? = null

    @JvmField
    var itzPath: String? = null
    @JvmField
    var customConvertInfo: CustomConvertInfo = CustomConvertInfo()
    var customEditerInfo: CustomEditerInfo = CustomEditerInfo()


    /**
     * The getter turns a stored null into "", so readers and toString never see null, even though
     * the setter accepts null.
     */
    var templatePath: String? = null
        get() = field ?: ""
    @JvmField
    var wallpaperName: String? = null

    /**
     * 当前壁纸自定义属性
     */
    @JvmField
    var wallpaperCustomProperty = 0
    // 用于LivePhoto切换image和videopath
    @JvmField
    var wallpaperCanSwapPath: WallpaperCanSwapPath = WallpaperCanSwapPath()
    @JvmField
    var isTryUse = false
    @JvmField
    var isStopTrial = false
    @JvmField
    var from = 0
    @JvmField
    var bakPath: String? = null
    @JvmField
    var cropParams: CropParams = CropParams()
    /**
     * All three wide flags are written only through setWideWallpaper. They are read through
     * getWideWallpaper, getWideWallpaperWithScreenType and hasWideScreen.
     */
    var isWideWallpaper = false
        get() = field
        private set

    var isLandWideWallpaper = false
        private set
    var isSecondWideWallpaper = false
        private set

    @JvmField
    var resSupportDeviceType = 0


    @JvmField
    var liveImplementInKeyguard = 0

    // 动态壁纸状态，精简版固定为图片
    var liveWallpaperState: Int = LIVE_WALLPAPER_STATE_VIDEO
        get() {
            // Under isLite() the getter reports LIVE_WALLPAPER_STATE_IMAGE whatever is stored. The
            // video-state checks in the live-photo setters, setUserPath and isLivePhotoVideoOn are
            // therefore false there. The stored value is kept and shows again on any read where
            // isLite() is false.
            return if (CommonUtils2.getInstance().isLite()) {
                LIVE_WALLPAPER_STATE_IMAGE
            } else field
        }


    /**
     * 判断壁纸是否具备更换服务的条件
     */
    var wallpaperCanBeReplaced = false
        get() {
            // A stored true wins without a service call. A stored false does not force false: each
            // read then asks WallpaperOperateService, passing false as its first argument, and
            // only a missing service yields false.
            if (field) {
                return true
            } else {
                val service = RouteNavigator.getService(
                    WallpaperOperateService::class.java
                )
                if (service == null) {
                    return false
                }
                return service.checkWallpaperCanBeReplaced(false, type, packageName, serviceName)
            }
        }


    /**
     * Object.clone copies fields shallowly. The copy therefore shares id, wallpaperPath,
     * extraPath, aodInfo, wallpaperCanSwapPath, cropParams and the other nested objects, and a
     * path set through either instance shows in both.
     */
    public override fun clone(): ThemeWallpaperInfo {
        return super.clone() as ThemeWallpaperInfo
    }

    // screenType: 101/102 主屏桌面/锁屏, 103/104 副屏桌面/锁屏, 105/106 横屏桌面/锁屏; range: 1001 主屏, 1002 副屏
    @JvmOverloads
    fun setLivePhotoVideoPath(screenType: Int, path: String, setImagePath: Boolean = true) {
        // Writes only when setImagePath is false or the wallpaper is a live photo whose state is
        // video. This local check does not include isLivePhotoVideoEnable. For example, screenType
        // 104 with setImagePath false stores path in secondVideoPath, 105 stores it in
        // landVideoPath, and screen types outside 101 to 106 change nothing.
        val isLivePhotoVideoOn =
            isLivePhoto() && liveWallpaperState == LIVE_WALLPAPER_STATE_VIDEO
        if (!setImagePath || isLivePhotoVideoOn) {
            when (screenType) {
                101, 102 -> {
                    wallpaperCanSwapPath.setVideoPathByScreenRange(path, 1001)
                }

                103, 104 -> {
                    wallpaperCanSwapPath.setVideoPathByScreenRange(path, 1002)
                }

                105, 106 -> {
                    wallpaperCanSwapPath.setVideoPathByScreenRange(
                        path,
                        1001,
                        Configuration.ORIENTATION_LANDSCAPE
                    )
                }

                else -> {
                }
            }
        }
    }
    /**
     * The 2 passed for 105 and 106 equals Configuration.ORIENTATION_LANDSCAPE, so those screens
     * read landImagePath. Unknown screen types fall back to imagePath. The result is never null
     * because every swap path defaults to "".
     */
    fun getLivePhotoImagePath(screenType: Int): String{
        return  when (screenType) {
                101, 102 ->
                    wallpaperCanSwapPath.getImagePathByScreenRange(1001)

                103, 104 ->
                    wallpaperCanSwapPath.getImagePathByScreenRange(1002)

                105, 106 ->
                    wallpaperCanSwapPath.getImagePathByScreenRange(1001, 2)


                else -> wallpaperCanSwapPath.getImagePathByScreenRange(1001)
            }
    }


    /**
     * Mirrors getLivePhotoImagePath over the video fields: 103 and 104 give secondVideoPath, 105
     * and 106 give landVideoPath, and everything else gives videoPath.
     */
    fun getLivePhotoVideoPath(screenType: Int): String{
        return  when (screenType) {
            101, 102 ->
                wallpaperCanSwapPath.getVideoPathByScreenRange(1001)

            103, 104 ->
                wallpaperCanSwapPath.getVideoPathByScreenRange(1002)

            105, 106 ->
                wallpaperCanSwapPath.getVideoPathByScreenRange(1001, 2)

            else -> wallpaperCanSwapPath.getVideoPathByScreenRange(1001)
        }
    }

    /**
     * Picks the original path the same way as the type-9 branch of getOriginPath, but regardless
     * of type. It returns null unless that file exists and DownloadFileUtils.isVideoFile accepts
     * it. For example, with screenType 105 and originDesktopLandPath set to "", the field is first
     * overwritten with originWallpaperDesktopPath, and that file is then checked.
     */
    fun getOriginMp4Path(screenType: Int): String? {
        val originPath = when (screenType) {
            101 -> wallpaperPath.originWallpaperDesktopPath
            102 -> wallpaperPath.originWallpaperLockPath
            103 -> wallpaperPath.secondaryOriginWallpaperDesktopPath
            104 -> wallpaperPath.secondaryOriginWallpaperLockPath
            105 -> {
                // A landscape original counts as missing when it is null, empty or absent on disk
                // according to File.exists. The portrait original is then stored into the field,
                // so the replacement outlives this call.
                if (wallpaperPath.originDesktopLandPath == null || wallpaperPath.originDesktopLandPath!!.isEmpty() || !File(
                        wallpaperPath.originDesktopLandPath!!
                    ).exists()
                ) {
                    wallpaperPath.originDesktopLandPath = wallpaperPath.originWallpaperDesktopPath
                }
                wallpaperPath.originDesktopLandPath
            }

            106 -> {
                if (wallpaperPath.originLockLandPath == null || wallpaperPath.originLockLandPath!!.isEmpty() || !File(
                        wallpaperPath.originLockLandPath!!
                    ).exists()
                ) {
                    wallpaperPath.originLockLandPath = wallpaperPath.originWallpaperLockPath
                }
                wallpaperPath.originLockLandPath
            }

            else -> wallpaperPath.originWallpaperDesktopPath
        }
        // isFileExists is evaluated first, so the File for the video check is only built once that
        // check has passed.
        if (!ThemeFileUtils.isFileExists(originPath) || !DownloadFileUtils.isVideoFile(File(originPath))) {
            ThemeLog.w(TAG, "current file path is not video return null")
            return null
        }
        return originPath
    }

    /**
     * Chooses the source by kind. Type 9 reads wallpaperPath originals, other live photos read
     * wallpaperCanSwapPath, and everything else reads extraPath original thumbnails. Type 9 is
     * tested first, so a type-9 live photo never reaches the swap-path branch.
     */
    fun getOriginPath(screenType: Int): String? {
        var originPath: String?
        originPath = if (type == 9) {
            when (screenType) {
                101 ->  wallpaperPath.originWallpaperDesktopPath
                102 ->  wallpaperPath.originWallpaperLockPath
                103 -> wallpaperPath.secondaryOriginWallpaperDesktopPath
                104 -> wallpaperPath.secondaryOriginWallpaperLockPath
                105 -> {
                    if (wallpaperPath.originDesktopLandPath == null || wallpaperPath.originDesktopLandPath!!.isEmpty() || !File(
                            wallpaperPath.originDesktopLandPath!!
                        ).exists()
                    ) {
                        wallpaperPath.originDesktopLandPath = wallpaperPath.originWallpaperDesktopPath
                    }
                    wallpaperPath.originDesktopLandPath
                }

                106 -> {
                    if (wallpaperPath.originLockLandPath == null || wallpaperPath.originLockLandPath!!.isEmpty() || !File(
                            wallpaperPath.originLockLandPath!!
                        ).exists()
                    ) {
                        wallpaperPath.originLockLandPath = wallpaperPath.originWallpaperLockPath
                    }
                    wallpaperPath.originLockLandPath
                }

                else -> wallpaperPath.originWallpaperDesktopPath
            }
        } else if (isLivePhoto()) {
            when (screenType) {
                // In the live-photo branch, landscape screens 105 and 106 fall to the else arm and
                // get the portrait imagePath, not landImagePath.
                101, 102 ->
                   wallpaperCanSwapPath.imagePath

                103, 104 ->
                    wallpaperCanSwapPath.secondImagePath


                else -> wallpaperCanSwapPath.imagePath
            }
        } else {
            when (screenType) {
                101 -> extraPath.originDefaultThumbPath

                102 -> extraPath.originLockThumbPath
                103 -> extraPath.secondaryOriginDefaultThumbPath

                104 -> extraPath.secondaryOriginLockThumbPath
                105 -> {
                    // Same fallback as the wallpaperPath branch. A missing landscape thumbnail is
                    // replaced by the matching portrait original thumbnail, and the replacement is
                    // stored.
                    if (extraPath.originThumbLandPath == null || extraPath.originThumbLandPath!!.isEmpty() || !File(
                            extraPath.originThumbLandPath!!
                        ).exists()
                    ) {
                        extraPath.originThumbLandPath = extraPath.originDefaultThumbPath
                    }
                    extraPath.originThumbLandPath
                }

                106 -> {
                    if (extraPath.originLockThumbLandPath == null || extraPath.originLockThumbLandPath!!.isEmpty() || !File(
                            extraPath.originLockThumbLandPath!!
                        ).exists()
                    ) {
                        extraPath.originLockThumbLandPath = extraPath.originLockThumbPath
                    }
                    extraPath.originLockThumbLandPath
                }
                else -> extraPath.originDefaultThumbPath
            }
        }
        return originPath
    }

    /**
     * Reads wallpaperPath apply files whatever the wallpaper kind. An unknown screen type yields
     * "", while a known but unset slot yields null.
     */
    fun getUseApplyPath(screenType: Int): String? {
        return when (screenType) {
            101 -> wallpaperPath.wallpaperDesktopPath
            102 -> wallpaperPath.wallpaperLockPath

            103 -> wallpaperPath.wallpaperSecondaryDesktopPath
            104 -> wallpaperPath.wallpaperSecondaryLockPath

            105 -> wallpaperPath.wallpaperDesktopLandPath
            106 -> wallpaperPath.wallpaperLockLandPath

            else -> ""
        }
    }

    /**
     * Reads the editor-sized images in extraPath whatever the wallpaper kind. As in
     * getUseApplyPath, an unknown screen type gives "" and an unset slot gives null.
     */
    fun getUseEndThumbPath(screenType: Int): String? {
        return when (screenType) {

            101 -> extraPath.defaultEndThumbPath
            102 -> extraPath.defaultLockEndThumbPath

            103 -> extraPath.secondaryEndThumbPath
            104 -> extraPath.secondaryLockEndThumbPath

            105 -> extraPath.defaultEndThumbLandPath
            106 -> extraPath.defaultLockEndThumbLandPath

            else -> ""
        }
    }

    /**
     * Unlike getUserPath, this reads without writing any fallback. For type 9, an unknown screen
     * type gives the desktop original, not an apply path. Outside type 9 and live photos, screen
     * types 105 and 106 get the portrait original thumbnail.
     */
    fun getUserOrThumbPath(screenType: Int): String? {
        return if (type == 9) {
            when (screenType) {

                101 ->  wallpaperPath.wallpaperDesktopPath
                102 ->  wallpaperPath.wallpaperLockPath


                103 -> wallpaperPath.wallpaperSecondaryDesktopPath
                104 -> wallpaperPath.wallpaperSecondaryLockPath

                105 -> wallpaperPath.wallpaperDesktopLandPath
                106 -> wallpaperPath.wallpaperLockLandPath
                else ->  wallpaperPath.originWallpaperDesktopPath
            }
        } else if (isLivePhoto()) {
            when (screenType) {
                101, 102 ->
                    wallpaperCanSwapPath.imagePath

                103, 104 ->
                    wallpaperCanSwapPath.secondImagePath


                else -> wallpaperCanSwapPath.imagePath
            }
        } else {
            when (screenType) {
                101 ->  extraPath.originDefaultThumbPath
                102 ->  extraPath.originLockThumbPath
                103 -> extraPath.secondaryOriginDefaultThumbPath
                104 -> extraPath.secondaryOriginLockThumbPath


                else -> extraPath.originDefaultThumbPath
            }
        }
    }

    /**
     * Has no live-photo branch, so a live photo whose type is not 9 reads extraPath thumbnails
     * here. Any non-9 type reads the same way.
     */
    fun getUserPath(screenType: Int): String? {
        return if (type == 9) {
            when (screenType) {

                101 -> wallpaperPath.wallpaperDesktopPath
                102 -> wallpaperPath.wallpaperLockPath

                103 -> wallpaperPath.wallpaperSecondaryDesktopPath
                104 -> wallpaperPath.wallpaperSecondaryLockPath

                105 -> {
                    // When ThemeFileUtils.isFileExists reports the landscape apply path absent, the
                    // portrait path replaces it and is stored back. Later reads then return the
                    // portrait path even if a landscape file appears afterwards.
                    if (!ThemeFileUtils.isFileExists(wallpaperPath.wallpaperDesktopLandPath)) {
                        wallpaperPath.wallpaperDesktopLandPath = wallpaperPath.wallpaperDesktopPath
                    }
                    wallpaperPath.wallpaperDesktopLandPath
                }
                // Same store-back fallback for the lock screen: a missing landscape lock file is
                // replaced by wallpaperLockPath.
                106 -> {
                    if (!ThemeFileUtils.isFileExists(wallpaperPath.wallpaperLockLandPath)) {
                        wallpaperPath.wallpaperLockLandPath = wallpaperPath.wallpaperLockPath
                    }
                    wallpaperPath.wallpaperLockLandPath
                }
                else -> wallpaperPath.wallpaperDesktopPath
            }
        } else {
            when (screenType) {
                101 -> extraPath.defaultThumbPath
                102 -> extraPath.defaultLockThumbPath
                103 -> extraPath.secondaryThumbPath
                104 -> extraPath.secondaryLockThumbPath
                // Here existence is judged by ThemeFileUtils.isFileExists, whereas getOriginPath
                // uses File.exists together with its own null and empty checks.
                105 -> {
                    if (!ThemeFileUtils.isFileExists(extraPath.defaultThumbLandPath)) {
                        extraPath.defaultThumbLandPath = extraPath.defaultThumbPath
                    }
                    extraPath.defaultThumbLandPath
                }
                106 -> {
                    if (!ThemeFileUtils.isFileExists(extraPath.defaultLockThumbLandPath)) {
                        extraPath.defaultLockThumbLandPath = extraPath.defaultLockThumbPath
                    }
                    extraPath.defaultLockThumbLandPath
                }
                else -> extraPath.defaultThumbPath
            }
        }
    }

    fun getWideWallpaper(range: Int, orientation: Int = Configuration.ORIENTATION_PORTRAIT): Boolean {
        return when (range) {
            1002 -> isSecondWideWallpaper
            else -> if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandWideWallpaper
            } else {
                isWideWallpaper
            }
        }
    }

    /**
     * Only 103 and 105 reach the secondary and landscape flags. For example, 104 and 106 read
     * isWideWallpaper, the same as 101, 102 and any unknown value.
     */
    fun getWideWallpaperWithScreenType(screenType: Int): Boolean {
        return when (screenType) {
            103 -> isSecondWideWallpaper
            105 -> isLandWideWallpaper
            101 -> isWideWallpaper
            else -> isWideWallpaper
        }
    }

    /**
     * In Kotlin, infix and binds tighter than !=, so this reads as (supportApplyType and type) !=
     * 0. For example, a mask of 6 with type 2 gives true, and any type of 0 gives false.
     */
    fun hasSupportApplyTypeFlag(type: Int): Boolean {
        return supportApplyType and type != 0
    }

    /**
     * True when any one of the three flags set by setWideWallpaper is true.
     */
    fun hasWideScreen(): Boolean {
        return isWideWallpaper || isSecondWideWallpaper || isLandWideWallpaper
    }

    /**
     * A live photo needs type 2 or 9 together with subType LIVE_SUB_TYPE_LIVE_PHOTO (8). The same
     * subType under any other type does not count.
     */
    fun isLivePhoto(): Boolean {
        return (type == 2 || type == 9) && subType == LIVE_SUB_TYPE_LIVE_PHOTO
    }


    /**
     * Compares 15 fields, and the nested objects through their own equals, which cover only part
     * of each object. The javaClass check means an instance of a subclass never equals a plain
     * ThemeWallpaperInfo. Fields such as version, applyType, wallpaperCanSwapPath and
     * customConvertInfo do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ThemeWallpaperInfo

        if (isInnerRes != other.isInnerRes) return false
        if (type != other.type) return false
        if (isDefaultWallpaper != other.isDefaultWallpaper) return false
        if (subType != other.subType) return false
        if (isOfficial != other.isOfficial) return false
        if (supportApplyType != other.supportApplyType) return false
        if (packageName != other.packageName) return false
        if (serviceName != other.serviceName) return false
        if (id != other.id) return false
        if (effectType != other.effectType) return false
        if (previewInfo != other.previewInfo) return false
        if (wallpaperPath != other.wallpaperPath) return false
        if (extraPath != other.extraPath) return false
        if (previewMode != other.previewMode) return false
        if (aodInfo != other.aodInfo) return false

        return true
    }

    /**
     * Hashes the same 15 fields that equals compares, so equal objects hash alike. The hash
     * changes if any of those fields, or a path that a nested equals covers, is changed while the
     * object sits in a hashed collection. The landscape fallbacks written by the path getters go
     * to fields outside those nested equals, so they do not shift the hash. setDescriptionPath
     * writes descriotionPath, which ExtraPath.equals covers, so it does.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            packageName,
            serviceName,
            isInnerRes,
            type,
            isDefaultWallpaper,
            subType,
            isOfficial,
            id,
            supportApplyType,
            previewInfo,
            wallpaperPath,
            extraPath,
            previewMode,
            aodInfo,
            effectType
        )
    }

    /**
     * A null or empty string leaves aodInfo as it is. When parsing throws, the error is logged and
     * the previous aodInfo is kept, so a failed inflate never clears it.
     */
    fun inflateAodInfo(aodInfoString: String?) {
        if (!TextUtils.isEmpty(aodInfoString)) {
            try {
                aodInfo = GsonUtil.json2Bean(aodInfoString, AodInfo::class.java)
            } catch (e: Exception) {
                ThemeLog.e(TAG, "inflateAodInfo exception: " + e.message)
            }
        }
    }

    /**
     * Depends only on customConvertInfo.customSubType being 1, not on type or subType.
     */
    fun is3DSupportWallpaper(): Boolean {
        return customConvertInfo.customSubType == 1
    }

    /**
     * An empty or null packageName gives false even when type is 13.
     */
    fun isBehaviorWallpaper(): Boolean {
        return if (TextUtils.isEmpty(packageName)) {
            false
        } else 13 == type
    }

    /**
     * 判断壁纸是否是应用类型绑定壁纸
     */
    fun isBindWallpaper(): Boolean {
        // The service is looked up on every call, and its absence gives false instead of an error.
        val service = RouteNavigator.getService(
            WallpaperOperateService::class.java
        )
        if (service == null) {
            return false
        }
        return service.isBindWallpaper(type, supportApplyType, packageName, serviceName)
    }

    /**
     * 判断壁纸是否是变形动态壁纸
     */
    fun isDeformerWallpaper(): Boolean {
        return type == 2 && subType == STATIC_SUBTYPE.AIGC
    }

    /**
     * 判断壁纸是否是视频画廊动态壁纸
     */
    fun isGalleryVideoWallpaper(): Boolean {
        return type == 2 && subType == STATIC_SUBTYPE.ALBUM
    }

    /**
     * 动态壁纸
     */
    fun isLiveWallpaper(): Boolean {
        return 2 == type
    }

    /**
     * 在线动态壁纸
     */
    fun isOnlineLiveWallpaper(): Boolean {
        // Only the exact ONLINE_LIVE_PKG_NAME matches. An empty or null name returns false before
        // the comparison.
        return if (TextUtils.isEmpty(packageName)) {
            false
        } else TextUtils.equals(packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)
    }

    /**
     * 判断当前和将要应用的壁纸信息是否一致
     */
    fun isSameAs(to: ThemeWallpaperInfo?): Boolean {
        // Two null package names count as equal, since TextUtils.equals treats two nulls as equal.
        if (to == null) {
            return false
        }
        if (!TextUtils.equals(to.packageName, packageName)) {
            return false
        }
        // For these two packages only resId decides. For example, two infos with the online
        // package and the same resId but different serviceName or innerId are the same. For any
        // other package, all three must match.
        if (TextUtils.equals(to.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)
            || TextUtils.equals(to.packageName, "com.vivo.livewallpaper.box")
        ) {
            return TextUtils.equals(to.id.resId, id.resId)
        }
        return TextUtils.equals(to.serviceName, serviceName)
                && to.id.innerId == id.innerId
                && TextUtils.equals(to.id.resId, id.resId)
    }

    /**
     * 判断壁纸是否没有作用屏幕
     */
    fun isScreenBindWallpaper(): Boolean {
        // Passes type, subType and serviceName to the service. Without a registered service the
        // result is false.
        val service = RouteNavigator.getService(
            WallpaperOperateService::class.java
        )
        if (service == null) {
            return false
        }
        return service.isScreenBindWallpaper(type, subType, serviceName)
    }

    /**
     * Uses the companion's LIVE_SUB_TYPE_THIRD_APP (6), not STATIC_SUBTYPE.THIRD_APP (3).
     */
    fun isThirdLiveWallpaper(): Boolean {
        return 2 == type && LIVE_SUB_TYPE_THIRD_APP == subType
    }

    /**
     * Stricter than the local video-state checks in the setters, because it also requires at least
     * one non-blank video path in wallpaperCanSwapPath.
     */
    fun isLivePhotoVideoOn(): Boolean {
        return isLivePhoto() && liveWallpaperState == LIVE_WALLPAPER_STATE_VIDEO && isLivePhotoVideoEnable()
    }

    /**
     * Ignores liveWallpaperState, so a live photo in image state with a stored video path still
     * counts as enabled.
     */
    fun isLivePhotoVideoEnable(): Boolean {
        return isLivePhoto() && wallpaperCanSwapPath.isVideoEnable()
    }

    /**
     * Pairs type 9 with STATIC_SUBTYPE.ZALVIDOR (5).
     */
    fun isZalviDorWallpaper(): Boolean {
        return type == 9 && STATIC_SUBTYPE.ZALVIDOR == subType
    }

    /**
     * Builds DATA_CURRENT_EDITER_THEME_PATH + "content/res/" + a file name. Landscape screens
     * share the portrait file names: 105 uses the 101 name and 106 uses the 102 name. For example,
     * screenType 104 yields a path ending in content/res/custom_description_lock_second.xml.
     */
    fun setDescriptionPath(screenType: Int) {
        val descriotionPathPre = StringBuilder()
        descriotionPathPre.append(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH).append("content/res/")
        val customDescriptionName = when (screenType) {
            101 ->  "custom_description.xml"
            102 -> "custom_description_lock.xml"
            103 -> "custom_description_second.xml"
            104 -> "custom_description_lock_second.xml"
            105 -> "custom_description.xml"
            106 -> "custom_description_lock.xml"
            else -> "custom_description.xml"
        }
        extraPath.descriotionPath = descriotionPathPre.append(customDescriptionName).toString()
    }

    fun setLivePhotoImagePath(screenType: Int, path: String, setImagePath: Boolean = true) {
        val isLivePhotoVideoOn =
            isLivePhoto() && liveWallpaperState == LIVE_WALLPAPER_STATE_VIDEO
        if (!setImagePath || isLivePhotoVideoOn) {
            when (screenType) {
                101, 102 -> {
                    wallpaperCanSwapPath.setImagePathByScreenRange(path, 1001)
                }

                103, 104 -> {
                    wallpaperCanSwapPath.setImagePathByScreenRange(path, 1002)
                }

                105, 106 -> {
                    wallpaperCanSwapPath.setImagePathByScreenRange(
                        path,
                        1001,
                        Configuration.ORIENTATION_LANDSCAPE
                    )
                }

                else -> {}
            }
        }
    }


    /**
     * Only type 9 decides the target, with no live-photo branch. For a live photo whose type is
     * not 9, the value goes to extraPath, while getOriginPath reads such a wallpaper from
     * wallpaperCanSwapPath.
     */
    fun setOriginPath(screenType: Int, path: String) {
        if (type == 9) {
            when (screenType) {
                101 -> wallpaperPath.originWallpaperDesktopPath = path
                102 -> wallpaperPath.originWallpaperLockPath = path
                103 -> wallpaperPath.secondaryOriginWallpaperDesktopPath = path
                104 -> wallpaperPath.secondaryOriginWallpaperLockPath = path
                105 -> wallpaperPath.originDesktopLandPath = path
                106 -> wallpaperPath.originLockLandPath = path
                else -> {}
            }
        } else {
            when (screenType) {
                101 -> extraPath.originDefaultThumbPath = path
                102 -> extraPath.originLockThumbPath = path

                103 -> extraPath.secondaryOriginDefaultThumbPath = path
                104 -> extraPath.secondaryOriginLockThumbPath = path


                105 -> extraPath.originThumbLandPath = path
                106 -> extraPath.originLockThumbLandPath = path


                else -> {}
            }
        }
    }


    /**
     * Writes wallpaperPath apply files whatever the wallpaper kind. Unknown screen types are
     * ignored.
     */
    fun setUseApplyPath(screenType: Int, path: String) {
        when (screenType) {
            101 -> wallpaperPath.wallpaperDesktopPath = path
            102 -> wallpaperPath.wallpaperLockPath = path

            103 -> wallpaperPath.wallpaperSecondaryDesktopPath = path
            104 -> wallpaperPath.wallpaperSecondaryLockPath = path

            105 -> wallpaperPath.wallpaperDesktopLandPath = path
            106 -> wallpaperPath.wallpaperLockLandPath = path
            else -> {}
        }
    }

    /**
     * Counterpart of getUseEndThumbPath, with the same screen mapping and no check on kind.
     */
    fun setUseEndThumbPath(screenType: Int, path: String) {
        when (screenType) {
            101 -> extraPath.defaultEndThumbPath = path
            102 -> extraPath.defaultLockEndThumbPath = path


            103 -> extraPath.secondaryEndThumbPath = path
            104 -> extraPath.secondaryLockEndThumbPath = path


            105 -> extraPath.defaultEndThumbLandPath = path
            106 -> extraPath.defaultLockEndThumbLandPath = path


            else -> {}
        }
    }

    /**
     * Always writes extraPath thumbnails, whereas setUserPath sends type-9 wallpapers to
     * wallpaperPath.
     */
    fun setUseThumbPath(screenType: Int, path: String) {
        when (screenType) {
            101 -> extraPath.defaultThumbPath = path
            102 -> extraPath.defaultLockThumbPath = path

            103 -> extraPath.secondaryThumbPath = path
            104 -> extraPath.secondaryLockThumbPath = path

            105 -> extraPath.defaultThumbLandPath = path
            106 -> extraPath.defaultLockThumbLandPath = path

            else -> {}
        }
    }


    /**
     * For example, a type-9 live photo whose state is video writes to extraPath thumbnails, while
     * the same wallpaper in image state, or under isLite(), writes to wallpaperPath apply files.
     */
    fun setUserPath(screenType: Int, path: String) {
        val isLivePhotoVideoOn =
            isLivePhoto() && liveWallpaperState == LIVE_WALLPAPER_STATE_VIDEO
        if (type == 9 && !isLivePhotoVideoOn) {
            when (screenType) {
                101 ->  wallpaperPath.wallpaperDesktopPath = path
                102 -> wallpaperPath.wallpaperLockPath = path

                103 -> wallpaperPath.wallpaperSecondaryDesktopPath = path
                104 -> wallpaperPath.wallpaperSecondaryLockPath = path

                105 -> wallpaperPath.wallpaperDesktopLandPath = path
                106 -> wallpaperPath.wallpaperLockLandPath = path

                else -> {}
            }
        } else {
            when (screenType) {
                101 -> extraPath.defaultThumbPath = path
                102 ->extraPath.defaultLockThumbPath = path

                103 ->extraPath.secondaryThumbPath = path
                104 ->extraPath.secondaryLockThumbPath = path


                105 -> extraPath.defaultThumbLandPath = path
                106 -> extraPath.defaultLockThumbLandPath = path

                else -> {}
            }
        }
    }


    /**
     * The only writer of the three wide flags. Range 1002 sets isSecondWideWallpaper whatever the
     * orientation, and any other range chooses between the landscape and portrait flags.
     */
    fun setWideWallpaper(
        isWideWallpaper: Boolean,
        range: Int,
        orientation: Int = Configuration.ORIENTATION_PORTRAIT
    ) {
        when (range) {
            1002 -> this.isSecondWideWallpaper = isWideWallpaper
            else -> {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.isLandWideWallpaper = isWideWallpaper
                } else {
                    this.isWideWallpaper = isWideWallpaper
                }
            }
        }
    }

    /**
     * Prints more than equals compares, including wallpaperName, customConvertInfo, templatePath
     * (through its getter, so never null), wallpaperCustomProperty and the swap paths.
     */
    override fun toString(): String {
        return "ThemeWallpaperInfo{" +
                "packageName='" + packageName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", isInnerRes=" + isInnerRes +
                ", type=" + type +
                ", isDefaultWallpaper=" + isDefaultWallpaper +
                ", subType=" + subType +
                ", isOfficial=" + isOfficial +
                ", id=" + id +
                ", supportApplyType=" + supportApplyType +
                ", previewInfo=" + previewInfo +
                ", wallpaperPath=" + wallpaperPath +
                ", extraPath=" + extraPath +
                ", previewMode='" + previewMode + '\'' +
                ", aodInfo=" + aodInfo +
                ", effectType=" + effectType +
                ", wallpapername=" + wallpaperName +
                ",customConvertInfo=" + customConvertInfo  +
                ",templatePath=" + templatePath +
                ",wallpaperCustomProperty="+wallpaperCustomProperty+
                ",wallpaperCanSwapPath="+wallpaperCanSwapPath+
                '}'
    }




    /**
     * resId starts as "", not null, so the resId comparison in isSameAs sees "" on a fresh Id.
     * equals and hashCode both use resId and innerId.
     */
    class Id : Cloneable {
        @JvmField
        var resId: String? = "" // 资源id
        @JvmField
        var innerId = 0

        public override fun clone(): Id {
            return super.clone() as Id
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as Id

            if (innerId != other.innerId) return false
            if (resId != other.resId) return false

            return true
        }

        override fun hashCode(): Int {
            return Objects.hash(resId, innerId)
        }

        override fun toString(): String {
            return "Id{" +
                    "resId='" + resId + '\'' +
                    ", innerId=" + innerId + '}'
        }
    }

    /**
     * 预览信息
     */
    class PreviewInfo : Cloneable {
        /**
         * 预览类型
         */
        @JvmField
        var previewTypeValue: String? = null
        @JvmField
        var preServiceName // 备份 临时取用
                : String? = null
        @JvmField
        var prePackageName // 备份 临时取用
                : String? = null
        /**
         * 预览数据源路径
         */
        @JvmField
        var previewSrcPath: String? = null
        /**
         * PLAY_TIMES_LOOP is -1, so a new PreviewInfo loops unless playTimes is set.
         */
        @JvmField
        var playTimes = PLAY_TIMES_LOOP

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): PreviewInfo {
            return super.clone() as PreviewInfo
        }

        /**
         * preServiceName and prePackageName are left out of equals and hashCode but shown by
         * toString.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as PreviewInfo

            if (playTimes != other.playTimes) return false
            if (previewTypeValue != other.previewTypeValue) return false
            if (previewSrcPath != other.previewSrcPath) return false

            return true
        }

        override fun hashCode(): Int {
            return Objects.hash(previewTypeValue, previewSrcPath, playTimes)
        }

        override fun toString(): String {
            return "PreviewInfo{" +
                    "previewTypeValue='" + previewTypeValue + '\'' +
                    ", preServiceName='" + preServiceName + '\'' +
                    ", prePackageName='" + prePackageName + '\'' +
                    ", previewSrcPath='" + previewSrcPath + '\'' +
                    ", playTimes=" + playTimes + '}'
        }
    }


    /**
     * equals and hashCode cover only the four portrait and secondary apply paths. The landscape
     * and original paths never affect equality.
     */
    class WallpaperPath : Cloneable {
        // 桌面壁纸path
        @JvmField
        var wallpaperDesktopPath: String? = null
        // 锁屏壁纸path
        @JvmField
        var wallpaperLockPath: String? = null
        // 双屏的壁纸的path
        @JvmField
        var wallpaperSecondaryDesktopPath: String? = null
        @JvmField
        var wallpaperSecondaryLockPath: String? = null
        // 横屏的壁纸path
        @JvmField
        var wallpaperDesktopLandPath: String? = null
        @JvmField
        var wallpaperLockLandPath: String? = null
        // 填充缩略图path
        @JvmField
        var originWallpaperDesktopPath: String? = null
        @JvmField
        var originWallpaperLockPath: String? = null
        @JvmField
        var secondaryOriginWallpaperDesktopPath: String? = null
        @JvmField
        var secondaryOriginWallpaperLockPath: String? = null
        @JvmField
        var originDesktopLandPath: String? = null
        @JvmField
        var originLockLandPath: String? = null

        public override fun clone(): WallpaperPath {
            return super.clone() as WallpaperPath
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as WallpaperPath

            if (wallpaperDesktopPath != other.wallpaperDesktopPath) return false
            if (wallpaperLockPath != other.wallpaperLockPath) return false
            if (wallpaperSecondaryDesktopPath != other.wallpaperSecondaryDesktopPath) return false
            if (wallpaperSecondaryLockPath != other.wallpaperSecondaryLockPath) return false

            return true
        }

        override fun hashCode(): Int {
            return Objects.hash(
                wallpaperDesktopPath,
                wallpaperLockPath,
                wallpaperSecondaryDesktopPath,
                wallpaperSecondaryLockPath
            )
        }

        override fun toString(): String {
            return "WallpaperPath(wallpaperDesktopPath=$wallpaperDesktopPath, wallpaperLockPath=$wallpaperLockPath" +
                    ", originWallpaperLockPath=$originWallpaperLockPath, originWallpaperDesktopPath=$originWallpaperDesktopPath, " +
                    "wallpaperSecondaryDesktopPath=$wallpaperSecondaryDesktopPath, wallpaperSecondaryLockPath=$wallpaperSecondaryLockPath, " +
                    "secondaryOriginWallpaperLockPath=$secondaryOriginWallpaperLockPath, secondaryOriginWallpaperDesktopPath=$secondaryOriginWallpaperDesktopPath, wallpaperDesktopLandPath=$wallpaperDesktopLandPath, wallpaperLockLandPath=$wallpaperLockLandPath, originDesktopLandPath=$originDesktopLandPath, originLockLandPath=$originLockLandPath)"
        }

    }


    /**
     * 存储一些路径
     */
    class ExtraPath : Cloneable {
        /**
         * ExtraPath.equals and hashCode cover the eight portrait and secondary thumbnail and end
         * paths, descriotionPath and userCustomParentPath. The landscape paths and every original
         * thumbnail path are left out.
         */
        @JvmField
        var defaultThumbPath: String? = null
        @JvmField
        var defaultLockThumbPath: String? = null
        @JvmField
        var secondaryThumbPath: String? = null // 副屏默认壁纸缩略图
        @JvmField
        var secondaryLockThumbPath: String? = null
        // 填充编辑器的大图path
        @JvmField
        var defaultEndThumbPath: String? = null
        @JvmField
        var defaultLockEndThumbPath: String? = null
        @JvmField
        var secondaryEndThumbPath: String? = null
        @JvmField
        var secondaryLockEndThumbPath: String? = null
        // 桌面横屏
        @JvmField
        var defaultThumbLandPath: String? = null
        @JvmField
        var defaultLockThumbLandPath: String? = null
        @JvmField
        var defaultEndThumbLandPath: String? = null
        @JvmField
        var defaultLockEndThumbLandPath: String? = null
        // 编辑器描述文件xml路径
        @JvmField
        var descriotionPath: String? = null

        @JvmField
        var originDefaultThumbPath: String? = null
        @JvmField
        var originLockThumbPath: String? = null
        @JvmField
        var secondaryOriginDefaultThumbPath: String? = null
        @JvmField
        var secondaryOriginLockThumbPath: String? = null
        @JvmField
        var originThumbLandPath: String? = null // 横屏原始缩略图
        @JvmField
        var originLockThumbLandPath: String? = null // 锁屏横屏原始缩略图

        @JvmField
        var userCustomParentPath: String? = null

        public override fun clone(): ExtraPath {
            return super.clone() as ExtraPath
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as ExtraPath

            if (defaultThumbPath != other.defaultThumbPath) return false
            if (defaultLockThumbPath != other.defaultLockThumbPath) return false
            if (secondaryThumbPath != other.secondaryThumbPath) return false
            if (secondaryLockThumbPath != other.secondaryLockThumbPath) return false
            if (defaultEndThumbPath != other.defaultEndThumbPath) return false
            if (defaultLockEndThumbPath != other.defaultLockEndThumbPath) return false
            if (secondaryEndThumbPath != other.secondaryEndThumbPath) return false
            if (secondaryLockEndThumbPath != other.secondaryLockEndThumbPath) return false
            if (descriotionPath != other.descriotionPath) return false
            if (userCustomParentPath != other.userCustomParentPath) return false

            return true
        }

        override fun hashCode(): Int {
            return Objects.hash(
                defaultThumbPath,
                defaultLockThumbPath,
                secondaryThumbPath,
                secondaryLockThumbPath,
                defaultEndThumbPath,
                defaultLockEndThumbPath,
                secondaryEndThumbPath,
                secondaryLockEndThumbPath,
                descriotionPath,
                userCustomParentPath
            )
        }

        override fun toString(): String {
            return "ExtraPath{" +
                    "defaultThumbPath='" + defaultThumbPath + '\'' +
                    ", defaultLockThumbPath='" + defaultLockThumbPath + '\'' +
                    ", secondaryThumbPath='" + secondaryThumbPath + '\'' +
                    ", secondaryLockThumbPath='" + secondaryLockThumbPath + '\'' +
                    ", defaultEndThumbPath='" + defaultEndThumbPath + '\'' +
                    ", defaultLockEndThumbPath='" + defaultLockEndThumbPath + '\'' +
                    ", secondaryEndThumbPath='" + secondaryEndThumbPath + '\'' +
                    ", secondaryLockEndThumbPath='" + secondaryLockEndThumbPath + '\'' +
                    ", defaultThumbLandPath='" + defaultThumbLandPath + '\'' +
                    ", defaultLockThumbLandPath='" + defaultLockThumbLandPath + '\'' +
                    ", descriotionPath='" + descriotionPath + '\'' +
                    ", originDefaultThumbPath='" + originDefaultThumbPath + '\'' +
                    ", originLockThumbPath='" + originLockThumbPath + '\'' +
                    ", userCustomParentPath='" + userCustomParentPath + '\'' + '}'
        }
    }


    /**
     * 自定义抠图属性
     */
    class CustomEditerInfo {
        var supportAloneForground // 是否支持单独设置前景
                = false
    }

    /**
     * Replaced as a whole object by inflateAodInfo. equals and hashCode use all three fields.
     */
    class AodInfo : Cloneable {
        @JvmField
        var mainAodId = 0
        @JvmField
        var subAodId = 0
        @JvmField
        var aodPath: String? = null

        override fun toString(): String {
            return "AodInfo{" +
                    "mainAodId=" + mainAodId +
                    ", subAodId=" + subAodId +
                    ", aodPath='" + aodPath + '\'' + '}'
        }

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): AodInfo {
            return super.clone() as AodInfo
        }

        override fun equals(`object`: Any?): Boolean {
            if (this === `object`) return true
            if (`object` == null || javaClass != `object`.javaClass) return false
            val that = `object` as AodInfo
            // Returns false at the first of mainAodId or subAodId that differs, and otherwise
            // compares aodPath, where two nulls match.
            return if (mainAodId != that.mainAodId) false else if (subAodId != that.subAodId) false else aodPath == that.aodPath
        }

        override fun hashCode(): Int {
            return Objects.hash(mainAodId, subAodId, aodPath)
        }
    }

    /**
     * Defines no equals, so two instances are equal only when they are the same object. The
     * enclosing class leaves it out of equals anyway.
     */
    class CustomConvertInfo : Cloneable {
        @JvmField
        var customCategory = 32
        @JvmField
        var customSubType = 0
        @JvmField
        var needConvert = false

        public override fun clone(): CustomConvertInfo {
            return super.clone() as CustomConvertInfo
        }

        override fun toString(): String {
            return "CustomConvertInfo{" +
                    "customCategory='" + customCategory +
                    ", customSubType ='" + customSubType +
                    ", needConvert='" + needConvert + '}'
        }
    }

    /**
     * Every path is non-null and starts as "", so its getters return "" instead of null for unset
     * slots.
     */
    class WallpaperCanSwapPath : Cloneable {
        var imagePath: String = ""
        var secondImagePath: String = ""
        var landImagePath: String = ""
        var videoPath: String = ""
        var secondVideoPath: String = ""
        var landVideoPath: String = ""
        // Video path shared by every screen; empty when each screen has its own.
        @JvmField var allScreenVideoPath: String = ""
        // Image path shared by every screen; empty when each screen has its own.
        @JvmField var allScreenImagePath: String = ""
        public override fun clone(): WallpaperCanSwapPath {
            return super.clone() as WallpaperCanSwapPath
        }

        /**
         * Range 1002 returns secondImagePath whatever the orientation. Any other range returns
         * landImagePath in landscape and imagePath otherwise.
         */
        @JvmOverloads
        fun getImagePathByScreenRange(
            range: Int,
            orientation: Int = Configuration.ORIENTATION_PORTRAIT
        ): String {
            return when (range) {
                1002 -> secondImagePath
                else -> {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        landImagePath
                    } else {
                        imagePath
                    }
                }
            }
        }

        @JvmOverloads
        fun getVideoPathByScreenRange(
            range: Int,
            orientation: Int = Configuration.ORIENTATION_PORTRAIT
        ): String {
            return when (range) {
                1002 -> secondVideoPath
                else -> {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        landVideoPath
                    } else {
                        videoPath
                    }
                }
            }
        }

        /**
         * Uses the same slot choice as getImagePathByScreenRange, so a value set with a given
         * range and orientation is read back with the same pair.
         */
        @JvmOverloads
        fun setImagePathByScreenRange(
            path: String,
            range: Int,
            orientation: Int = Configuration.ORIENTATION_PORTRAIT
        ) {
            when (range) {
                1002 -> this.secondImagePath = path
                else -> {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        this.landImagePath = path
                    } else {
                        this.imagePath = path
                    }
                }
            }
        }

        @JvmOverloads
        fun setVideoPathByScreenRange(
            path: String,
            range: Int,
            orientation: Int = Configuration.ORIENTATION_PORTRAIT
        ) {
            when (range) {
                1002 -> this.secondVideoPath = path
                else -> {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        this.landVideoPath = path
                    } else {
                        this.videoPath = path
                    }
                }
            }
        }

        /**
         * Compares the six per-screen paths. allScreenVideoPath and allScreenImagePath do not take
         * part, nor do they appear in hashCode or toString.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as WallpaperCanSwapPath
            if (imagePath != other.imagePath) return false
            if (secondImagePath != other.secondImagePath) return false
            if (landImagePath != other.landImagePath) return false
            if (videoPath != other.videoPath) return false
            if (secondVideoPath != other.secondVideoPath) return false
            if (landVideoPath != other.landVideoPath) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the same six fields as equals with the usual multiplier of 31, keeping
            // equal objects at equal hashes.
            var result = imagePath.hashCode()
            result = 31 * result + secondImagePath.hashCode()
            result = 31 * result + landImagePath.hashCode()
            result = 31 * result + videoPath.hashCode()
            result = 31 * result + secondVideoPath.hashCode()
            result = 31 * result + landVideoPath.hashCode()
            return result
        }

        fun isVideoEnable(): Boolean {
            // True when any one video path has non-whitespace text. For example, only
            // landVideoPath set to "a.mp4" is enough.
            return !videoPath.isNullOrBlank() || !secondVideoPath.isNullOrBlank() || !landVideoPath.isNullOrBlank()
        }

        // 统一设置，折叠屏同步到副屏，平板同步到横屏
        fun setAllScreenImagePath(path: String) {
            // isFold is checked first, so a device reporting both fold and pad copies the path
            // only to secondImagePath. The allScreen fields are not written here.
            imagePath = path
            if (CommonUtils2.getInstance().isFold()) {
                secondImagePath = path
            } else if (CommonUtils2.getInstance().isPad()) {
                landImagePath = path
            }
        }

        // 统一设置，折叠屏同步到副屏，平板同步到横屏
        fun setAllScreenVideoPath(path: String) {
            videoPath = path
            // Same order as setAllScreenImagePath: the fold check wins over the pad check.
            if (CommonUtils2.getInstance().isFold()) {
                secondVideoPath = path
            } else if (CommonUtils2.getInstance().isPad()) {
                landVideoPath = path
            }
        }

        override fun toString(): String {
            return "WallpaperCanSwapPath(imagePath='$imagePath', secondImagePath='$secondImagePath', landImagePath='$landImagePath', videoPath='$videoPath', secondVideoPath='$secondVideoPath', landVideoPath='$landVideoPath')"
        }
    }

    /**
     * The shallow clone shares the JSONArray instances, so editing a crop rectangle in the copy
     * also changes the original.
     */
    class CropParams : Cloneable {
        var cropRect: JSONArray? = null //裁切范围
        var secondCropRect: JSONArray? = null // 副屏裁切范围
        var landCropRect: JSONArray? = null
        var videoCropRect: JSONArray? = null
        var secondVideoCropRect: JSONArray? = null
        var landVideoCropRect: JSONArray? = null
        var cropFlag: String? = null
        var videoExtraRation = 0
        public override fun clone(): CropParams {
            return super.clone() as CropParams
        }

        override fun toString(): String {
            return "CropParams(cropRect=" + cropRect + ", secondCropRect=" + secondCropRect + ", landCropRect=" + landCropRect + ", videoCropRect=" + videoCropRect + ", secondVideoCropRect=" + secondVideoCropRect + ", landVideoCropRect=" + landVideoCropRect + ", cropFlag=" + cropFlag + ", videoExtraRation=" + videoExtraRation + ')'
        }
    }

    /**
     * These numbers overlap the companion's LIVE_SUB_TYPE_* values with different labels. For
     * example, 4 is both AIGC here and LIVE_SUB_TYPE_DEFORMER there. Check which table a subType
     * test uses before adding a new one.
     */
    interface STATIC_SUBTYPE {
        companion object {
            /**
             * 动态壁纸子类型: 主题服务包下动态壁纸
             */
            const val THEME_THIRD = 1
            /**
             * 动态壁纸子类型: 画廊视频动态壁纸
             */
            const val ALBUM = 2
            /**
             * 动态壁纸子类型: 动态+三方包名
             */
            const val THIRD_APP = 3
            /**
             * 动态壁纸子类型: 生图壁纸
             */
            const val AIGC = 4
            /**
             * 动态壁纸子类型: 悦图
             */
            const val ZALVIDOR = 5
            /**
             * 动态壁纸子类型: 官方
             */
            const val OFFICIAL = 6
            /**
             * 动态壁纸子类型: 节日主题包下动态壁纸
             */
            const val FESTIVAL = 7

            /**
             * 动态壁纸子类型: 默认壁纸
             */
            const val DEFAULT = 10
        }
    }

    interface TEMPLE_TYPE_SUBTYPE {
        companion object {
            /*壁纸模板子类型*/
            const val TEMPLE_STATIC = 1
            const val TEMPLE_LIVE = 2
            const val TEMPLE_ZALVIDOR = 3
            const val TEMPLE_MULTI_COLOR = 1001
            const val TEMPLE_REAL_SCENE = 1002
            const val TEMPLE_DOUBLE_EXPOSURE = 1003
            const val TEMPLE_DOUBLE_MOVIE = 1004
            const val TEMPLE_FILM_FILTER = 1005
            const val TEMPLE_TEXT_STICKER = 1007
            const val TEMPLE_FIREWORKS = 3001
            const val TEMPLE_MOUNTAIN = 2001
            const val TEMPLE_VERSATILE_GRAPHICS = 4001
            const val TEMPLE_GRATING = 5001
            const val TEMPLE_ABSTRACT_LIGHTING = 6001
            const val TEMPLE_REALISTIC = 7001//超写实
            const val TEMPLE_TEXT_DECLARATION = 8001//文字宣言
        }
    }

    companion object {
        /**
         * Log tag used by getOriginMp4Path and inflateAodInfo.
         */
        private const val TAG = "ThemeWallpaperInfo"

        /**
         * 互动预览
         */
        const val PREVIEW_MODE_INTERACTION = "interaction"

        /**
         * 通用预览
         */
        const val PREVIEW_MODE_COMMON = "common"

        /**
         * 动态壁纸状态: 图片
         */
        const val LIVE_WALLPAPER_STATE_IMAGE = 1

        /**
         * 动态壁纸状态: 视频
         */
        const val LIVE_WALLPAPER_STATE_VIDEO = 2

        const val LIVE_WALLPAPER_STATE_3D = 3

        /**
         * 预览播放次数
         */
        const val PLAY_TIMES_NONE = 0
        const val PLAY_TIMES_SINGLE = 1
        const val PLAY_TIMES_TWO = 2
        const val PLAY_TIMES_LOOP = -1

        /**
         * 壁纸子类型: 主题服务包下动态壁纸
         */
        const val LIVE_SUB_TYPE_THEME_THIRD = 1

        /**
         * 壁纸子类型: 画廊图片视频
         */
        const val LIVE_SUB_TYPE_CUSTOM = 2

        /**
         * 壁纸子类型: 官方动态
         */
        const val LIVE_SUB_TYPE_OFFICIAL = 3

        /**
         * 壁纸子类型: 变形动态壁纸
         */
        const val LIVE_SUB_TYPE_DEFORMER = 4

        /**
         * 壁纸子类型: 动态影视网络壁纸
         */
        const val LIVE_SUB_TYPE_VIVO_VIDEO = 5

        /**
         * 壁纸子类型: 第三方包名动态壁纸
         */
        const val LIVE_SUB_TYPE_THIRD_APP = 6

        /**
         * 壁纸子类型: 铃声的动态壁纸
         */
        const val LIVE_SUB_TYPE_RINGTONE = 7

        /**
         * 壁纸子类型: LivePhoto
         */
        const val LIVE_SUB_TYPE_LIVE_PHOTO = 8

    }
}
