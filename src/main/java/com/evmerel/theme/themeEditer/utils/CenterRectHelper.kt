/*
 * Gathers helpers for the theme editor's wallpaper handling. They compute the crop rectangle that
 * fits an image to the target screen's aspect and decide whether depth and plugin wallpapers are
 * supported. They also work out whether an in-use wallpaper can be saved into an edited theme, and
 * write or delete the per-screen lvCustomInfo JSON temp files. Cropping runs getWallpaperRect,
 * then an optional crop-flag rule, then getCenterRect, and returns [left, top, right, bottom] as a
 * JSONArray. The support checks cache a settled answer in object fields, so later calls skip the
 * provider and package lookups. Saving runs saveLvCustomInfo, then WallpaperBridge.getApplyData,
 * then applyLvCustomInfo, then saveJsonToTempPaths, while an empty apply result clears the stored
 * info and deletes the matching files instead.
 */
package com.evmerel.theme.themeEditer.utils

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.fold.FoldScreenUtils
import app.format.TextHelper
import app.theme.plugin.ThemeEditerPluginManager
import app.render5.GlBitmapDumper
import app.service.RouteNavigator
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.CropVideoViewService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DefaultThemeXmlParser
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import wallpaper2.InnerWallpapers
import wallpaper2.LockScreenHelper
import wallpaper2.MiscHelpers
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.ExportImageHelper
import app.wallpaper2.WallpaperSameHelper
import app.wallpaper2.DecorateDialogManager
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object CenterRectHelper {

    private const val TAG = "m1"

    /**
     * Read once when the object is first used, so a fold-state change after that is not seen by
     * getCenterRect, wallpaperCanSaveInEditeTheme, getCurrentScreenPos or the other fold checks
     * here.
     */
    private val isFoldScreen: Boolean = CommonUtils2.getInstance().isFold

    /**
     * 获取图片居中的矩形区域
     */
    fun getCenterRect(path: String, screenId: Int): JSONArray? {
        // Only the image header is decoded because inJustDecodeBounds is set, so no pixel memory
        // is allocated; the outWidth and outHeight read back go to the size-based overload.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val width = options.outWidth
        val height = options.outHeight
        return getCenterRect(width, height, screenId)
    }

    /**
     * Returns [left, top, right, bottom] of the largest rectangle with the target screen's
     * width/height ratio that fits inside the image, centred on the trimmed axis. The ratio comes
     * from the fold aspect (inner or not), the pad aspect for screenId, or the real phone screen
     * size. Any exception inside is logged and null is returned. The starting values are
     * overwritten in both branches before they are used.
     */
    fun getCenterRect(
        imageWidth: Int, imageHeight: Int, screenId: Int
    ):JSONArray? {
        var cropX = 0
        var cropY = 0
        var cropWidth = imageWidth
        var cropHeight = imageHeight
        try {
            val ratio: Float
            if (isFoldScreen) {
                // isInnerScreen is true when the requested range matches the screen now shown:
                // range 1001 while the inner screen is active, or 1002 while it is not. It picks
                // which fold aspect is used.
                val screenRange = EditerPaperManager.checkScreenRange(screenId)
                val isInnerScreen =
                    (screenRange == 1001 && FoldScreenUtils.isInnerScreen()) || (screenRange == 1002 && !FoldScreenUtils.isInnerScreen())
                ratio = ScreenUtils.getFoldScreenAspect(
                    ThemeApp.getInstance(), isInnerScreen
                )
            } else if (CommonUtils2.getInstance().isPad) {
                ratio = ScreenUtils.getPadScreenAspect(ThemeApp.getInstance(), screenId)
            } else {
                val screenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance())
                val screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance())
                ratio = screenWidth.toFloat() / screenHeight
            }

            // Example with ratio 0.5 (a 1080x2160 screen): a 2000x2000 image has imageRatio 1.0 >
            // 0.5, so the full height is kept, width becomes 1000 and cropX 500, giving [500, 0,
            // 1500, 2000]. A 1000x3000 image has ratio 0.333, so the full width is kept, height
            // becomes 2000 and cropY 500, giving [0, 500, 1000, 2500].
            val imageRatio = imageWidth.toFloat() / imageHeight.toFloat()
            if (imageRatio > ratio) {
                cropHeight = imageHeight
                cropWidth = (cropHeight * ratio).toInt()

                cropX = (imageWidth - cropWidth) / 2
                cropY = 0
            } else {
                cropWidth = imageWidth
                // Dividing by ratio gives the height whose width/height equals ratio. It never
                // exceeds imageHeight here, because imageRatio <= ratio means imageWidth / ratio
                // <= imageHeight.
                cropHeight = (imageWidth / ratio).toInt()

                // The offset is halved in float and truncated, so an odd leftover puts the extra
                // pixel at the bottom. For example, a leftover of 5 gives a top of 2 and a bottom
                // margin of 3.
                cropY = ((imageHeight - cropHeight) / 2.0f).toInt()
                cropX = 0
            }

            ThemeLog.d(
                TAG,
                "getCenterRect cropX:" + cropX + " cropY:" + cropY + " cropWidth:" + cropWidth + " cropHeight:" + cropHeight
            )

            // The array holds the right and bottom edges rather than width and height, so readers
            // get two corner points.
            val retPosition = JSONArray()
            retPosition.put(cropX)
            retPosition.put(cropY)
            retPosition.put(cropX + cropWidth)
            retPosition.put(cropY + cropHeight)
            return retPosition
        } catch (e: Exception) {
            ThemeLog.w(TAG, "getCenterRect $e")
        }
        return null
    }


    /**
     * Appended to BOX_CONFIG_URI as the path segment that isMachineSupportDeep queries.
     */
    val RasterWallpaperType = "Raster"

    val BOX_CONFIG_URI: Uri =
        Uri.parse("content://com.vivo.livewallpaper.box.boxconfig.provider")
    /**
     * Only 0 and 1 short-circuit isMachineSupportDeep; -1 or any other stored value makes the next
     * call query the provider again.
     */
    private var deepSupport = -1 // -1 idle , 0 false,1 true

    /**
     * 该开关取决于是否真的支持 5001 模板的的 deep 存档
     */
    fun isMachineSupportDeep(): Boolean {
        // Queries the config provider at BOX_CONFIG_URI plus RasterWallpaperType and reads
        // raster_depth_type from the first row. Several cases leave supportDepthType at -1: a null
        // cursor, an empty result, a missing column (thrown on purpose and caught here) or any
        // other query exception. That -1 is stored but is not final, so the query repeats on the
        // next call.
        if (deepSupport == 1) return true
        if (deepSupport == 0) return false

        var supportDepthType = -1

        val context = ThemeApp.getInstance()

        val uri = Uri.withAppendedPath(BOX_CONFIG_URI, RasterWallpaperType)
        val resolver = context.contentResolver
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {

                // The wallpaper_type column index is looked up only for the log line; its value is
                // never read.
                val index_wallpaper_type = cursor.getColumnIndex("wallpaper_type")

                val index_raster_depth_type: Int = cursor.getColumnIndex("raster_depth_type")
                if (index_raster_depth_type != -1) {
                    supportDepthType = cursor.getInt(index_raster_depth_type)
                } else {
                    throw java.lang.Exception("raster_depth_type not exist")
                }
                ThemeLog.d(
                    TAG,
                    "wallpaperType:" + index_wallpaper_type + ", supportDepthType:" + supportDepthType
                )
            } else {
                ThemeLog.w(TAG, "No config found for wallpaperType: $RasterWallpaperType")
            }
        } catch (e: java.lang.Exception) {
            ThemeLog.e(TAG, "queryRasterWallpaperConfig error: $e")
        } finally {
            // Closing in finally releases the cursor on every path, including the thrown
            // missing-column case.
            cursor?.close()
        }

        ThemeLog.i(TAG, "isMachineSupportDeep value=$supportDepthType")

        deepSupport = supportDepthType

        // Only a provider value of exactly 1 returns true; 0, -1 and any other value return false.
        if (supportDepthType == 0) {
            return false
        }
        return (1 == supportDepthType)
    }


    /**
     * -1 means not yet determined. A missing package caches 0, and a present wallpaperCustomPlugin
     * meta-data key caches its integer.
     */
    private var cachedPluginVersion: Int = -1

    /**
     * 获取设备支持的插件版本
     * @return 插件版本为 1 时返回 true
     */
    fun getDeviceSupportedPluginVersion(): Boolean {

        // The lookup runs while the cached value is negative. If the package exists but lacks the
        // wallpaperCustomPlugin key, or has no meta-data, nothing is cached and the lookup repeats
        // on every call. A negative meta-data value would repeat it too.
        if (cachedPluginVersion < 0) {

            try {
                val packageManager = ThemeApp.getInstance().packageManager
                val appInfo =
                    packageManager.getApplicationInfo(
                        "com.vivo.livewallpaper.box", PackageManager.GET_META_DATA
                    )

                // 从 ApplicationInfo 中获取 meta-data
                val metaData = appInfo.metaData
                if (metaData != null && metaData.containsKey("wallpaperCustomPlugin")) {
                    cachedPluginVersion = metaData.getInt("wallpaperCustomPlugin")
                    ThemeLog.d(TAG, "getDeviceSupportedPluginVersion $cachedPluginVersion")
                }
            } catch (e: PackageManager.NameNotFoundException) {
                ThemeLog.e(TAG, "getDeviceSupportedPluginVersion error $e")
                cachedPluginVersion = 0
            }

        }
        // Only plugin version 1 counts as supported; 0, 2 or any higher value returns false.
        return cachedPluginVersion == 1
    }

    /**
     * 获取视频裁剪的最小尺寸
     */
    fun getVideoCopMinSize(screenRange: Int): Pair<Int, Int> {
        // Screen range 1001 reads display id 0; every other range reads display id 4096.
        val displayId = if (screenRange == 1001) 0 else 4096
        val screenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), displayId)
        val screenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), displayId)
        val cropService = RouteNavigator.getService(CropVideoViewService::class.java)
        // When the crop service is not registered, 200 pixels is the fallback minimum crop size.
        val minCropSize = cropService?.getMinCropPixelSize() ?: 200
        val width = screenWidth.toFloat()
        val minSize = minCropSize * 1.0f
        // Each scale is the screen side divided by the minimum, floored at 1. The smaller of the
        // two then divides both sides, so the screen's aspect ratio is kept and the shorter scaled
        // side lands on the minimum. Example: a 1080x2400 screen with minimum 200 gives widthScale
        // 5.4 and height scale 12, so scale is 5.4 and the result is (200, 444). A screen side
        // below 200 gives scale 1 and returns the screen size unchanged.
        val widthScale = Math.max(1.0f, width / minSize)
        val height = screenHeight.toFloat()
        val scale = Math.min(widthScale, Math.max(1.0f, height / minSize))
        val size = Pair((width / scale).toInt(), (height / scale).toInt())
        ThemeLog.d(TAG, "getVideoCopMinSize: " + size.first + ", " + size.second)
        return size
    }

    /**
     * 获取静态壁纸的显示区域
     */
    fun getWallpaperRect(
        info: ThemeWallpaperInfo?, viewType: PreviewType,
        screenId: Int, displayType: Int, path: String?
    ): JSONArray? {
        // Only type 9 wallpapers are handled; any other type, null info or a missing image file
        // returns null. The image path is the given one or, when that is empty, the origin image
        // path for this preview, screen range and display type. Built-in or subType 6 wallpapers
        // outside range 1001 can pin the crop horizontally through a crop flag. Otherwise, or when
        // the flag yields no usable type, the centred rectangle from getCenterRect is returned.
        var crop: JSONArray? = null

        if (info == null || info.type != 9) {
            return null
        }

        //取图片的分辨率，
        val screenRange = EditerPaperManager.checkScreenRange(screenId)
        var wallpaperPath = path
        if (TextUtils.isEmpty(wallpaperPath)) {
            wallpaperPath =
                EditerPaperManager.getWallpaperOriginImagePathByInfo(info, viewType, screenRange, displayType)
        }

        if (!ThemeFileUtils.isFileExists(wallpaperPath)) {
            ThemeLog.d(TAG, "getWallpaperRect path is null")
            return null
        }

        val tempBitmapOptions = BitmapFactory.Options()
        tempBitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(wallpaperPath, tempBitmapOptions)
        val bitmapWidth = tempBitmapOptions.outWidth
        val bitmapHeight =
            tempBitmapOptions.outHeight //bitmap 的宽高
        // getScreenSize gives [width, height] for the range and display type; the width is
        // converted into bitmap pixels below.
        val size = ExportImageHelper.getScreenSize(screenRange, displayType) //屏幕宽高
        val screenWidth = size[0]
        val screenHeight = size[1]

        if ((info.isInnerRes || info.subType == 6) && screenRange != 1001) {
            // Built-in resources take their name from the resource id. Others use the desktop or
            // lock file name from the wallpaper path, with the directory and everything from the
            // first dot removed, so "/a/b/pic_cropflag2.jpg" becomes "pic_cropflag2".
            val fileName: String? = if (info.isInnerRes) {
                InnerWallpapers.getNameByImageResId(info.id.resId)
            } else {
                val name = if (viewType == PreviewType.DESKTOP) {
                    val desktopPath = info.wallpaperPath.wallpaperDesktopPath
                    desktopPath?.substringAfterLast("/", "") ?: ""
                } else {
                    val lockPath = info.wallpaperPath.wallpaperLockPath
                    lockPath?.substringAfterLast("/", "") ?: ""
                }
                name.substringBefore(".")
            }

            // A non-empty cropParams.cropFlag supplies its integer value as both the gate and the
            // crop type. Otherwise the gate is the position of "cropflag" in the name, which is -1
            // when absent. A name that starts with "cropflag" gives 0 and is also skipped by the >
            // 0 check.
            val cropFlag = if (!TextUtils.isEmpty(info.cropParams.cropFlag)) {
                info.cropParams.cropFlag?.toInt() ?: -1
            } else {
                fileName!!.indexOf("cropflag")
            }

            ThemeLog.d(TAG, "getWallpaperRect resName: $fileName flagIndex:$cropFlag")
            if (cropFlag > 0) {
                var cropType = -1
                try {
                    cropType = if (!TextUtils.isEmpty(info.cropParams.cropFlag)) {
                        info.cropParams.cropFlag?.toInt() ?: -1
                    } else {
                        // Eight is the length of "cropflag", so the rest of the name is parsed.
                        // For "pic_cropflag2" the flag sits at 4 and "2" becomes type 2. A
                        // non-numeric remainder throws NumberFormatException, which leaves
                        // cropType at -1 and falls through to the centred rectangle.
                        val endIndex = fileName!!.substring(cropFlag + 8)
                        endIndex.toInt()
                    }
                } catch (exception: NumberFormatException) {
                    // 解析失败时按居中区域处理
                }
                // editScale maps bitmap height onto screen height, so screenWidth / editScale is
                // the screen width measured in bitmap pixels.
                val editScale = screenHeight.toFloat() / bitmapHeight
                val cropXLeft: Int
                if (cropType >= 0) {
                    // Type 1 pins the left edge, and type 2 aligns to the right edge when the
                    // bitmap is at least screen-wide. Type 3 uses the absolute gap between the
                    // scaled screen width and half the bitmap width, and type 5 starts at the
                    // bitmap's middle. Any other non-negative type centres using the unscaled
                    // screen width. Example: screen 1080x2400 and bitmap 2160x2400 give editScale
                    // 1; type 1 yields [0, 0, 1080, 2400] and the default yields [540, 0, 1620,
                    // 2400].
                    cropXLeft = when (cropType) {
                        1 -> 0
                        2 -> if (bitmapWidth >= screenWidth) bitmapWidth - screenWidth else 0
                        3 -> Math.abs(screenWidth / editScale - bitmapWidth / 2).toInt()
                        5 -> if (bitmapWidth > screenWidth) bitmapWidth / 2 else 0
                        else -> if (bitmapWidth > screenWidth) (bitmapWidth - screenWidth) / 2 else 0
                    }
                    crop = JSONArray()
                    crop.put(cropXLeft)
                    crop.put(0)
                    // The right edge is left plus the scaled screen width, clamped to the bitmap
                    // width. The top is always 0 and the bottom is the full bitmap height.
                    crop.put(if (screenWidth / editScale + cropXLeft >= bitmapWidth) bitmapWidth else screenWidth / editScale + cropXLeft)

                    crop.put(bitmapHeight)
                    ThemeLog.d(
                        TAG,
                        "getWallpaperRect cropXLeft :$cropXLeft screenWidth/screenHeight : $screenWidth / $screenHeight showRect:$crop"
                    )
                    return crop
                }
            }
        }
        // The already resolved screenRange is passed as the screenId argument of getCenterRect.
        crop = getCenterRect(bitmapWidth, bitmapHeight, screenRange)
        return crop
    }


    /**
     * True only when the wallpaper's customSubType equals 5001 and isMachineSupportDeep reports
     * support. Null info returns false before the provider is consulted.
     */
    fun rasterDeepCheck(
        wallpaperInfo: ThemeWallpaperInfo?
    ): Boolean {

        if (wallpaperInfo == null) return false
        val subType = wallpaperInfo.customConvertInfo.customSubType
        val isRaster =
            (Integer.parseInt("5001") == subType) //是否是深度壁纸

        val machineSupport = isMachineSupportDeep()

        return isRaster && machineSupport
    }

    // 判断是否满足深度壁纸的逻辑
    fun rasterDeepCheck(
        wallpaperInfo: ThemeWallpaperInfo?, themeInfo: EditThemeInfo?
    ): Boolean {
        // Delegates with isDirectory true, so the theme must also be present with styleType 0.
        return rasterDeepCheck(wallpaperInfo, themeInfo, true)
    }

    /**
     * // 判断是否满足深度壁纸的逻辑
     * @param isDirectory true 时还要求是无样式模版，false 时只判断壁纸本身
     */
    fun rasterDeepCheck(
        wallpaperInfo: ThemeWallpaperInfo?, themeInfo: EditThemeInfo?, isDirectory: Boolean
    ): Boolean {

        // Null wallpaper info returns false before the support query. isImageRaster needs a
        // non-null theme with styleType 0 and is ignored when isDirectory is false.
        // isMachineSupportDeep runs on each call, but once settled its cached answer skips the
        // provider.
        if (wallpaperInfo == null) return false
        val subType = wallpaperInfo.customConvertInfo.customSubType
        val isRaster =
            (Integer.parseInt("5001") == subType) //是否是深度壁纸
        val isImageRaster = (themeInfo != null && themeInfo.styleType == 0) //是否是无样式模版
        val machineSupport = isMachineSupportDeep()
        ThemeLog.d(
            TAG,
            "isRaster=$isRaster imageRaster=$isImageRaster isMachineSupportDeep=$machineSupport"
        )
        return if (isDirectory) {
            isRaster && isImageRaster && machineSupport
        } else {
            isRaster && machineSupport
        }

    }


    /**
     * Overlays every key of the template object onto the parsed preview JSON, replacing existing
     * values. ArrayList values become JSONArrays and all others are read with getInt, so any other
     * value must convert to an integer or a JSONException propagates. With no template the preview
     * string passes through unchanged. A non-null result is stored as lvCustomInfo on editer
     * component 1 of info and returned.
     */
    fun applyLvCustomInfo(
        lvTempLateCustomInfoTempOri: JSONObject?, previewLvCustomInfo: String?, info: PaperInfo
    ): String? {

        var previewLvCustomInfo = previewLvCustomInfo
        if (lvTempLateCustomInfoTempOri != null) {
            val previewLvCustomInfoJSONOri = JSONObject(previewLvCustomInfo)

            val keys = lvTempLateCustomInfoTempOri.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = lvTempLateCustomInfoTempOri.get(key)
                // Only ArrayList values are copied element by element into a new JSONArray; a
                // JSONArray or string value takes the getInt branch instead.
                if (value is ArrayList<*>) {
                    val array = JSONArray()
                    for (item in value) {
                        array.put(item)
                    }
                    previewLvCustomInfoJSONOri.put(key, array)
                } else {
                    ThemeLog.i(
                        TAG,
                        "key=" + key + " of value is not ArrayList"
                    )
                    previewLvCustomInfoJSONOri.put(
                        key,
                        lvTempLateCustomInfoTempOri.getInt(key)
                    )
                }
            }
            previewLvCustomInfo = previewLvCustomInfoJSONOri.toString()
        }
        //存储lvCustomInfo到编辑对象中.
        if (previewLvCustomInfo != null) {
            info.getWallpaperEditerComp(1).lvCustomInfo = previewLvCustomInfo
        }
        return previewLvCustomInfo
    }

    /**
     * 获取当前的预览布局状态
     */
    fun isLandscapeLayout(displayType: Int): Boolean {
        // displayType 1 is always portrait and 2 always landscape. Any other value is landscape
        // only on a pad whose screen is currently landscape, so non-pad devices return false.
        return when (displayType) {
            1 -> false
            2 -> true
            else -> CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(
                ThemeApp.getInstance()
            )
        }

    }


    /**
     * Builds a new relate bean of the given type and resolves it against screen 101 for type 109
     * or 102 for type 113. Any other type returns false with the bare bean. The passed bean only
     * serves as the source for resolveRelateItemState and is never the one returned.
     */
    fun wallpaperCanSaveInEditeTheme(
        type: Int, bean: EditThemeRelateItemBean?
    ): Pair<Boolean, EditThemeRelateItemBean> {
        val relateBean = EditThemeRelateItemBean()
        relateBean.type = type
        val isFold = isFoldScreen
        return when (type) {
            109 -> resolveRelateItemState(
                relateBean,
                bean,
                isFold,
                101
            )

            113 -> resolveRelateItemState(
                relateBean,
                bean,
                isFold,
                102
            )

            else -> Pair(false, relateBean)
        }
    }

    /**
     * Returns whether the wallpaper for screenId can be saved into the edited theme, filling
     * relateBean along the way. With a sourceBean the answer comes from that bean alone. Without
     * one, the in-use wallpaper is read from WallpaperOperateService, and if that service is
     * missing the result is false with an untouched bean.
     */
    fun resolveRelateItemState(
        relateBean: EditThemeRelateItemBean,
        sourceBean: EditThemeRelateItemBean?,
        isFold: Boolean,
        screenId: Int
    ): Pair<Boolean, EditThemeRelateItemBean> {

        if (sourceBean == null) {
            val wpService =
                RouteNavigator.getService(WallpaperOperateService::class.java)
                    ?: return Pair(false, relateBean)
            // 折叠屏另一块屏幕对应的壁纸位置
            val secondScreenId = when (screenId) {
                101 -> 103
                102 -> 104
                else -> -1
            }
            var result: Pair<Boolean, EditThemeRelateItemBean>
            if (secondScreenId == -1) {
                result = Pair(false, relateBean)
            } else {
                // If the JSON parses to null, themeWallpaperInfo stays null and applyScene and
                // templateType are left unset.
                val json = wpService.getWallpaperInfoInUse(screenId, true)
                val currentInfo = JsonUtils2.json2Bean(
                    json, ThemeWallpaperInfoInUse::class.java
                )
                relateBean.themeWallpaperInfo = currentInfo
                if (currentInfo != null) {
                    relateBean.applyScene = currentInfo.applyScene
                }
                currentInfo?.let { relateBean.templateType = it.customConvertInfo.customSubType }

                if (isFold) {
                    val secondJson = wpService.getWallpaperInfoInUse(secondScreenId, true)
                    val secondInfo = JsonUtils2.json2Bean(
                        secondJson, ThemeWallpaperInfoInUse::class.java
                    )
                    // Both screens must report applyScene 9 and pass checkLockWallpaperIsSame. The
                    // currentInfo null check inside the expression stops two null infos from
                    // matching through the equal scene comparison.
                    val sameScene = currentInfo?.applyScene == secondInfo?.applyScene &&
                            currentInfo != null && currentInfo.applyScene == 9 &&
                            WallpaperSameHelper.checkLockWallpaperIsSame(currentInfo, secondInfo)

                    // On a match, the second screen's secondary wallpaper and thumbnail paths are
                    // copied into currentInfo, so one info carries both screens.
                    if (sameScene && currentInfo != null) {
                        relateBean.themeWallpaperInfo = currentInfo
                        mergeWallpaperPaths(currentInfo, secondInfo, secondScreenId)
                        result = if (currentInfo.applyScene == 9) Pair(true, relateBean)
                        else Pair(false, relateBean)
                    } else {
                        // When the screens differ, both infos are kept separately on the bean and
                        // the result is false.
                        relateBean.themeWallpaperInfo = currentInfo
                        relateBean.secondThemeWallpaperInfo = secondInfo
                        result = Pair(false, relateBean)
                    }
                } else if (currentInfo != null && currentInfo.applyScene == 9) {
                    var zalviDorUid: String? = null
                    // The uid is read from description.xml in the temp edit theme directory only
                    // for type 113.
                    if (relateBean.type == 113) {
                        zalviDorUid = DefaultThemeXmlParser.parse(
                            EditThemePaths.tempEditThemeDir, "description.xml", "uid"
                        )
                    }
                    // A type 113 theme with uid 3000 is refused when the stored key
                    // data_zalvidor_changewallpaper_key is true or LockScreenHelper.isMagazineOpen
                    // reports false. In that case the bean's origin template type is set to 3.
                    if (relateBean.type == 113 && zalviDorUid != null && Integer.parseInt(zalviDorUid) == 3000
                        && (MmkvUtils.getBooleanValue(
                            "data_zalvidor_changewallpaper_key", false
                        ) || !LockScreenHelper.isMagazineOpen(
                            ThemeApp.getInstance()
                        ))
                    ) {
                        ThemeLog.i(TAG, "zalvidor template and zalvidor closed")
                        relateBean.setOriginTemplateType(3)
                        result = Pair(false, relateBean)
                    } else {
                        result = Pair(true, relateBean)
                    }
                } else {
                    result = Pair(false, relateBean)
                }
            }

            // For type 113, a keyguard picture above the wallpaper overrides what was resolved so
            // far, with one exception below.
            if (relateBean.type == 113) {
                val aboveInfo = wpService.getKeyguardPictureInfoAboveWallpaper()
                if (aboveInfo != null) {
                    // A type 9 subType 7 overlay is ignored, returning the earlier result, when
                    // the in-use info has a positive type other than 9. A null info or a type of 0
                    // or 9 lets the overlay apply.
                    if (aboveInfo.type == 9 && aboveInfo.subType == 7) {
                        val inUse = result.second.themeWallpaperInfo
                        val prevType = inUse?.type ?: 0
                        if (prevType > 0 && prevType != 9) {
                            return result
                        }
                    }

                    // Both info slots now point to the overlay, and any overlay subType other than
                    // 5 makes the result false.
                    relateBean.themeWallpaperInfo = aboveInfo
                    relateBean.secondThemeWallpaperInfo = aboveInfo
                    result = when (aboveInfo.subType) {
                        5 -> {

                            // For subType 5, applyScene 9 sets template type 3 and returns true.
                            // Otherwise the template type becomes 3 when
                            // ThemeUtils.supportZalviDorEditerTheme is true and 0 when it is not,
                            // and the result is false.
                            if (aboveInfo.applyScene == 9) {
                                relateBean.applyScene = 9
                                relateBean.themeWallpaperInfo?.customConvertInfo?.customSubType = 3
                                relateBean.templateType = 3
                                ThemeLog.i(
                                    TAG,
                                    "handleZalviDorWallpaper set from edit "
                                )
                                Pair(true, relateBean)
                            } else {

                                if (ThemeUtils.supportZalviDorEditerTheme()) {
                                    relateBean.themeWallpaperInfo?.customConvertInfo?.customSubType = 3
                                    relateBean.templateType = 3
                                    ThemeLog.i(
                                        TAG,
                                        "handleZalviDorWallpaper set from zalvidor "
                                    )
                                } else {
                                    relateBean.themeWallpaperInfo?.customConvertInfo?.customSubType = 0
                                    relateBean.templateType = 0
                                    ThemeLog.i(
                                        TAG,
                                        "handleZalviDorWallpaper not support  TEMPLE_ZALVIDOR"
                                    )
                                }
                                Pair(false, relateBean)
                            }
                        }

                        7 -> Pair(false, relateBean)
                        else -> Pair(false, relateBean)
                    }
                }
            }
            return result
        } else {
            // With a source bean no service is queried and relateBean keeps only its type. The
            // result is false without wallpaper info, otherwise true unless the source's
            // applyScene is 9, the reverse of the in-use branch.
            if (sourceBean.themeWallpaperInfo == null) return Pair(false, relateBean)
            return Pair(sourceBean.applyScene != 9, relateBean)
        }
    }

    /**
     * 合并不同屏幕下的壁纸路径信息
     *
     * @param firstScreenInfo 第一个屏幕的壁纸信息
     * @param secondScreenInfo 第二个屏幕的壁纸信息，可为null
     * @param screenType 屏幕类型：
     *                   - 103: 桌面
     *                   - 104: 锁屏
     */
    fun mergeWallpaperPaths(
        firstScreenInfo: ThemeWallpaperInfoInUse?,
        secondScreenInfo: ThemeWallpaperInfoInUse?,
        screenType: Int
    ) {
        // Either info being null makes this a no-op, and a screenType other than 103 or 104
        // changes nothing. Only secondary fields are copied from the second info into the first,
        // which is changed in place; its primary paths are not touched.
        if (firstScreenInfo == null || secondScreenInfo == null) return

        when (screenType) {
            103 -> {
                // 合并桌面壁纸路径
                with(firstScreenInfo.wallpaperPath) {
                    secondaryOriginWallpaperDesktopPath =
                        secondScreenInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath
                    wallpaperSecondaryDesktopPath =
                        secondScreenInfo.wallpaperPath.wallpaperSecondaryDesktopPath
                }

                // 合并桌面缩略图路径
                with(firstScreenInfo.extraPath) {
                    secondaryOriginDefaultThumbPath =
                        secondScreenInfo.extraPath.secondaryOriginDefaultThumbPath
                    secondaryEndThumbPath = secondScreenInfo.extraPath.secondaryEndThumbPath
                    secondaryThumbPath = secondScreenInfo.extraPath.secondaryThumbPath
                }
            }

            104 -> {
                // 合并锁屏壁纸路径
                with(firstScreenInfo.wallpaperPath) {
                    secondaryOriginWallpaperLockPath =
                        secondScreenInfo.wallpaperPath.secondaryOriginWallpaperLockPath
                    wallpaperSecondaryLockPath =
                        secondScreenInfo.wallpaperPath.wallpaperSecondaryLockPath
                }

                // 合并锁屏缩略图路径
                with(firstScreenInfo.extraPath) {
                    secondaryOriginLockThumbPath =
                        secondScreenInfo.extraPath.secondaryOriginLockThumbPath
                    secondaryLockThumbPath = secondScreenInfo.extraPath.secondaryLockThumbPath
                    secondaryLockEndThumbPath = secondScreenInfo.extraPath.secondaryLockEndThumbPath
                }
            }
        }
    }



    /**
     * Desktop previews map to 103 on a fold that is not on its inner screen, and to 101 otherwise.
     * Every other preview type maps to 102, except LockScreen on a fold not on its inner screen,
     * which gives 104.
     */
    fun getCurrentScreenPos(previewType: PreviewType): Int {
        val isDesktop =
            previewType == PreviewType.DESKTOP
        val isFold = isFoldScreen
        return if (isDesktop) {
            if (!FoldScreenUtils.isInnerScreen() && isFold) {
                103
            } else {
                101
            }
        } else {
            if (previewType == PreviewType.LockScreen && !FoldScreenUtils.isInnerScreen() && isFold) {
                104
            } else {
                102
            }
        }
    }

    /**
     * True only for wallpapers that are type 9 or subType 8, are not a photo subtype by subType or
     * customSubType, and have the bit of value 2 clear in wallpaperCustomProperty. Example:
     * property 3 has that bit set and returns false, while property 1 leaves it clear. Null info
     * returns false.
     */
    fun isWallPaperNotSupportDeep(info: ThemeWallpaperInfo?): Boolean {
        if (info == null) return false
        if (info.type != 9 && info.subType != 8) return false
        return !DecorateDialogManager.isPhotoSubType(info.subType) &&
                !DecorateDialogManager.isPhotoSubType(info.customConvertInfo.customSubType) &&
                (info.wallpaperCustomProperty and 2) != 2
    }

    /**
     * Always false on non-fold devices. Otherwise it needs loader params with editThemeType 1,
     * paperNotEditStatus set and wallpaperDiffStatus 1.
     */
    fun usingDifferentLockWallpaper(): Boolean {
        if (!isFoldScreen) return false
        val editParams: ThemeEditerParams? = ThemeEditerLoaderConfig.params
        return editParams != null &&
                editParams.editThemeType == 1 &&
                editParams.paperNotEditStatus &&
                editParams.wallpaperDiffStatus == 1
    }


    /**
     * Maps the preview to a slot id before handing the wallpaper to WallpaperOperateService. Lock
     * screen gives 104 for screen 1002, else 106 for displayType 2 or 102; desktop gives 103 for
     * 1002, else 105 for displayType 2 or 101. Other preview types pass -1, and nothing happens
     * when the service is not registered.
     */
    fun adjustThemeThirdStaticWallpaperDataFromOutSide(
        previewType: PreviewType,
        screenId: Int,
        displayType: Int,
        info: ThemeWallpaperInfo?
    ) {
        val wallpaperSlot = when (previewType) {

            PreviewType.LockScreen -> {
                when (screenId) {
                    1002 -> 104
                    else -> if (displayType == 2) 106 else 102
                }
            }

            PreviewType.DESKTOP -> {
                when (screenId) {
                    1002 -> 103
                    else -> if (displayType == 2) 105 else 101
                }
            }

            else -> -1
        }


        val wallpaperOperateService =
            RouteNavigator.getService(WallpaperOperateService::class.java)
        wallpaperOperateService?.adjustThemeThirdStaticWallpaperPath(
            info, wallpaperSlot, displayType
        )
    }

    /**
     * 判断静态壁纸是否可以使用本地内置壁纸路径。
     */
    fun supportUseInnerStaticOriginPath(
        viewType: PreviewType, screenId: Int, displayType: Int
    ): Boolean {
        // Applies only to screen range 1002 on a fold with a loaded edit item; every other case
        // returns false. The description info for that range supplies supportWallpaperStyle, which
        // lets a type 2 wallpaper qualify when it contains "picture".
        val screenRange = EditerPaperManager.checkScreenRange(screenId)
        if (screenRange != 1002) return false
        if (!isFoldScreen) return false

        val editParams: ThemeEditerParams? = ThemeEditerLoaderConfig.params
        val editItem = editParams?.editThemeItem ?: return false

        val desc = editItem.editThemeDescriptionInfos.get(
            screenRange
        ) as EditThemeDescriptionInfo?
        val supportWallpaperStyle = desc?.supportWallpaperStyle

        val isDesktopPreview = viewType == PreviewType.DESKTOP

        if (isDesktopPreview) {
            // displayType 1 to 3 selects the wallpaper type of the same number; any other value
            // falls back to 1.
            val wallpaperType = when (displayType) {
                1 -> {
                    1
                }

                2 -> {
                    2
                }

                3 -> {
                    3
                }

                else -> {
                    1
                }
            }
            val paperInfoMain = editItem.getPaperInfo(101)
            val info1 = paperInfoMain?.getWallpaperInfo(wallpaperType)

            // A live photo in main desktop slot 101 always rejects. A type 9 wallpaper, or a type
            // 2 one in displayType 1 with "picture" style support, is compared with slot 103;
            // other cases fall through to false.
            if (info1 != null && info1.isLivePhoto()) {
                return false
            } else if (info1 != null && (info1.type == 9 || (info1.type == 2 && displayType == 1
                        && supportWallpaperStyle != null && supportWallpaperStyle.contains(
                    "picture"
                )))
            ) {
                val shadowPaperInfo =
                    editItem.getPaperInfo(103)
                val info2 = shadowPaperInfo?.getWallpaperInfo(wallpaperType)
                // Two type 9 subType 2 wallpapers where either is wide are rejected before the
                // sameness check, even when otherwise identical.
                if (info1.type == 9 && info2 != null && info2.type == 9 && info1.subType == info2.subType && info1.subType == 2 && (info1.isWideWallpaper || info2.isSecondWideWallpaper)) {
                    return false
                }
                return WallpaperSameHelper.checkDesktopWallpaperIsSame(info1, info2)
            }
        } else {
            // Lock previews compare slot 102 against 104. Each is read through
            // getWallpaperInfoExcludeSlotZalviDor with the lockFocusStatus of edit theme info 1001
            // and 1002 respectively. Unlike the desktop branch, the type 2 case here does not
            // require displayType 1.
            val editThemeInfo1 = editItem.getEditThemeInfo(1001)
            val editThemeInfo2 = editItem.getEditThemeInfo(1002)
            val paperMain = editItem.getPaperInfo(102)
            val info1 = paperMain?.getWallpaperInfoExcludeSlotZalviDor(
                editThemeInfo1?.lockFocusStatus
            )

            if (info1 != null && info1.isLivePhoto()) {
                return false
            } else if (info1 != null && (info1.type == 9 || (info1.type == 2 && supportWallpaperStyle != null && supportWallpaperStyle.contains(
                    "picture"
                )))
            ) {
                val info2 = editItem.getPaperInfo(104)?.getWallpaperInfoExcludeSlotZalviDor(
                    editThemeInfo2?.lockFocusStatus
                )
                return WallpaperSameHelper.checkLockWallpaperIsSame(info1, info2)
            }
        }
        return false
    }

    /**
     * 释放编辑预览时转存的 GL 图片。
     */
    fun releaseDumpGLBitmap() {
        // Exceptions from GlBitmapDumper.release are logged through TextHelper and not rethrown.
        try {
            GlBitmapDumper.release()
            ThemeLog.d(TAG, "releaseDumpGLBitmap: ")
        } catch (e: Exception) {
            TextHelper.logExceptionError(e, StringBuilder("releaseDumpGLBitmap: exception:: "), TAG)
        }
    }

    /**
     * Writes json to filePath and mirrors it into the matching non-default copy. When
     * OsVersionUtils.isSystemRom16Version is false, the six default paths are first rewritten to
     * their non-default counterparts, so the json lands only there. Those counterparts must be
     * non-null for the !! casts.
     */
    fun saveJsonToTempPaths(json: String?, filePath: String) {
        var filePathAdjust = filePath
        if (!OsVersionUtils.isSystemRom16Version()) {  // 低版本系统改存到对应的非 default 路径
            if (filePath == EditThemePaths.tempDefaultLvCustomDataSecondJson) {
                filePathAdjust = EditThemePaths.tempLvCustomDataSecondJson!!
            } else if (filePath == EditThemePaths.tempDefaultLvCustomDataJson) {
                filePathAdjust = EditThemePaths.tempLvCustomDataJson!!
            } else if (filePath == EditThemePaths.tempDefaultLvCustomDataLandJson) {
                filePathAdjust = EditThemePaths.tempLvCustomDataLandJson!!
            } else if (filePath == EditThemePaths.tempDefaultLvCustomDataDeskSecondJson) {
                filePathAdjust = EditThemePaths.tempLvCustomDataDeskSecondJson!!
            } else if (filePath == EditThemePaths.tempDefaultLvCustomDataDeskJson) {
                filePathAdjust = EditThemePaths.tempLvCustomDataDeskJson!!
            } else if (filePath == EditThemePaths.tempDefaultLvCustomDataDeskLandJson) {
                filePathAdjust = EditThemePaths.tempLvCustomDataDeskLandJson!!
            }
        }

        EditThemeFileUtils2.saveJsonToFile(json, filePathAdjust)
        // Lock default paths mirror to their non-default twin, and desktop change, out and default
        // paths all mirror to the shared non-default desktop file. On a version-16 system,
        // tempDefaultLvCustomDataJson is written and then copied to tempLvCustomDataJson. On an
        // older one it is remapped and written once, as long as default and non-default paths
        // differ. Change and out paths are never remapped, so they still mirror.
        if (filePathAdjust == EditThemePaths.tempDefaultLvCustomDataSecondJson) {
            EditThemeFileUtils2.saveJsonToFile(
                json,
                EditThemePaths.tempLvCustomDataSecondJson
            )
        } else if (filePathAdjust == EditThemePaths.tempDefaultLvCustomDataJson) {
            EditThemeFileUtils2.saveJsonToFile(
                json,
                EditThemePaths.tempLvCustomDataJson
            )
        } else if (filePathAdjust == EditThemePaths.tempDefaultLvCustomDataLandJson) {
            EditThemeFileUtils2.saveJsonToFile(
                json,
                EditThemePaths.tempLvCustomDataLandJson
            )
        } else if (filePathAdjust == EditThemePaths.tempChangeLvCustomDataDeskSecondJson ||
            filePathAdjust == EditThemePaths.tempOutLvCustomDataDeskSecondJson ||
            filePathAdjust == EditThemePaths.tempDefaultLvCustomDataDeskSecondJson
        ) {
            EditThemeFileUtils2.saveJsonToFile(
                json,
                EditThemePaths.tempLvCustomDataDeskSecondJson
            )
        } else if (filePathAdjust == EditThemePaths.tempChangeLvCustomDataDeskJson ||
            filePathAdjust == EditThemePaths.tempOutLvCustomDataDeskJson ||
            filePathAdjust == EditThemePaths.tempDefaultLvCustomDataDeskJson
        ) {
            EditThemeFileUtils2.saveJsonToFile(
                json,
                EditThemePaths.tempLvCustomDataDeskJson
            )
        } else if (filePathAdjust == EditThemePaths.tempChangeLvCustomDataDeskLandJson ||
            filePathAdjust == EditThemePaths.tempOutLvCustomDataDeskLandJson ||
            filePathAdjust == EditThemePaths.tempDefaultLvCustomDataDeskLandJson
        ) {
            EditThemeFileUtils2.saveJsonToFile(
                json,
                EditThemePaths.tempLvCustomDataDeskLandJson
            )
        }
    }

    // 保存 lvCustomInfo
    fun saveLvCustomInfo(
        context: Context?, previewType: PreviewType, info: PaperInfo?,
        screenId: Int, displayType: Int, lvTempLateCustomInfoTemp: JSONObject?
    ): Boolean {
        // Returns false without touching any file when context or info is null, the plugin manager
        // has no wallpaper plugin, or the chosen wallpaper cannot use a plugin. Every later path
        // returns true, whether data was written or cleared.
        if (context == null || info == null || ThemeEditerPluginManager.getInstance(context)
                .getWallpaperPlugin() == null
        ) return false
        val callbacks = ProcessCommunicationManager.getInstance(context).editerCallbacks
        // The callback stored under 104 in the editer callbacks is what
        // WallpaperBridge.getApplyData receives.
        val editerCallBack = callbacks[104]
        val themeInfo = ThemeEditerLoaderConfig.params.editThemeItem.getEditThemeInfoByScreenRange(
            screenId, displayType
        )
        // Lock previews use wallpaper info 1. Desktop previews use the desk wallpaper picked by
        // isDesktopFollow, or null when there is no theme info.
        val wallpaperInfo = if (previewType == PreviewType.LockScreen) {
            info.getWallpaperInfo(1)
        } else {
            if (themeInfo != null) info.getEditDeskWallpaper(themeInfo.isDesktopFollow) else null
        }
        if (!EditerPaperManager.getWallpaperCanPlugin(wallpaperInfo)) return false

        // getApplyData takes 5 for lock and 3 for desktop. Other preview types get an empty
        // string, which leads to the clear branch, where they do nothing.
        val previewLvCustomInfo = when (previewType) {
            PreviewType.LockScreen -> WallpaperBridge.getApplyData(
                editerCallBack, 5, screenId, displayType,
                wallpaperInfo
            )

            PreviewType.DESKTOP -> WallpaperBridge.getApplyData(
                editerCallBack, 3, screenId,
                displayType, wallpaperInfo
            )

            else -> ""
        }
        ThemeLog.d(
            "ThemeEditerApplyManager",
            "saveLvCustomInfo previewType: " + previewType + "  isDesktopFollow: " + (themeInfo?.isDesktopFollow) + "  getApplyData info= " + previewLvCustomInfo
        )

        if (!TextUtils.isEmpty(previewLvCustomInfo)) {
            when (previewType) {
                // Lock data is merged with the template through applyLvCustomInfo, which also
                // stores it on editer component 1. Screen 1002 takes the second path before the
                // landscape check.
                PreviewType.LockScreen -> if (screenId == 1002) {
                    val finalLvCustomInfo = applyLvCustomInfo(
                        lvTempLateCustomInfoTemp, previewLvCustomInfo, info
                    )
                    saveJsonToTempPaths(
                        finalLvCustomInfo,
                        EditThemePaths.tempDefaultLvCustomDataSecondJson
                    )
                    ThemeLog.d(TAG, "write lvCustomInfo second finish: lvCustomInfo=$finalLvCustomInfo")
                } else {
                    val finalLvCustomInfo = applyLvCustomInfo(lvTempLateCustomInfoTemp, previewLvCustomInfo, info)
                    val path =
                        if (isLandscapeLayout(displayType)) EditThemePaths.tempDefaultLvCustomDataLandJson
                        else EditThemePaths.tempDefaultLvCustomDataJson
                    saveJsonToTempPaths(finalLvCustomInfo, path)
                    ThemeLog.d(TAG, "write lvCustomInfo main finish: lvCustomInfo=$finalLvCustomInfo")
                }
                PreviewType.DESKTOP -> {
                    // Desktop data is stored without template merging. isDesktopFollow 0 uses
                    // component 1 and the default paths, 1 or 2 use component 2 and the change
                    // paths, and 3 or 4 use component 3 and the out paths. Null or other values
                    // only log. Within each family, screen 1002 wins over landscape.
                    val isDesktopFollow = themeInfo?.isDesktopFollow
                    if (isDesktopFollow == 0) {
                        info.getWallpaperEditerComp(1).lvCustomInfo = previewLvCustomInfo
                        val path = if (screenId == 1002) EditThemePaths.tempDefaultLvCustomDataDeskSecondJson
                        else if (isLandscapeLayout(displayType)) EditThemePaths.tempDefaultLvCustomDataDeskLandJson
                        else EditThemePaths.tempDefaultLvCustomDataDeskJson
                        saveJsonToTempPaths(previewLvCustomInfo, path)
                    } else if (isDesktopFollow == 1 || isDesktopFollow == 2) {
                        info.getWallpaperEditerComp(2).lvCustomInfo = previewLvCustomInfo
                        val path = if (screenId == 1002) EditThemePaths.tempChangeLvCustomDataDeskSecondJson
                        else if (isLandscapeLayout(displayType)) EditThemePaths.tempChangeLvCustomDataDeskLandJson
                        else EditThemePaths.tempChangeLvCustomDataDeskJson
                        saveJsonToTempPaths(previewLvCustomInfo, path)
                    } else if (isDesktopFollow == 3 || isDesktopFollow == 4) {
                        info.getWallpaperEditerComp(3).lvCustomInfo = previewLvCustomInfo
                        val path = if (screenId == 1002) EditThemePaths.tempOutLvCustomDataDeskSecondJson
                        else if (isLandscapeLayout(displayType)) EditThemePaths.tempOutLvCustomDataDeskLandJson
                        else EditThemePaths.tempOutLvCustomDataDeskJson
                        saveJsonToTempPaths(previewLvCustomInfo, path)
                    } else {
                        ThemeLog.d("ThemeEditerApplyManager", "saveLvCustomInfo error isDesktopFollow is invalid")
                    }
                }
                else -> {}
            }
        } else {
            // An empty apply result clears the stored lvCustomInfo and deletes the temp files the
            // save branch would have written, checking that each exists before deleting it.
            when (previewType) {
                PreviewType.LockScreen -> {
                    info.getWallpaperEditerComp(1).lvCustomInfo = ""
                    // 删除临时文件
                    if (screenId == 1002) {
                        var tempDeskFloder =
                            File(EditThemePaths.tempDefaultLvCustomDataSecondJson)
                        if (tempDeskFloder.exists()) {
                            MiscHelpers.deleteFile(EditThemePaths.tempDefaultLvCustomDataSecondJson)
                        }
                        val tempPath = EditThemePaths.tempLvCustomDataSecondJson
                        tempDeskFloder = File(tempPath)
                        if (tempDeskFloder.exists()) {
                            MiscHelpers.deleteFile(EditThemePaths.tempLvCustomDataSecondJson)
                        }
                    } else {
                        if (isLandscapeLayout(displayType)) {
                            var tempDeskFloder =
                                File(EditThemePaths.tempDefaultLvCustomDataLandJson)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempDefaultLvCustomDataLandJson)
                            }
                            val tempPath = EditThemePaths.tempLvCustomDataLandJson
                            tempDeskFloder = File(tempPath)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempLvCustomDataLandJson)
                            }
                        } else {
                            var tempDeskFloder =
                                File(EditThemePaths.tempDefaultLvCustomDataJson)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempDefaultLvCustomDataJson)
                            }
                            val tempPath = EditThemePaths.tempLvCustomDataJson
                            tempDeskFloder = File(tempPath)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempLvCustomDataJson)
                            }
                        }
                    }
                }

                PreviewType.DESKTOP -> {
                    val isDesktopFollow = themeInfo?.isDesktopFollow
                    if (isDesktopFollow == 0) {
                        info.getWallpaperEditerComp(1).lvCustomInfo = ""
                        // 删除临时文件
                        if (screenId == 1002) {
                            var tempDeskFloder =
                                File(EditThemePaths.tempDefaultLvCustomDataDeskSecondJson)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempDefaultLvCustomDataDeskSecondJson)
                            }
                        } else {
                            if (isLandscapeLayout(displayType)) {
                                val tempDeskFloder =
                                    File(EditThemePaths.tempDefaultLvCustomDataDeskLandJson)
                                if (tempDeskFloder.exists()) {
                                    MiscHelpers.deleteFile(EditThemePaths.tempDefaultLvCustomDataDeskLandJson)
                                }
                            } else {
                                val tempDeskFloder =
                                    File(EditThemePaths.tempDefaultLvCustomDataDeskJson)
                                if (tempDeskFloder.exists()) {
                                    MiscHelpers.deleteFile(EditThemePaths.tempDefaultLvCustomDataDeskJson)
                                }
                            }
                        }
                    } else if (isDesktopFollow == 1 || isDesktopFollow == 2) {
                        info.getWallpaperEditerComp(2).lvCustomInfo = ""
                        // 删除临时文件
                        if (screenId == 1002) {
                            var tempDeskFloder =
                                File(EditThemePaths.tempChangeLvCustomDataDeskSecondJson)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempChangeLvCustomDataDeskSecondJson)
                            }
                        } else {
                            if (isLandscapeLayout(displayType)) {
                                var tempDeskFloder =
                                    File(EditThemePaths.tempChangeLvCustomDataDeskLandJson)
                                if (tempDeskFloder.exists()) {
                                    MiscHelpers.deleteFile(EditThemePaths.tempChangeLvCustomDataDeskLandJson)
                                }
                            } else {
                                var tempDeskFloder =
                                    File(EditThemePaths.tempChangeLvCustomDataDeskJson)
                                if (tempDeskFloder.exists()) {
                                    MiscHelpers.deleteFile(EditThemePaths.tempChangeLvCustomDataDeskJson)
                                }
                            }
                        }
                    } else if (isDesktopFollow == 3 || isDesktopFollow == 4) {
                        info.getWallpaperEditerComp(3).lvCustomInfo = ""
                        // 删除临时文件
                        if (screenId == 1002) {
                            var tempDeskFloder =
                                File(EditThemePaths.tempOutLvCustomDataDeskSecondJson)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempOutLvCustomDataDeskSecondJson)
                            }
                        } else {
                            if (isLandscapeLayout(displayType)) {
                                var tempDeskFloder =
                                    File(EditThemePaths.tempOutLvCustomDataDeskLandJson)
                                if (tempDeskFloder.exists()) {
                                    MiscHelpers.deleteFile(EditThemePaths.tempOutLvCustomDataDeskLandJson)
                                }
                            } else {
                                var tempDeskFloder =
                                    File(EditThemePaths.tempOutLvCustomDataDeskJson)
                                if (tempDeskFloder.exists()) {
                                    MiscHelpers.deleteFile(EditThemePaths.tempOutLvCustomDataDeskJson)
                                }
                            }
                        }
                    } else {
                        ThemeLog.d("ThemeEditerApplyManager", "saveLvCustomInfo error isDesktopFollow is invalid")
                    }

                    // The shared non-default desktop file for the layout is deleted after every
                    // desktop clear, including an invalid isDesktopFollow, because
                    // saveJsonToTempPaths mirrors all three families into it.
                    if (screenId == 1002) {
                        val tempPath = EditThemePaths.tempLvCustomDataDeskSecondJson
                        val tempDeskFloder = File(tempPath)
                        if (tempDeskFloder.exists()) {
                            MiscHelpers.deleteFile(EditThemePaths.tempLvCustomDataDeskSecondJson)
                        }
                    } else {
                        if (isLandscapeLayout(displayType)) {
                            val tempPath = EditThemePaths.tempLvCustomDataDeskLandJson
                            val tempDeskFloder = File(tempPath)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempLvCustomDataDeskLandJson)
                            }
                        } else {
                            val tempPath = EditThemePaths.tempLvCustomDataDeskJson
                            val tempDeskFloder = File(tempPath)
                            if (tempDeskFloder.exists()) {
                                MiscHelpers.deleteFile(EditThemePaths.tempLvCustomDataDeskJson)
                            }
                        }
                    }
                }

                else -> {}
            }
        }

        return true
    }

}
