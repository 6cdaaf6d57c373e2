/*
 * Produces subject-mask images (CachedImage) for wallpapers: it checks the screen type, the
 * deep-blur config and whether the wallpaper is supported, then finds the source image paths and
 * gets one mask per path. For each path a cached mask is looked up first; on a miss
 * DalteTraTools().parseImage runs with a callback that is handed a CountDownLatch. Off the main
 * thread the caller waits on that latch for up to 2000 or 5000 ms; on the main thread it returns
 * at once, so the result may not be there yet. Wallpapers that cannot take deep processing get a
 * disabled no-subject mask instead.
 */
package com.evmerel.theme.themeEditer.utils

import android.os.Looper
import android.text.TextUtils
import cache.model.CachedImage
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.anim.config.ThemeEditerLoaderConfig
import app.file.FileSaveCallback
import app.wallpaper2.EditerPaperManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import wallpaper2.MiscHelpers

/**
 * AI壁纸数据帮助类
 */
object AiMaskHelper {

    private const val TAG = "AIMaskUtils"

    /**
     * Skips the cache lookup and the wait: parsing starts and this returns at once, and the result
     * reaches the caller only through ThemeMaskSaveCallback; !isOfficial is passed as the online
     * flag.
     */
    fun aiParseImage(
        wallpaperInfo: ThemeWallpaperInfo,
        wallPaperPath: String,
        index: Int,
        callback: FileSaveCallback?
    ) {
        // The mask is saved through the cache under the wallpaper's id; index is the follow
        // status that decides whether the id is left empty.
        DalteTraTools().parseImage(wallPaperPath, !wallpaperInfo.isOfficial,
            ThemeMaskSaveCallback(wallpaperInfo, wallPaperPath, index, callback))
    }


