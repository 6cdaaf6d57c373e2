/*
 * Crops one in-memory source bitmap into desktop and lock wallpaper files for each screen and
 * orientation, then builds the wallpaper-info objects that point at those files. startCrop chooses
 * the crop rectangles for foldable, pad or other devices and calls cropAndSaveBitmap once per
 * (screenRange, orientation) key. Each call writes a desktop file, derives a lock file from it,
 * records both paths in desktopPathMap and lockPathMap, and may also write crop extra-info JSON
 * and copies of the source image. createApplyWallpaperInfoUse, createLockPreviewWallpaperInfo and
 * createFlipOuterScreenInfo read those maps, so they give useful paths only after startCrop.
 * createNewThemeEdit uses imagePath alone, and the maps are never cleared, so older keys stay
 * until the same key is written again.
 */
package com.evmerel.theme.crop.common

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import com.android.gallery3d.colorspace.BitmapColorHelper
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.flip.FlipStyleBean
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.VivoIoUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.fold.FoldScreenUtils
import app.relate.RelateInfoReader
import app.service.RouteNavigator
import wallpaper2.WallpaperHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * The public vars below are read while cropping, so the host sets them before startCrop; startCrop
 * always runs its crops on the calling thread.
 */
@Suppress("UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON", "UNNECESSARY_NOT_NULL_ASSERTION")
class CropStaticWallpaperApplyDelegate(
    activity: android.app.Activity,
) : CropHostBase(activity) {

    /** 是否从相册进入，用于色彩空间转换判断。 */
    var fromGallery = false

    /** 裁剪结果是否写到外屏墙纸路径。 */
    var outerWallpaper = false

    /** 是否 AIGC 生成图：影响输出图是否按指定尺寸缩放。 */
    var fromAIGC = false

    /** 入口来源，影响是否保存裁剪额外信息及外屏样式处理。 */
    var mFrom: Int = 0

    /** AIGC 输出目标宽度；不大于 0 时不缩放。 */
    var mOutWidth = 0

    /** AIGC 输出目标高度。 */
    var mOutHeight = 0

    /** 色彩模式处理。 */
    val colorHelper = BitmapColorHelper()

    /** 当前裁剪源图路径。 */
    var imagePath: String = ""

    /** 为 false 时 AIGC 图按 [mOutWidth]/[mOutHeight] 缩放输出。 */
    var mIsGetCurrentScreenResolution = true

    /** 记录本次 startCrop 的每个 (screenRange, orientation) 桌面裁剪文件路径。 */
    val desktopPathMap = mutableMapOf<Pair<Int, Int>, String>()

    /** 记录本次 startCrop 的每个 (screenRange, orientation) 锁屏裁剪文件路径。 */
    val lockPathMap = mutableMapOf<Pair<Int, Int>, String>()

    /** 本轮 startCrop 的起始时间戳，用于组装输出目录。 */
    private var startTimeMillis: Long = System.currentTimeMillis()

    /**
     * Color-mode setup runs once per delegate, and cropAndSaveBitmap later reads
     * colorHelper.isSpecialMode to decide whether a gallery image is converted.
     */
    init {
        colorHelper.initColorMode(activity)
        if (ThemeUtils.isAndroidOorLater()) {
            colorHelper.setColorMode(activity)
        }
    }

    /**
     * 组装裁剪图落盘路径，按屏幕范围与横竖屏区分。
     *
     * @param isLock 是否使用锁屏文件名（与桌面文件名不同）。
     */
    private fun buildCropFilePath(
        isLock: Boolean,
        screenRange: Int,
        orientation: Int,
        startTimeMillis: Long,
        format: Bitmap.CompressFormat,
    ): String {
        // The foldable check comes before the pad check, so a device reporting both gets the
        // foldable layout. The foldable branch always ends in .jpg, whatever format is passed, and
        // ignores orientation and outerWallpaper. For example, a lock file for range 1001 becomes
        // DATA_LIVEPAPER_PATH + "innerScreen/custom/wallpaper/" + startTimeMillis +
        // "/wallpaper_lock.jpg".
        val path: String = if (CommonUtils2.getInstance().isFold()) {
            // 折叠屏内外屏分别使用不同目录
            val isInnerScreenRange = screenRange == 1001
            // Every range other than 1001, including 1002 and 1003, goes to the outerScreen
            // directory.
            val fixPath = if (isInnerScreenRange) {
                ThemeConstants.DATA_LIVEPAPER_PATH + "innerScreen/custom/wallpaper/"
            } else {
                ThemeConstants.DATA_LIVEPAPER_PATH + "outerScreen/custom/wallpaper/"
            }
            val fileSuffix = (if (isLock) {
                "/wallpaper_lock.jpg"
            } else {
                "/wallpaper.jpg"
            })
            // The timestamp directory keeps each startCrop run apart, while the desktop and lock
            // files of one key share it and differ only by file name.
            fixPath + startTimeMillis + fileSuffix
        } else if (CommonUtils2.getInstance().isPad()) {
            // 平板按横竖屏分别使用不同目录与文件名
            val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
            // Any orientation value other than portrait is treated as landscape for both the file
            // name and the directory.
            val filePrefixName = (if (isLock) {
                if (isPortrait) {
                    "wallpaper_lock_portrait."
                } else {
                    "wallpaper_lock_landscape."
                }
            } else {
                if (isPortrait) {
                    "wallpaper_portrait."
                } else {
                    "wallpaper_landscape."
                }
            })
            val fixPath = if (isPortrait) {
                ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/wallpaper/"
            } else {
                ThemeConstants.FLIP_CROP_PICTURE + "landScreen/custom/wallpaper/"
            }
            // The extension is the lower-cased enum name, so JPEG gives "jpeg" and WEBP gives
            // "webp". For example, a pad portrait desktop PNG becomes FLIP_CROP_PICTURE +
            // "innerScreen/custom/wallpaper/" + startTimeMillis + "/wallpaper_portrait.png".
            fixPath + startTimeMillis + "/" + filePrefixName + format.name.lowercase(Locale.US)
        } else {
            // 其他设备：wallpaper.* 与 wallpaper_lock.*
            val filePrefixName = if (isLock) {
                "wallpaper_lock."
            } else {
                "wallpaper."
            }
            // On other devices the directory follows the outerWallpaper field, not screenRange, so
            // both keys of a run would share one path.
            val fixPath = if (outerWallpaper) {
                ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/wallpaper/"
            } else {
                ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/wallpaper/"
            }
            fixPath + startTimeMillis + "/" + filePrefixName + format.name.lowercase(Locale.US)
        }
        return path
    }

    /**
     * Writes the crop for one (screenRange, orientation) key and records its desktop and lock
     * paths. The caller guarantees bitmap is not recycled. rect is changed in place: it is clipped
     * and, for scrolling screens, widened, so the caller's Rect object no longer holds the
     * original area afterwards. mode only affects which extra-info files are saved.
     */
    private fun cropAndSaveBitmap(
        bitmap: Bitmap,
        rect: Rect,
        mode: Int,
        screenRange: Int,
        orientation: Int,
        isScrollScreen: Boolean,
        saveExtraInfo: Boolean,
    ) {
        // 保留一份越界修正后的原始裁剪矩形，用于保存裁剪额外信息。
        val rectResume = Rect().also { it.set(rect) }
        // rectResume is clipped before any scroll widening, so the extra info records the area the
        // user chose, not the widened one.
        clipRectToBounds(bitmap.width, bitmap.height, rectResume)

        if (isScrollScreen) {
            val imageBitmapWidth = bitmap.width
            val minWidth = 0.2f * rect.width()
            // Widening is capped at half the crop width and at the bitmap's right edge. For
            // example, a rect of 0..1000 on a 1800-wide bitmap gets min(500, 800) = 500 more,
            // ending at 1500. A rect whose right edge is 1600 gets only min(500, 200) = 200 more,
            // ending at 1800.
            val maxWidth = 0.5f * rect.width()
            ThemeLog.d(
                "CropStaticWallpaperApplyDelegate", "realCropImage isScrollScreen imageBitmapWidth:$imageBitmapWidth,minWidth:$minWidth,optWidth:$maxWidth,result.width:${rect.width()},result:$rect"
            )
            // 可滚动屏：向右扩展裁剪区域，最多扩展裁剪宽度的一半，且不超过位图右边界。
            rect.right = rect.right + kotlin.math.min(maxWidth.toInt(), imageBitmapWidth - rect.right)
            ThemeLog.d("CropStaticWallpaperApplyDelegate", "realCropImage isScrollScreen end cropRect:$rect ")
        }

        // The second clip applies to every crop, so createBitmap below never reads past the right
        // or bottom edge.
        clipRectToBounds(bitmap.width, bitmap.height, rect)

        // Bitmap.createBitmap can return the source bitmap itself when the rect covers it whole,
        // which is why the color step passes cropBitmap != bitmap to the converter.
        val cropBitmap = Bitmap.createBitmap(
            bitmap, rect.left, rect.top, rect.width(), rect.height(), null, false
        )
        // for gallery, handle color space
        val colorModeBitmap = if (WallpaperHelper.isGalleryPickSupported() && fromGallery && ThemeUtils.isAndroidOorLater()) {
            // Color conversion only happens for gallery picks on O or later. On Q or later with P3
            // support the crop keeps its own color space; otherwise it is converted only in
            // special mode when it is not already sRGB.
            if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                ThemeLog.d("CropStaticWallpaperApplyDelegate", "new P3 mode support, keep origin colorspace")
                cropBitmap
            } else {
                // If the converter returns null, the unconverted crop is used, so colorModeBitmap
                // is never null.
                if (colorHelper.isSpecialMode && ColorSpace.get(ColorSpace.Named.SRGB) != cropBitmap.colorSpace) {
                    //create new crop bitmap for different colorspace
                    val newBitmap = colorHelper.changeBitmapColor(cropBitmap, true, cropBitmap != bitmap)
                    if (newBitmap != null) {
                        newBitmap
                    } else {
                        cropBitmap
                    }
                } else {
                    cropBitmap
                }
            }
        } else {
            cropBitmap
        }

        // save crop bitmap to file
        val bitmapQuality = 100
        // The output format follows the source file's extension, compared without case. "A.JPG"
        // gives JPEG, ".webp" gives WEBP, and anything else, including an empty imagePath, gives
        // PNG. Quality 100 has no effect on PNG, which is lossless.
        val imageFormat = when {
            imagePath.lowercase(Locale.US).let { it.endsWith(".jpeg") || it.endsWith(".jpg") } -> Bitmap.CompressFormat.JPEG
            imagePath.lowercase(Locale.US).endsWith(".webp") -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.PNG
        }
        // The primary path is the desktop file; the lock file is derived from this crop below.
        val primaryCrop = buildCropFilePath(
            isLock = false, screenRange = screenRange, orientation = orientation, startTimeMillis = startTimeMillis, format = imageFormat
        )
        ThemeLog.w("CropStaticWallpaperApplyDelegate", "saveCropImgFile")
        // A recycled bitmap skips the write entirely, but the desktop path is still recorded
        // further down.
        if (!colorModeBitmap.isRecycled) {
            var outputBmp = colorModeBitmap
            // Scaling needs every condition to hold: AIGC input, mIsGetCurrentScreenResolution
            // false, positive targets, and a crop larger than the target on both sides. For
            // example, 2000x3000 against 1080x2340 is scaled, but 1000x3000 is not. A null result,
            // a recycled result or an exception keeps the unscaled bitmap.
            try {
                // AIGC 图按设置的输出尺寸缩放裁剪结果
                if (fromAIGC && !mIsGetCurrentScreenResolution && mOutWidth > 0 && mOutHeight > 0 && colorModeBitmap.width > mOutWidth && colorModeBitmap.height > mOutHeight) {
                    val bmp = ThemeUtils.scaleBitmapToTargetSize(colorModeBitmap, mOutWidth, mOutHeight)
                    ThemeLog.i("CropStaticWallpaperApplyDelegate", "saveCropImgFile isFromAIGC bmp == null ? $colorModeBitmap")
                    outputBmp = if (bmp != null && !bmp.isRecycled) bmp else colorModeBitmap
                }
            } catch (e: Exception) {
                ThemeLog.i("CropStaticWallpaperApplyDelegate", "saveCropImgFile isFromAIGC exception:$e")
                outputBmp = colorModeBitmap
            }
            val wallpaperFile = File(primaryCrop)
            ThemeLog.w("CropStaticWallpaperApplyDelegate", "saveCropImgFile--file.path:" + wallpaperFile.absolutePath)
            // A file left at this path is made writable and removed first, so the new image never
            // merges with old bytes.
            if (wallpaperFile.exists()) {
                ThemeLog.w("CropStaticWallpaperApplyDelegate", "saveCropImgFile crop file has exists")
                ApplyThemeUtils.chmodFile(wallpaperFile)
                ApplyThemeUtils.rmFile(wallpaperFile)
                ThemeLog.w("CropStaticWallpaperApplyDelegate", "saveCropImgFile delete exists file")
            } else {
                ThemeLog.e("CropStaticWallpaperApplyDelegate", "saveCropImgFile crop file is not exists")
            }
            val dir = wallpaperFile.parentFile
            // Missing timestamp directories are created here, because each run uses a fresh
            // directory name.
            if (!dir.exists()) {
                ThemeLog.e("CropStaticWallpaperApplyDelegate", "saveCropImgFile dir is not exists, mkdirs")
                ThemeFileUtils.mkThemeDirs(dir)
                ThemeLog.e("CropStaticWallpaperApplyDelegate", "saveCropImgFile copyCropFile dir chmod end")
            }
            var out: BufferedOutputStream? = null
            var outStream: FileOutputStream? = null
            // Failures during create, chmod or compress are only logged. The desktop path is still
            // stored in desktopPathMap, so later info builders may point at a partial or missing
            // file.
            try {
                ThemeFileUtils.createNewThemeFile(wallpaperFile)
                ApplyThemeUtils.chmodFile(wallpaperFile)
                outStream = FileOutputStream(wallpaperFile)
                out = BufferedOutputStream(outStream)
                outputBmp.compress(imageFormat, bitmapQuality, out)
                out.flush()
                ThemeLog.v("CropStaticWallpaperApplyDelegate", "saveCropImgFile end format: $imageFormat, path:${wallpaperFile.absolutePath}")
            } catch (e: Exception) {
                ThemeLog.e("CropStaticWallpaperApplyDelegate", "saveCropImgFile ex:${e.message}")
            } finally {
                VivoIoUtils.closeSilently(out)
                VivoIoUtils.closeSilently(outStream)
                // Only a scaled copy is recycled; colorModeBitmap must stay alive because the lock
                // step below copies it.
                if (!outputBmp.isRecycled && outputBmp != colorModeBitmap) {
                    outputBmp.recycle()
                }
            }
        }
        // 保存桌面裁剪结果路径。
        desktopPathMap[screenRange to orientation] = primaryCrop

        // 生成锁屏裁剪图
        val secondaryCrop = buildCropFilePath(isLock = true, screenRange = screenRange, orientation = orientation, startTimeMillis = startTimeMillis, format = imageFormat)
        // The mutable ARGB_8888 copy is the input the wide-screen service crops for the lock image
        // on scrolling screens.
        val colorModeBitmap2x = colorModeBitmap.copy(Bitmap.Config.ARGB_8888, true)
        if (isScrollScreen) {
            // 可滚动屏：锁屏图按宽屏区域从裁剪图中截取
            val bitmap1 = colorModeBitmap2x
            if (!bitmap1.isRecycled) {
                // The value passed to the service depends only on range and orientation: 1001
                // portrait gives 102, 1001 in any other orientation gives 106, and every other
                // range gives 104.
                val declaredScrollingMode = when (screenRange) {
                    1001 -> when (orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> 102
                        else -> 106
                    }
                    else -> 104
                }

                // If the service is missing, or it returns no rect, no lock file is written, yet
                // the lock path is still recorded below.
                val service = RouteNavigator.getService(WallpaperOperateService::class.java)
                if (service != null) {
                    val cropRect = service.calculatorWideScreenRect(9, screenRange, declaredScrollingMode, bitmap1.height)
                    if (cropRect != null) {
                        val minusBitmap = service.cropWideCropBitmap(bitmap1, cropRect)
                        ThemeFileUtils.writeBitmapToFile(minusBitmap, secondaryCrop)
                    }
                }
            }
        } else {
            // On non-scrolling screens the lock image is a byte copy of the desktop file, so it
            // has the same content and extension.
            ThemeUtils.fileChannelCopy(File(primaryCrop), File(secondaryCrop))
        }
        // 保存锁屏裁剪结果路径。
        lockPathMap[screenRange to orientation] = secondaryCrop

        // Extra info is saved only when saveExtraInfo is true, outerWallpaper is false, and mFrom
        // is neither 14 nor 26. Every other case only logs.
        if (saveExtraInfo) {
            val trimExt = System.currentTimeMillis()
            val rectLeft0 = rectResume.left
            val rectTop0 = rectResume.top
            val rectRight0 = rectResume.right
            val rectBottom0 = rectResume.bottom
            if (!outerWallpaper) {
                if (mFrom == 14 || mFrom == 26) {
                    ThemeLog.w("CropStaticWallpaperApplyDelegate", "from flip out wallpaper or aigc or lock preview or third package.")
                } else {
                    // save extra info: source img, rect, JSON
                    val opts = BitmapFactory.Options()
                    // inJustDecodeBounds reads the file's size without decoding pixels.
                    // sourceRadio is file width divided by in-memory bitmap width, and it maps the
                    // rect into source-file pixels. For example, a 4000-wide file shown as a
                    // 1000-wide bitmap gives a ratio of 4.0, so left 100 becomes 400.
                    opts.inJustDecodeBounds = true
                    var sourceRadio = 0f
                    BitmapFactory.decodeFile(imagePath, opts).also { sourceRadio = opts.outWidth * 1f / bitmap.width }
                    ThemeLog.i(
                        "CropStaticWallpaperApplyDelegate", "saveCropExtraInfo rect: " + rectResume + ", sourceRadio=" + sourceRadio + ", screenRange: " + screenRange + ", screenOrientation: " + orientation
                    )
                    // Adding 0.5f before toInt rounds positive coordinates to the nearest pixel,
                    // so 100.6 becomes 101.
                    val left = (rectLeft0 * sourceRadio + 0.5f).toInt()
                    val top = (rectTop0 * sourceRadio + 0.5f).toInt()
                    val right = (rectRight0 * sourceRadio + 0.5f).toInt()
                    val bottom = (rectBottom0 * sourceRadio + 0.5f).toInt()
                    // For scrolling screens with mode 3, the desktop keeps the full rect, while
                    // the lock gets a screen-shaped slice centred inside it.
                    if (isScrollScreen && mode == 3) {
                        // 桌面：保存裁剪信息并复制源图
                        val desPath = WallpaperHelper.getSourceDeskImgPath(screenRange)
                        saveCropRectInfo(
                            createCropRect(left, top, right, bottom), desPath, true, screenRange, orientation
                        )
                        // 复制原图为桌面源图
                        ThemeUtils.fileChannelCopy(File(imagePath), File(desPath))
                        // The screen aspect comes from the foldable helper, the pad helper, or the
                        // real screen size, in that order. The foldable call passes whether the
                        // current screen is the requested range, and the pad call passes 101 for
                        // portrait or 105 otherwise.
                        val screenW2H2 = if (CommonUtils2.getInstance().isFold()) {
                            val inner = screenRange == 1001
                            val currentInner = FoldScreenUtils.isInnerScreen()
                            ScreenUtils.getFoldScreenAspect(
                                ThemeApp.getInstance(), currentInner == inner
                            )
                        } else if (CommonUtils2.getInstance().isPad()) {
                            val aspectScreenRange = when (orientation) {
                                Configuration.ORIENTATION_PORTRAIT -> 101
                                else -> 105
                            }
                            ScreenUtils.getPadScreenAspect(
                                ThemeApp.getInstance(), aspectScreenRange
                            )
                        } else {
                            ScreenUtils.realScreenWidth(ThemeApp.getInstance()) * 1f / ScreenUtils.realScreenHeight(ThemeApp.getInstance())
                        }
                        val rect1Aspect = right * 1f / bottom
                        ThemeLog.d("CropStaticWallpaperApplyDelegate", "saveCropExtraInfo screenAspect=$screenW2H2,cropAspect=$rect1Aspect")
                        if (screenW2H2 > rect1Aspect) {
                            ThemeLog.e("CropStaticWallpaperApplyDelegate", "saveCropExtraInfo Non-existent situation")
                        }

                        // 锁屏：按屏幕宽高比在裁剪区域内水平居中取一块
                        val rect1Height = (bottom - top)
                        // The lock slice keeps the crop height and takes its width from the screen
                        // aspect. The subtraction is halved with integer division before rounding.
                        // Example: left 0, right 3000, top 0, bottom 2000, aspect 0.45 gives width
                        // 900 and lockLeft (3000 - 900) / 2 = 1050, so the slice is 1050..1950.
                        val rect1Width = (rect1Height * screenW2H2 + 0.5f).toInt()
                        val lockLeft = ((right - left - rect1Width) / 2 + left + 0.5f).toInt()

                        // The lock source is also a full copy of imagePath; only its JSON rect
                        // differs from the desktop one.
                        val lockDesPath = WallpaperHelper.getSourceLockImgPath(screenRange)
                        ThemeUtils.fileChannelCopy(File(imagePath), File(lockDesPath))
                        saveCropRectInfo(
                            createCropRect(lockLeft, top, rect1Width + lockLeft, rect1Height + top), lockDesPath, false, screenRange, orientation
                        )
                    } else {
                        // mode 1 saves desktop info only, mode 2 saves lock info only, and mode 3
                        // saves both. Both use the same full rect. Any other mode saves nothing.
                        if (mode == 1 || mode == 3) {
                            val desPath = WallpaperHelper.getSourceDeskImgPath(screenRange)
                            saveCropRectInfo(
                                createCropRect(left, top, right, bottom), desPath, true, screenRange, orientation
                            )
                            val desFile = File(imagePath)
                            ThemeUtils.fileChannelCopy(desFile, File(desPath))
                        }
                        if (mode == 2 || mode == 3) {
                            val lockPath = WallpaperHelper.getSourceLockImgPath(screenRange)
                            saveCropRectInfo(
                                createCropRect(left, top, right, bottom), lockPath, false, screenRange, orientation
                            )
                            val desFile = File(imagePath)
                            ThemeUtils.fileChannelCopy(desFile, File(lockPath))
                        }
                    }
                }
            } else {
                ThemeLog.w("CropStaticWallpaperApplyDelegate", "from flip out wallpaper or aigc or lock preview or third package.")
            }
            ThemeLog.i("CropStaticWallpaperApplyDelegate", "realCrop saveCropExtraInfo cost time: ${System.currentTimeMillis() - trimExt}")
        }
    }

    /**
     * Builds the info used to apply the cropped static wallpaper from the paths startCrop
     * recorded; a key that was never cropped gives a null path. The rect lambdas are invoked only
     * in the branches that need them, mostly when needForwardAnimation is false. With animation,
     * crop rects come from the export frames, and cover and video paths come from exportList.
     */
    fun createApplyWallpaperInfoUse(
        resId: String,
        applyType: Int,
        screenRange: Int,
        innerScreenCropRect: () -> Rect,
        outerScreenCropRect: () -> Rect,
        padPortraitScreenCropRect: () -> Rect,
        padLandscapeScreenCropRect: () -> Rect,
        innerScrollScreen: Boolean,
        outerScrollScreen: Boolean,
        needForwardAnimation: Boolean,
        exportList: List<SaveCropVideoInfo>? = null,
    ): ThemeWallpaperInfoInUse {
        // Only the first export entry per range is used, and a missing list or entry leaves the
        // related fields unset.
        val exportInfoInner: SaveCropVideoInfo? = exportList?.firstOrNull { it.exportScreenRange == 1001 }
        val exportInfoOuter: SaveCropVideoInfo? = exportList?.firstOrNull { it.exportScreenRange == 1002 }
        // Whichever frame is found gives the size of a full-frame crop rect below; when no frame
        // exists, that rect is null.
        val firstOrLast: android.graphics.Bitmap? = exportInfoInner?.exportVideo?.videoFirstFrameBitmap ?: exportInfoInner?.exportVideo?.videoEndFrameBitmap
        val firstOrLast2: android.graphics.Bitmap? = exportInfoOuter?.exportVideo?.videoFirstFrameBitmap
            ?: exportInfoInner?.exportVideo?.videoEndFrameBitmap

        val wallpaperDesktopInner = desktopPathMap[1001 to Configuration.ORIENTATION_PORTRAIT]
        val wallpaperLockInner = lockPathMap[1001 to Configuration.ORIENTATION_PORTRAIT]
        val wallpaperDesktopOuter = desktopPathMap[1002 to Configuration.ORIENTATION_PORTRAIT]
        val wallpaperLockOuter = lockPathMap[1002 to Configuration.ORIENTATION_PORTRAIT]
        val wallpaperDesktopLandInner = desktopPathMap[1001 to Configuration.ORIENTATION_LANDSCAPE]
        val wallpaperLockLandInner = lockPathMap[1001 to Configuration.ORIENTATION_LANDSCAPE]

        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createApplyWallpaperInfoUse innerDesktopPath: $wallpaperDesktopInner")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createApplyWallpaperInfoUse innerLockPath: $wallpaperLockInner")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createApplyWallpaperInfoUse outerDesktopPath: $wallpaperDesktopOuter")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createApplyWallpaperInfoUse outerLockPath: $wallpaperLockOuter")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createApplyWallpaperInfoUse innerLandDesktopPath: $wallpaperDesktopLandInner")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createApplyWallpaperInfoUse innerLandLockPath: $wallpaperLockLandInner")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createApplyWallpaperInfoUse innerScrollScreen:$innerScrollScreen,outerScrollScreen:$outerScrollScreen")
        // With animation the origin paths are the cropped files; without it they all point back to
        // the uncropped source in imagePath.
        val originLockInner = if (needForwardAnimation) wallpaperLockInner else imagePath
        val originDesktopInner = if (needForwardAnimation) wallpaperDesktopInner else imagePath
        val originLockOuter = if (needForwardAnimation) wallpaperLockOuter else imagePath
        val originDesktopOuter = if (needForwardAnimation) wallpaperDesktopOuter else imagePath
        val originLockLand = if (needForwardAnimation) wallpaperLockLandInner else imagePath
        val originDesktopLand = if (needForwardAnimation) wallpaperDesktopLandInner else imagePath
        val res = ThemeWallpaperInfoInUse().apply {
            type = 9
            applyScene = 10
            wallpaperPath.wallpaperDesktopPath = wallpaperDesktopInner
            wallpaperPath.wallpaperLockPath = wallpaperLockInner
            wallpaperPath.originWallpaperLockPath = originLockInner
            // A scrolling inner screen uses the cropped desktop file as its origin even without
            // animation.
            wallpaperPath.originWallpaperDesktopPath = if (innerScrollScreen) wallpaperDesktopInner else originDesktopInner

            isInnerRes = false

            subType = if (needForwardAnimation) {
                8
            } else {
                2
            }
            wallpaperCustomProperty = 23
            customConvertInfo.customSubType = 1
            // needCrop is true for applyType 2 or for a non-scrolling inner screen, and it is
            // false only for other apply types on a scrolling screen.
            needCrop = applyType == 2 || !innerScrollScreen

            setWideWallpaper(innerScrollScreen, 1001)
            this.applyType = applyType
            this.screenRange = screenRange
            id.resId = resId
            customConvertInfo.customSubType = 1

            if (needForwardAnimation) {
                liveWallpaperState = 1
            }

            // On foldables with multi-wallpaper support, screenRange picks which screens get rects
            // and paths. Without that support the range is forced to 1003, and both screens share
            // one pair of files.
            if (CommonUtils2.getInstance().isFold()) {
                wallpaperPath.secondaryOriginWallpaperLockPath = originLockOuter
                wallpaperPath.secondaryOriginWallpaperDesktopPath = if (outerScrollScreen) wallpaperDesktopOuter else originDesktopOuter
                needOuterScreenCrop = (applyType == 2 || !outerScrollScreen)
                setWideWallpaper(outerScrollScreen, 1002)
                if (ThemeUtils.isSupportMultiWallpaper()) {
                    when (screenRange) {
                        1001 -> {
                            if (!needForwardAnimation) {
                                cropParams.cropRect = createCropRect(innerScreenCropRect.invoke())
                            }
                            wallpaperPath.apply {
                                wallpaperDesktopPath = wallpaperDesktopInner
                                wallpaperLockPath = wallpaperLockInner
                            }
                            if (needForwardAnimation) {
                                // The full-frame rect from the frame size replaces the rect from
                                // the lambda for the animated case.
                                cropParams.cropRect = firstOrLast?.let { createCropRect(Rect(0, 0, it.width, it.height)) }
                                exportInfoInner?.let { wallpaperCanSwapPath.setImagePathByScreenRange(it.coverPath, 1001) }
                                exportInfoInner?.let { wallpaperCanSwapPath.setVideoPathByScreenRange(it.exportVideo.exportVideoPath, 1001) }
                                exportInfoInner?.let { cropParams.videoCropRect = createCropRect(it.exportVideo.cropRect) }
                            }
                        }

                        1002 -> {
                            if (!needForwardAnimation) {
                                cropParams.secondCropRect = createCropRect(outerScreenCropRect.invoke())
                            }
                            wallpaperPath.apply {
                                wallpaperSecondaryDesktopPath = wallpaperDesktopOuter
                                wallpaperSecondaryLockPath = wallpaperLockOuter
                            }
                            if (needForwardAnimation) {
                                cropParams.secondCropRect = firstOrLast2?.let { createCropRect(Rect(0, 0, it.width, it.height)) }
                                exportInfoOuter?.let { wallpaperCanSwapPath.setImagePathByScreenRange(it.coverPath, 1002) }
                                exportInfoOuter?.let { wallpaperCanSwapPath.setVideoPathByScreenRange(it.exportVideo.exportVideoPath, 1002) }
                                exportInfoOuter?.let { cropParams.secondVideoCropRect = createCropRect(it.exportVideo.secondCropRect) }
                            }
                        }

                        1003 -> {
                            if (!needForwardAnimation) {
                                cropParams.cropRect = createCropRect(innerScreenCropRect.invoke())
                                cropParams.secondCropRect = createCropRect(outerScreenCropRect.invoke())
                            }
                            wallpaperPath.apply {
                                wallpaperDesktopPath = wallpaperDesktopInner
                                wallpaperLockPath = wallpaperLockInner
                                wallpaperSecondaryDesktopPath = wallpaperDesktopOuter
                                wallpaperSecondaryLockPath = wallpaperLockOuter
                            }
                            if (needForwardAnimation) {
                                cropParams.cropRect = firstOrLast?.let { createCropRect(Rect(0, 0, it.width, it.height)) }
                                cropParams.secondCropRect = firstOrLast2?.let { createCropRect(Rect(0, 0, it.width, it.height)) }
                                exportInfoInner?.let { wallpaperCanSwapPath.setImagePathByScreenRange(it.coverPath, 1001) }
                                exportInfoOuter?.let { wallpaperCanSwapPath.setImagePathByScreenRange(it.coverPath, 1002) }
                                exportInfoInner?.let { wallpaperCanSwapPath.setVideoPathByScreenRange(it.exportVideo.exportVideoPath, 1001) }
                                exportInfoOuter?.let { wallpaperCanSwapPath.setVideoPathByScreenRange(it.exportVideo.exportVideoPath, 1002) }
                                exportInfoInner?.let { cropParams.videoCropRect = createCropRect(it.exportVideo.cropRect) }
                                exportInfoOuter?.let { cropParams.secondVideoCropRect = createCropRect(it.exportVideo.secondCropRect) }
                            }
                        }
                    }
                } else {
                    // Without multi-wallpaper support the requested screenRange is overwritten
                    // here, after it was copied in above.
                    this.screenRange = 1003
                    if (!needForwardAnimation) {
                        cropParams.cropRect = createCropRect(innerScreenCropRect.invoke())
                    }
                    // TextUtils.isEmpty is also true for null, so a run that cropped only range
                    // 1002 falls back to the outer files for both screens.
                    if (TextUtils.isEmpty(wallpaperDesktopInner)) {
                        wallpaperPath.apply {
                            wallpaperDesktopPath = wallpaperDesktopOuter
                            wallpaperLockPath = wallpaperLockOuter
                            wallpaperSecondaryDesktopPath = wallpaperDesktopOuter
                            wallpaperSecondaryLockPath = wallpaperLockOuter
                        }
                    } else {
                        wallpaperPath.apply {
                            wallpaperDesktopPath = wallpaperDesktopInner
                            wallpaperLockPath = wallpaperLockInner
                            wallpaperSecondaryDesktopPath = wallpaperDesktopInner
                            wallpaperSecondaryLockPath = wallpaperLockInner
                        }
                    }
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                // Pads carry separate portrait and landscape rects and land paths, matching the
                // two orientations startCrop writes for range 1001.
                if (!needForwardAnimation) {
                    cropParams.cropRect = createCropRect(padPortraitScreenCropRect.invoke())
                    cropParams.landCropRect = createCropRect(padLandscapeScreenCropRect.invoke())
                }
                wallpaperPath.apply {
                    wallpaperDesktopLandPath = wallpaperDesktopLandInner
                    wallpaperLockLandPath = wallpaperLockLandInner
                    originLockLandPath = originLockLand
                    originDesktopLandPath = originDesktopLand
                }
                orientation = 3
                if (needForwardAnimation) {
                    cropParams.cropRect = firstOrLast?.let { createCropRect(Rect(0, 0, it.width, it.height)) }
                    exportInfoInner?.let { wallpaperCanSwapPath.setAllScreenImagePath(it.coverPath) }
                    exportInfoInner?.let { wallpaperCanSwapPath.setAllScreenVideoPath(it.exportVideo.exportVideoPath) }
                    exportInfoInner?.let { cropParams.landVideoCropRect = createCropRect(it.exportVideo.cropRect) }
                }
            } else {
                if (!needForwardAnimation) {
                    cropParams.cropRect = createCropRect(padPortraitScreenCropRect.invoke())
                }
                // On other devices an inner export's video crop rect replaces the frame-size rect
                // set on the line just before it.
                if (needForwardAnimation) {
                    cropParams.cropRect = firstOrLast?.let { createCropRect(Rect(0, 0, it.width, it.height)) }
                    exportInfoInner?.let { wallpaperCanSwapPath.setImagePathByScreenRange(it.coverPath, 1001) }
                    exportInfoInner?.let { wallpaperCanSwapPath.setVideoPathByScreenRange(it.exportVideo.exportVideoPath, 1001) }
                    exportInfoInner?.let { cropParams.cropRect = createCropRect(it.exportVideo.cropRect) }
                }
            }
        }
        return res
    }

    /** 将内屏裁剪结果写入外屏样式信息 */
    fun createFlipOuterScreenInfo(bundle: Bundle) {
        // The outer-screen style always uses the inner portrait desktop crop. When mFrom is 9,
        // only that path is passed back under "cropPath" and infoJson is left alone.
        val path = desktopPathMap[1001 to Configuration.ORIENTATION_PORTRAIT]
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createFlipOuterScreenInfo path: $path")
        if (mFrom == 9) {
            bundle.putString("cropPath", path)
            return
        }

        val infoJson = bundle.getString("infoJson")
        // When infoJson is missing or cannot be parsed into a style, a new style is built and a
        // template id and type are put into the bundle.
        var customStyle: FlipStyleBean.CustomStyle? = GsonUtil.json2Bean(infoJson, FlipStyleBean.CustomStyle::class.java)
        val wallpaper: FlipStyleBean.Wallpaper?

        if (customStyle == null) {
            wallpaper = FlipStyleBean.Wallpaper()
            customStyle = FlipStyleBean.CustomStyle(null, null, wallpaper, mFrom)
            bundle.putString("templateId", "900040")
            bundle.putInt("templateType", 5)
        } else {
            wallpaper = customStyle.wallpaper
        }
        customStyle.from = mFrom

        // An existing style may carry no wallpaper object; in that case nothing is set and the
        // JSON keeps a null wallpaper.
        if (wallpaper != null) {
            wallpaper.thumbnail = path
            wallpaper.path = path
            wallpaper.type = 9
        }
        customStyle.wallpaper = wallpaper
        bundle.putString("infoJson", GsonUtil.bean2Json(customStyle))
    }

    /**
     * Builds a lock-preview info with screenRange fixed to 1003. Lock paths are always filled, and
     * desktop paths only when applyType is 3. The WallpaperPath and Id objects are replaced with
     * fresh ones, and on pads the origin land paths equal the cropped land paths.
     */
    fun createLockPreviewWallpaperInfo(resId: String, applyType: Int): ThemeWallpaperInfoInUse {
        val wallpaperDesktopInner = desktopPathMap[1001 to Configuration.ORIENTATION_PORTRAIT]
        val wallpaperLockInner = lockPathMap[1001 to Configuration.ORIENTATION_PORTRAIT]
        val wallpaperDesktopOuter = desktopPathMap[1002 to Configuration.ORIENTATION_PORTRAIT]
        val wallpaperLockOuter = lockPathMap[1002 to Configuration.ORIENTATION_PORTRAIT]
        val wallpaperDesktopLandInner = desktopPathMap[1001 to Configuration.ORIENTATION_LANDSCAPE]
        val wallpaperLockLandInner = lockPathMap[1001 to Configuration.ORIENTATION_LANDSCAPE]

        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createLockPreviewWallpaperInfo innerDesktopPath: $wallpaperDesktopInner")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createLockPreviewWallpaperInfo innerLockPath: $wallpaperLockInner")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createLockPreviewWallpaperInfo outerDesktopPath: $wallpaperDesktopOuter")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createLockPreviewWallpaperInfo outerLockPath: $wallpaperLockOuter")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createLockPreviewWallpaperInfo innerLandDesktopPath: $wallpaperDesktopLandInner")
        ThemeLog.i("CropStaticWallpaperApplyDelegate", "createLockPreviewWallpaperInfo innerLandLockPath: $wallpaperLockLandInner")

        val res = ThemeWallpaperInfoInUse()
        res.applyType = applyType
        res.screenRange = 1003
        res.wallpaperPath = ThemeWallpaperInfo.WallpaperPath()
        res.id = ThemeWallpaperInfo.Id()
        res.id.resId = resId

        res.type = 9
        res.wallpaperPath.wallpaperLockPath = wallpaperLockInner //内屏（或主屏）锁屏
        if (CommonUtils2.getInstance().isFold()) { //外屏锁屏
            res.wallpaperPath.wallpaperSecondaryLockPath = wallpaperLockOuter
        } else if (CommonUtils2.getInstance().isPad()) {
            res.wallpaperPath.wallpaperLockLandPath = wallpaperLockLandInner
            res.wallpaperPath.originLockLandPath = wallpaperLockLandInner
        }
        if (applyType == 3) {
            res.wallpaperPath.wallpaperDesktopPath = wallpaperDesktopInner
            if (CommonUtils2.getInstance().isFold()) {
                res.wallpaperPath.wallpaperSecondaryDesktopPath = wallpaperDesktopOuter
            } else if (CommonUtils2.getInstance().isPad()) {
                res.wallpaperPath.wallpaperDesktopLandPath = wallpaperDesktopLandInner
                res.wallpaperPath.originDesktopLandPath = wallpaperDesktopLandInner
            }
        }
        return res
    }

    /** 构建新建主题编辑用的壁纸信息 */
    fun createNewThemeEdit(
        resId: String,
        innerScreenCropRect: () -> Rect,
        outerScreenCropRect: () -> Rect,
        padPortraitScreenCropRect: () -> Rect,
        padLandscapeScreenCropRect: () -> Rect,
        needForwardAnimation: Boolean,
    ): ThemeWallpaperInfoInUse {
        // Every path points at the uncropped imagePath, and the crop is carried only as rects,
        // which the lambdas supply at once. applyType is always 3. Foldables use range 1003 with
        // both screen rects, and pads and other devices use 1001.
        val res = ThemeWallpaperInfoInUse().apply {
            type = 9
            applyScene = 9
            wallpaperPath.wallpaperDesktopPath = imagePath
            wallpaperPath.wallpaperLockPath = imagePath
            wallpaperPath.originWallpaperLockPath = imagePath
            wallpaperPath.originWallpaperDesktopPath = imagePath
            isInnerRes = false
            subType = if (needForwardAnimation) 8 else 2
            wallpaperCustomProperty = 23
            applyType = 3
            customConvertInfo.customSubType = 1
            if (CommonUtils2.getInstance().isFold()) {
                screenRange = 1003
                wallpaperPath.apply {
                    wallpaperSecondaryDesktopPath = imagePath
                    wallpaperSecondaryLockPath = imagePath
                    secondaryOriginWallpaperLockPath = imagePath
                    secondaryOriginWallpaperDesktopPath = imagePath
                }
                cropParams.cropRect = createCropRect(innerScreenCropRect.invoke())
                cropParams.secondCropRect = createCropRect(outerScreenCropRect.invoke())
            } else if (CommonUtils2.getInstance().isPad()) {
                screenRange = 1001
                wallpaperPath.apply {
                    wallpaperDesktopLandPath = imagePath
                    wallpaperLockLandPath = imagePath
                    originDesktopLandPath = imagePath
                    originLockLandPath = imagePath
                }
                cropParams.cropRect = createCropRect(padPortraitScreenCropRect.invoke())
                cropParams.landCropRect = createCropRect(padLandscapeScreenCropRect.invoke())
            } else {
                screenRange = 1001
                cropParams.cropRect = createCropRect(innerScreenCropRect.invoke())
            }
            // With animation, the package and service name constants and the swap image path are
            // added, also pointing at imagePath.
            if (needForwardAnimation) {
                packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
                wallpaperCanSwapPath.setAllScreenImagePath(imagePath)
            }
        }
        res.id.resId = resId
        return res
    }

    /**
     * Entry point for cropping: it runs one cropAndSaveBitmap call per required key. A null or
     * recycled bitmap is logged and changes nothing, so the maps keep their old values.
     */
    fun startCrop(
        bitmap: Bitmap?,
        innerScreenCropRect: () -> Rect,
        outerScreenCropRect: () -> Rect,
        padPortraitScreenCropRect: () -> Rect,
        padLandscapeScreenCropRect: () -> Rect,
        mode: Int,
        screenRange: Int,
        isScrollPrimaryScreen: Boolean,
        isScrollSecondaryScreen: Boolean,
        saveExtraInfo: Boolean = true,
    ) {
        if (bitmap != null && !bitmap.isRecycled) {
            // Resetting the timestamp here gives every crop of this run one shared output
            // directory.
            startTimeMillis = System.currentTimeMillis()
            if (CommonUtils2.getInstance().isFold()) {
                val rect1 = innerScreenCropRect.invoke()
                val rect2 = outerScreenCropRect.invoke()
                // Both foldable lambdas are invoked before this check. A range other than 1001,
                // 1002 or 1003 crops nothing.
                when (screenRange) {
                    1003 -> {
                        cropAndSaveBitmap(bitmap, rect1, mode, 1001, Configuration.ORIENTATION_PORTRAIT, isScrollPrimaryScreen, saveExtraInfo)
                        cropAndSaveBitmap(bitmap, rect2, mode, 1002, Configuration.ORIENTATION_PORTRAIT, isScrollSecondaryScreen, saveExtraInfo)
                    }

                    1001 -> cropAndSaveBitmap(bitmap, rect1, mode, screenRange, Configuration.ORIENTATION_PORTRAIT, isScrollPrimaryScreen, saveExtraInfo)
                    1002 -> cropAndSaveBitmap(bitmap, rect2, mode, screenRange, Configuration.ORIENTATION_PORTRAIT, isScrollSecondaryScreen, saveExtraInfo)
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                val rect1 = padPortraitScreenCropRect.invoke()
                val rect2 = padLandscapeScreenCropRect.invoke()
                // Pads ignore screenRange and the scroll flags and always write range 1001 in
                // portrait first, then landscape. saveCropRectInfo relies on that order when it
                // merges the landscape rect.
                cropAndSaveBitmap(bitmap, rect1, mode, 1001, Configuration.ORIENTATION_PORTRAIT, false, saveExtraInfo)
                cropAndSaveBitmap(bitmap, rect2, mode, 1001, Configuration.ORIENTATION_LANDSCAPE, false, saveExtraInfo)
            } else {
                val rect1 = innerScreenCropRect.invoke()
                cropAndSaveBitmap(bitmap, rect1, mode, 1001, Configuration.ORIENTATION_PORTRAIT, isScrollPrimaryScreen, saveExtraInfo)
            }
        } else {
            ThemeLog.w("CropStaticWallpaperApplyDelegate", "startCrop bitmap is null or recycled. $bitmap")
        }
    }

    companion object {

        /** 将裁剪矩形超出位图右边、下边的部分裁掉。 */
        private fun clipRectToBounds(imageBitmapWidth: Int, imageBitmapHeight: Int, rect: Rect) {
            // Since height() + top equals bottom, each check just caps the edge at the bitmap
            // size. For example, bottom 2500 on a 2400-high bitmap becomes 2400. Only the right
            // and bottom edges change; left and top are left as they are.
            if (rect.height() + rect.top > imageBitmapHeight) {
                rect.bottom -= (rect.height() + rect.top - imageBitmapHeight)
            }
            if (rect.width() + rect.left > imageBitmapWidth) {
                rect.right -= (rect.width() + rect.left - imageBitmapWidth)
            }
        }

        /**
         * 将裁剪矩形与源图路径写入桌面或锁屏的扩展信息 JSON 文件。
         *
         * @param rectAry 裁剪区域
         * @param sourcePath 源图路径
         * @param isDeskTop 决定写入 deskCropOriginPath 还是 lockCropOriginPath
         * @param screenRange 决定写入哪个屏幕范围的扩展信息文件
         * @param orientation 竖屏写入 rect，横屏写入 rect_land；平板横屏时在已有信息上合并
         */
        private fun saveCropRectInfo(
            rectAry: JSONArray,
            sourcePath: String,
            isDeskTop: Boolean,
            screenRange: Int,
            orientation: Int,
        ) {
            // 根据 isDeskTop 选择桌面/锁屏扩展信息文件
            val wallpaperExtraPath = if (isDeskTop) WallpaperHelper.getDeskExtraInfoPath(screenRange) else WallpaperHelper.getLockExtraInfoPath(screenRange)
            // Desktop and lock each have their own extra-info file per screen range, so saving one
            // never overwrites the other.
            val receivedFile = File(wallpaperExtraPath)
            var metaInfo: JSONObject
            val needRelateInfoPad: Boolean
            var extraInfo: String = ""

            // Only pad landscape reads the existing file, so the portrait "rect" written earlier
            // survives next to "rect_land". Every other call starts from an empty object and
            // replaces the file's contents.
            needRelateInfoPad = if (CommonUtils2.getInstance().isPad() && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 平板横屏：读取已有信息，与竖屏信息合并
                extraInfo = RelateInfoReader().getRelateInfoString(wallpaperExtraPath)
                true
            } else {
                false
            }

            try {
                // An empty read result falls back to a fresh object, so a missing portrait file
                // still yields a landscape-only JSON.
                metaInfo = if (needRelateInfoPad && extraInfo.isNotEmpty()) {
                    JSONObject(extraInfo)
                } else {
                    JSONObject()
                }

                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    metaInfo.put("rect", rectAry)
                } else {
                    metaInfo.put("rect_land", rectAry)
                }
                if (isDeskTop) {
                    metaInfo.put("deskCropOriginPath", sourcePath)
                } else {
                    metaInfo.put("lockCropOriginPath", sourcePath)
                }

                // Malformed existing JSON or a failed write is caught and only logged, leaving the
                // crop files themselves in place.
                ThemeFileUtils.saveStrToFile(receivedFile, metaInfo.toString())
                ThemeLog.d("CropStaticWallpaperApplyDelegate", "saveCropRectAndSourceImg isDeskTop=$isDeskTop,json=$metaInfo")
            } catch (e: Exception) {
                ThemeLog.e("CropStaticWallpaperApplyDelegate", "saveCropRectAndSourceImg: ${e.message}")
            }
        }
    }
}