    /**
     * The result is only ever delivered through callback, never returned: a missing file gives
     * onSaveSuccess(null), a cache hit gives the cached image at once, and a miss starts parsing.
     */
    fun aiParseImage(
        resId: String?,
        wallPaperPath: String?,
        isOnLine: Boolean,
        callback: FileSaveCallback?
    ) {
        if (!ThemeFileUtils.isFileExists(wallPaperPath)) {
            callback?.onSaveSuccess(null)
            LogUtils.d(TAG, "file is not exists")
            return
        }
        var aiCacheImage = FileCacheManager().getThemeAiCacheFile(resId, wallPaperPath)
        if (aiCacheImage == null) {
            val countDownLatch = CountDownLatch(1)
            // A null resId is passed as is to the cache lookup, but as "" to the callback.
            DalteTraTools().parseImage(wallPaperPath!!, isOnLine,
                AiParseCountDownCallback(callback, resId ?: "", wallPaperPath, countDownLatch))

            // 非主线程时等待解析结果
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The await result is ignored: after 2000 ms the method returns even if parsing is
                // still running, and the callback may fire later.
                countDownLatch.await(2000, TimeUnit.MILLISECONDS)
            }
        } else {
            callback?.onSaveSuccess(aiCacheImage)
        }
    }

    /**
     * Returns an empty list, the no-subject mask, or one mask for the wallpaper's single origin
     * image. The checks run in a fixed order, so a wallpaper that fails isWallPaperNotSupportDeep
     * gets the no-subject mask before its category is checked.
     */
    fun aiParseImage(
        wallpaperInfo: ThemeWallpaperInfo,
        info: EditThemeInfo?,
        index: Int,
        screenType: Int,
        startType: Int
    ): List<CachedImage> {
        if (!checkScreenType(screenType)) {
            LogUtils.w(TAG, "aiParseImage screenType is not support, screenType: $screenType")
            return mutableListOf()
        }

        if (ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) {
            return mutableListOf()
        }

        if (CenterRectHelper.isWallPaperNotSupportDeep(wallpaperInfo)) {
            return getAiNoSubjectMask(index, wallpaperInfo, screenType)
        }

        LogUtils.i(
                TAG,
                "aiParseImage: " + "screenType = " + screenType
                        + ", startType: " + startType
                        + ", resId: " + wallpaperInfo.id.resId + ", subType: ${wallpaperInfo.subType}"
        )

        // Type 9 and live photos pass without rasterDeepCheck; any other wallpaper, for example
        // type 2, is rejected unless rasterDeepCheck returns true.
        if (wallpaperInfo.type != 9 &&
                !wallpaperInfo.isLivePhoto() &&
                !CenterRectHelper.rasterDeepCheck(
                        wallpaperInfo,
                        info,
                        false
                )
        ) {
            LogUtils.w(TAG, "aiParseImage wallpaper category is not support ${wallpaperInfo.type}")
            return mutableListOf()
        }

        val previewType = PreviewTypeConverter.screenTypeConvertToPreviewType(screenType)
        val imagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(
                wallpaperInfo,
                previewType,
                screenType,
                PaperInfoUtils.getOrientationByScreenType(screenType)
        )
        if (TextUtils.isEmpty(imagePath)) {
            return mutableListOf()
        }
        // One path goes through the cache-or-parse step; a null result becomes an empty list.
        val aiCacheBean = atomicAiParseImage(wallpaperInfo, imagePath!!, startType) ?: return mutableListOf()
        return listOf(aiCacheBean)
    }

    /**
     * Runs the same guard sequence as the single-image aiParseImage, then hands imagePaths to the
     * multi-path aiParseImage, so the list can hold several masks.
     */
    fun initAiInfo(
            wallpaperInfo: ThemeWallpaperInfo,
            info: EditThemeInfo?,
            index: Int,
            screenType: Int,
            startType: Int,
            imagePaths: List<String>?
    ): List<CachedImage> {
        if (!checkScreenType(screenType)) {
            LogUtils.w(TAG, "initAiInfo screenType is not support, screenType: $screenType")
            return mutableListOf()
        }

        if (ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) {
            return mutableListOf()
        }

        if (CenterRectHelper.isWallPaperNotSupportDeep(wallpaperInfo)) {
            return getAiNoSubjectMask(index, wallpaperInfo, screenType)
        }

        LogUtils.i(
                TAG,
                "initAiInfo: " + "screenType = " + screenType
                        + ", startType: " + startType
                        + ", resId: " + wallpaperInfo.id.resId +", subType: ${wallpaperInfo.subType}"
        )

        if (wallpaperInfo.type != 9 &&
                !wallpaperInfo.isLivePhoto() &&
                !CenterRectHelper.rasterDeepCheck(
                        wallpaperInfo,
                        info,
                        false
                )
        ) {
            LogUtils.w(TAG, "wallpaper category is not support ${wallpaperInfo.type}")
            return mutableListOf()
        }

        // The logged cost includes any time spent blocked on latches inside the parsing calls.
        val aiProcessStart = System.currentTimeMillis()
        val aiCacheBean = aiParseImage(wallpaperInfo, screenType, startType, imagePaths)
        LogUtils.i(
                TAG,
                "ai matting cost=" + (System.currentTimeMillis() - aiProcessStart) + ", aiCacheBean=" + JsonUtils2.bean2Json(
                        aiCacheBean
                )
        )
        return aiCacheBean
    }

    fun checkScreenType(screenType: Int): Boolean {
        // Only the six values 101 to 106 are accepted; for example, 100 or 107 returns false.
        return (screenType == 102 || screenType == 101
                || screenType == 103 || screenType == 104
                || screenType == 106 || screenType == 105)
    }

    /**
     * Builds a single mask from the app's no-subject bitmap and marks it disabled. index, the
     * preview type, the orientation and the screen range only affect where the file is saved.
     */
    fun getAiNoSubjectMask(
            index: Int,
            wallpaperInfo: ThemeWallpaperInfo,
            screenType: Int
    ): List<CachedImage> {
        val aiCacheImage = CachedImage()
        // Only a ThemeWallpaperInfoInUse whose screenRange is 1002 keeps 1002; every other
        // wallpaper uses 1001.
        val screenRange =
                if (wallpaperInfo is ThemeWallpaperInfoInUse && wallpaperInfo.screenRange == 1002) 1002 else 1001
        val previewType = PreviewTypeConverter.screenTypeConvertToPreviewType(screenType)
        val orientation = PaperInfoUtils.getOrientationByScreenType(screenType)
        val noSubjectMaskBmp = PictureBridge.getNoSujectMask(ThemeApp.getInstance())
        val noSubjectMaskPath = EditThemeFileUtils2.saveNoSubjectMask(
                noSubjectMaskBmp,
                previewType,
                index,
                screenRange,
                orientation,
                wallpaperInfo
        )
        aiCacheImage.path = noSubjectMaskPath
        aiCacheImage.enabled = false
        return listOf(aiCacheImage)
    }

    /**
     * Collects candidate paths, then produces at most one mask per path. If the wallpaper is
     * raster and the device supports deep processing, it uses the given imagePaths or, when there
     * are none, probes the user custom folder; otherwise it uses the single origin image path.
     */
    fun aiParseImage(
            wallpaperInfo: ThemeWallpaperInfo,
            screenType: Int,
            startType: Int,
            imagePaths: List<String>?
    ): MutableList<CachedImage> {
        val imagePathList = mutableListOf<String?>()
        if (PaperInfoUtils.isRaster(wallpaperInfo) && CenterRectHelper.isMachineSupportDeep()) {
            if (!imagePaths.isNullOrEmpty() && imagePaths.size > 0) {
                imagePathList.addAll(imagePaths)
            } else {
                val path =
                    FileCacheManager().getAbsoluteUserCustomParentPath(wallpaperInfo, screenType, true)
                val items = listOf("origin_lock", "origin_lock_1", "origin_lock_2", "origin_lock_3")
                val parentDir = File(path)
                // Each fixed name is kept only when it exists as a regular file, in list order;
                // for example, if only origin_lock and origin_lock_2 exist, the list is those two
                // paths.
                val imagePathList1:List<String?> = if (parentDir.exists() && parentDir.isDirectory) { //中括号筛选value值不为空的情况，提取筛选后的符合条件list
                    val imageList: MutableList<String> = mutableListOf()
                     items.map { item->
                        val file = File(parentDir, item)
                        val path =
                            if (file.exists() && file.isFile) {
                                file.absolutePath
                            } else {
                                null
                            }
                         if (path!=null){
                             imageList.add(path)
                         }
                    }
                    imageList
                } else {
                    // A missing or non-directory folder gives no paths, so the method returns an
                    // empty list.
                    println("Error: Path:'$path' is not exist or isn't a directory")
                    mutableListOf()
                }
                imagePathList.addAll(imagePathList1)
            }
        } else {
            val previewType = PreviewTypeConverter.screenTypeConvertToPreviewType(screenType)
            val imagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo, previewType, screenType, PaperInfoUtils.getOrientationByScreenType(screenType))
            imagePathList.add(imagePath)
        }
        val cacheBeans: MutableList<CachedImage> = mutableListOf()
        LogUtils.i(TAG, "aiParseImage imagePathList=$imagePathList")
        imagePathList.forEach { imagePath ->

            if (imagePath == null) {
                return@forEach
            }

            if (TextUtils.isEmpty(imagePath)) {
                return@forEach
            }

            // A path that does not exist on disk is skipped, so the result can be shorter than the
            // path list.
            if (imagePath.isNullOrEmpty() || !MiscHelpers.fileExists(imagePath)) {
                LogUtils.w(TAG, "aiMatting imagePath.isNullOrEmpty or not exists: $imagePath")
                return@forEach
            }

            // startType 1 needs a ThemeWallpaperInfoInUse that is type 9 with applyScene other
            // than 9, or type 2 with customSubType 5001. startType 2 needs type 2 with
            // customSubType 5001. Types 3, 4 and 5 always parse. Any other value gives null.
            val aiCacheBean: CachedImage? = when (startType) {
                1 -> when (wallpaperInfo) {
                    //个性化壁纸最新应用信息
                    is ThemeWallpaperInfoInUse -> when {
                        wallpaperInfo.applyScene != 9 && wallpaperInfo.type == 9 -> atomicAiParseImage(
                            wallpaperInfo, imagePath, startType
                        )

                        wallpaperInfo.type == 2 && wallpaperInfo.customConvertInfo.customSubType == 5001 -> atomicAiParseImage(
                            wallpaperInfo, imagePath, startType
                        )

                        else -> null
                    }

                    else -> {
                        LogUtils.e(TAG, "initAiInfo wallpaperInfo not support ThemeWallpaperInfoInUse ")
                        null
                    }
                }

                2, 3, 4, 5 -> when {
                    startType == 2 && wallpaperInfo.type == 2 && wallpaperInfo.customConvertInfo.customSubType == 5001 -> atomicAiParseImage(
                        wallpaperInfo, imagePath, startType
                    )

                    startType == 3 || startType == 4 || startType == 5 -> atomicAiParseImage(
                        wallpaperInfo, imagePath, startType
                    )

                    else -> null
                }

                else -> null
            }

            // A null result, from an unmatched startType or a failed parse, is dropped rather than
            // added.
            aiCacheBean?.let {
                cacheBeans.add(it)
            }
        }
        return cacheBeans
    }

    /**
     * 具体执行AI效果检索，命中缓存或执行AI算法效果
     */
    @JvmStatic
    fun atomicAiParseImage(
        wallpaperInfo: ThemeWallpaperInfo,
        imagePath: String,
        startType: Int
    ): CachedImage? {

        // The flag picks the cache key, either an empty resId or the wallpaper info, and the same
        // flag is passed to AiScanResultCallback.
        val needEmptyResId = PaperInfoUtils.parseImageNeedEmptyResId(wallpaperInfo, startType)

        var aiCacheBean: CachedImage? = if (needEmptyResId) {
            FileCacheManager().getThemeAiCacheFile("", imagePath)
        } else {
            FileCacheManager().getThemeAiCacheFile(wallpaperInfo, imagePath)
        }

        if (aiCacheBean == null) {
            LogUtils.i(
                TAG,
                "atomicAiParseImage aiCacheBean is null, execute aiMatting.imagePath=$imagePath"
            )
            val countDownLatch = CountDownLatch(1)

            // The holder carries the callback's result back to this thread; it stays null unless
            // the callback sets it.
            val resultHolder = Ref.ObjectRef<CachedImage?>()
            DalteTraTools().parseImage(imagePath, !wallpaperInfo.isOfficial,
                AiScanResultCallback(resultHolder, needEmptyResId, wallpaperInfo, imagePath, countDownLatch))

            // 非主线程时等待解析结果
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // On the main thread there is no wait, so the result is null unless the callback
                // has already set the holder. Off the main thread the wait ends after 5000 ms, and
                // the holder is read whether or not it was filled.
                countDownLatch.await(5000, TimeUnit.MILLISECONDS)
            }
            aiCacheBean = resultHolder.element

        } else {
            LogUtils.i(TAG, "atomicAiParseImage aiCacheBean has existed")
        }

        return aiCacheBean
    }
}
